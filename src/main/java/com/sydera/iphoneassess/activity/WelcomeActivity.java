/*
 * Serves as the launch screen and picks one of three paths in onCreate. A VIEW action starts a
 * background thread that resolves the linked URL through one redirect hop, queues it for download
 * and then opens the download manager. Otherwise, once the guide has been finished, it shows a
 * cached ad with a countdown Handler that moves on to the main screen; tapping the ad opens its
 * target for a result. On first run it shows a four-page guide, and its last page records the
 * flag. Both non-VIEW paths also refresh the cached ad table from the server for the next launch.
 */
package com.sydera.iphoneassess.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.NetworkImageView;
import com.flashget.DownStateUtils;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.constant.GlobalTabText;
import com.sydera.iphoneassess.constant.GlobalURLNEW;
import com.sydera.iphoneassess.db.DBUtils;
import com.sydera.iphoneassess.entity.OpenAdInfo;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.manage.ImageManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.service.DownloadService;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;
import com.sydera.iphoneassess.utils.ViewUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Ad picked at random from the cached table and converted for the detail page. It stays null
	 * when the table is empty or reading it fails; the background is then not loaded and taps on
	 * it do nothing.
	 */
	private VqsAppInfo openAdInfo = null;
	private TextView open_ad_canel;
	/**
	 * Set once a path has started leaving for the main screen, so a later countdown message 1 does
	 * not open it a second time.
	 */
	private Boolean istomain = false;
	/**
	 * Seconds left on the skip label, counted down by the Handler from 3 to 0.
	 */
	private int toMainTime = 3;
	/**
	 * Message 0 is one countdown tick and message 1 is the end. Starting at 3, the ticks show 3s,
	 * 2s, 1s and 0s one second apart. The tick that shows 0s posts message 1 instead of another
	 * tick.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0) {
				open_ad_canel.setText(toMainTime + "s 跳过");
				if(toMainTime == 0) {
					handler.sendEmptyMessage(1);
				} else {
					toMainTime--;
					handler.sendEmptyMessageDelayed(0, 1000);
				}
			}	else if (msg.what == 1){//倒计时结束，回到主窗口
				if(!istomain){//判断防重复处理
					gotoMainActivity();//进入主窗口
				}
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//强制亮屏
    // A VIEW action means the activity was started to open an outside link. That link is treated
    // as a download request rather than a normal launch.
    if ("android.intent.action.VIEW".equals(this.getIntent().getAction())==false){
			try {
				// finish() only schedules the close, so the code below still runs after a failed
				// inflate.
				setContentView(R.layout.welcome_activity);
			} catch (Throwable e) {
				e.printStackTrace();
				this.finish();
			}
			// The last guide page sets this flag, so once the guide has been finished, later
			// launches show the ad screen instead.
			if (SharedPreferencesUtils.getBooleanDate("isWelcomeShow")==true){
				//打开应用后开屏广告
				handler.sendEmptyMessage(0);
				//得到OpenAD集合

				try {
					List<OpenAdInfo> list = DBUtils.findAllListForOpenAd(OpenAdInfo.class);
					// The random index falls in 0 to size-1. With an empty list, list.get throws,
					// the catch swallows it, and openAdInfo stays null.
					int i = (int) (Math.random() * (list.size()));
					this.openAdInfo = this.changeInfo(list.get(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The first tick was already posted above, but it runs on the main looper only
				// after onCreate returns, and by then this field is set.
				this.open_ad_canel = ViewUtils.find(this, R.id.open_ad_canel);
				RelativeLayout open_ad_rl = ViewUtils.find(this, R.id.open_ad_rl);
				ImageView open_ad_logo = ViewUtils.find(this, R.id.open_ad_logo);
				NetworkImageView iv = ViewUtils.find(this, R.id.welcome_backgroup_iv);
				open_ad_rl.setVisibility(View.VISIBLE);
				// Taps on the skip label and the logo go straight to the main screen; a tap on the
				// background opens the ad target (see onClick).
				open_ad_canel.setOnClickListener(this);
				open_ad_logo.setOnClickListener(this);
				iv.setOnClickListener(this);
				// The ad image comes from the table filled by an earlier getOpenAD call, not from
				// the request made below.
				if (!OtherUtils.isEmpty(this.openAdInfo)) {
					String thumbUrl = this.openAdInfo.getThumb();//广告背景图
					ImageManager.getInstance().setNetBitmap(0, thumbUrl, iv);//加载广告背景
				}
			}else{
				// First-run guide: four fragments indexed "1" to "4" in a ViewPager. No countdown
				// is started on this path, so leaving is driven by the last page.
				ArrayList<Fragment> welcomeList = new ArrayList<Fragment>();
				WelcomeFragment f1 = new WelcomeFragment().newInstance("1");
				WelcomeFragment f2 = new WelcomeFragment().newInstance("2");
				WelcomeFragment f3 = new WelcomeFragment().newInstance("3");
				WelcomeFragment f4 = new WelcomeFragment().newInstance("4");
				welcomeList.add(f1);
				welcomeList.add(f2);
				welcomeList.add(f3);
				welcomeList.add(f4);
				ViewPager vp = ViewUtils.find(this,R.id.welcome_backgroup_vp);
				WelcomeAdapter adapter = new WelcomeAdapter(this.getSupportFragmentManager(), welcomeList);
				vp.setAdapter(adapter);
			}


			// Fetches the current ad list and replaces the cached table, so the result only
			// affects the next launch.
			this.getOpenAD();
    } else {
      //如果外部接收了下载请求
			Intent i = this.getIntent();
      final Uri downUri = i.getData();
      new Thread() {
				@Override
				public void run() {
          // Runs on a new thread because prepareDownload makes a blocking network request, which
          // Android forbids on the main thread.
          String s = downUri.toString();
          s = prepareDownload(s);
          VqsAppInfo appInfo = new VqsAppInfo();
          appInfo.setDownUrl(s);
          try{
            appInfo.setTitle(s.substring(s.lastIndexOf("/") + 1));
          } catch (Exception e) {
            appInfo.setTitle(s);
            e.printStackTrace();
          }
          DownStateUtils.setOnClickOnState(getApplicationContext(), appInfo, null, null, DownloadService.getAppDownManager());
          // Passing false sends the user to the download manager instead of the main screen.
          isToMain(false);
        }
      }.start();
    }
	}



	protected void onResume() {
		super.onResume();
	}

	/**
	 * Runs on the shared load pool so initData happens off the main thread before any navigation.
	 * True marks the leave in istomain and opens the main screen; false opens the download
	 * manager. The base context is not an activity, hence FLAG_ACTIVITY_NEW_TASK.
	 */
	private void isToMain(final boolean isflag) {
		VqsApplication.getLoadThreadPool().execute(new Runnable() {
			public void run() {
				VqsApplication.initData(getBaseContext());
				if (isflag) {
					try {
						if (VqsApplication.isShowStartAppView) {
							VqsApplication.isShowStartAppView = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					istomain = true;
					gotoMainActivity();
				} else {
					IntentUtils.goTo(getBaseContext(), AppDownManagerActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK);
					finish();
				}
			}
		});
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Forwards an incoming "position" extra as an int "type": 1 when it equals TAB_FIVE_TEXT, 2
	 * for any other value, and nothing when the extra is absent. It then finishes, so Back does
	 * not return here.
	 */
	private void gotoMainActivity() {
		Bundle b = this.getIntent().getExtras();
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundel = new Bundle();
		if (b != null) {
			String position = b.getString("position");
			if (position != null) {
				if (GlobalTabText.TAB_FIVE_TEXT.equals(position)) {
					bundel.putInt("type",1);
				} else {
					bundel.putInt("type",2);
				}
			}
		}
		IntentUtils.goTo(getBaseContext(), intent, MainActivity.class, bundel);
		finish();
	}

  /**
   * User-Agent sent with every probe request.
   */
  private String UA = "Mozilla/4.0 (compatible; MSIE 5.0; Windows XP; DigExt)";
  /**
   * Opens a connection without following redirects and returns it only for status 200 to 399, so a
   * 3xx answer is kept for its Location header. Any other status, or an exception, gives null. A
   * pos of 0 or more adds a Range header starting at that byte.
   */
  private HttpURLConnection getHttpConnection(long pos, String urls) {
    try {
      URL url = new URL(urls);
      // setFollowRedirects is static, so it applies to every HttpURLConnection opened afterwards
      // in the process, not only this one.
      HttpURLConnection.setFollowRedirects(false);
      HttpURLConnection connection = (HttpURLConnection)url.openConnection();
      connection.setRequestProperty("Accept-Encoding", "identity");
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      connection.setRequestProperty("User-Agent", UA);
      if (pos>=0){
        connection.setRequestProperty("RANGE", "bytes=" + pos + "-");
      }
      int responseCode = connection.getResponseCode();
      if (responseCode<200 || responseCode>=400) {
        connection.disconnect();
        connection = null;
      }
      return connection;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private String prepareDownload(String url) {
    HttpURLConnection connection = getHttpConnection(0, url);
    if (connection != null) {
      String redictURL = null;
      Map<String, List<String>> fieldMap = connection.getHeaderFields();
      for (String key : fieldMap.keySet()) {
        // Header names are matched ignoring case because servers capitalize Location differently.
        if ("location".equalsIgnoreCase(key)) {
          redictURL = fieldMap.get(key).get(0);
        }
      }
      if (redictURL == null) {
        redictURL = connection.getURL().toString();
      }
      String url1 = redictURL.startsWith("http") && ( ! redictURL.equals(url)) ? redictURL : (url);
      connection.disconnect();
      return url1;
    }else{
      return url;
    }
  }

	public void getOpenAD() {
		HttpManager.getInstance().get(GlobalURLNEW.OPEN_AD,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(String result) {
						try {
							// The "data" field holds the ad array. A parse error is thrown before
							// the delete below is reached, so the old table is kept; on success
							// the table is emptied first so ads dropped by the server do not
							// linger.
							JSONObject jsonObject = JSONObject.parseObject(result);
              List<OpenAdInfo> list =  JSONArray.parseArray(jsonObject.getString("data"), OpenAdInfo.class);
							DBUtils.deleteAll(VqsApplication.openAdDao);//先删表
              DBUtils.saveAllListInfo(VqsApplication.openAdDao,list);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String errorID) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		// Marked first so that the countdown's end message does not also open the main screen.
		this.istomain = true;
		switch (v.getId()) {
			case R.id.open_ad_logo:
				gotoMainActivity();
				break;
			case R.id.open_ad_canel:
				gotoMainActivity();
				break;
			case R.id.welcome_backgroup_iv:
				// Opened for a result; returning from it lands in onActivityResult, which moves on
				// to the main screen.
				goToAppContentPagerOrWeb(this.openAdInfo, this);
				break;
		}
	}

	/**
	 * Copies the cached ad's fields into a VqsAppInfo, the type the detail page receives as its
	 * parcelable "app" extra.
	 */
	public VqsAppInfo changeInfo(OpenAdInfo info) {
		VqsAppInfo appInfo = new VqsAppInfo();
		appInfo.setAppID(info.getAppID());
		appInfo.setIcon(info.getIcon());
		appInfo.setIslink(info.getIslink());
		appInfo.setUrl(info.getUrl());
		appInfo.setThumb(info.getThumb());
		appInfo.setTitle(info.getTitle());
		appInfo.setBriefContent(info.getBriefContent());
		appInfo.setPackName(info.getPackageName());
		appInfo.setDownSize(info.getDownSize());
		appInfo.setShowFileSize(info.getShowFileSize());
		appInfo.setDownUrl(info.getDownUrl());
		appInfo.setDownUrl_360(info.getDownUrl_360());
		appInfo.setDownUrl_cucc(info.getDownUrl_cucc());
		appInfo.setShowFileSize(info.getShowFileSize());
		return appInfo;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from the ad target ends the welcome screen, whatever the result code.
		this.istomain = true;
		gotoMainActivity();
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 跳转
	 * 
	 * @param app
	 * @param context
	 */
	public void goToAppContentPagerOrWeb(VqsAppInfo app, Context context) {
		// Islink "1" opens the ad's url in a web view; any other value, null included, opens the
		// app detail page. Both use request code 1, and a null app does nothing.
		if (app != null) {
			if (! "1".equals(app.getIslink())) {
				Bundle bundle = new Bundle();
				bundle.putParcelable("app", app);
				Intent intent = new Intent(this, AppContentPagerActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);
			}else{
				Intent intent = new Intent(context, WebViewActivity3.class);
				Bundle b = new Bundle();
				b.putString("url", app.getUrl());
				intent.putExtras(b);
				startActivityForResult(intent, 1);
			}
		}

	}

	/**
	 * Pager adapter that serves the prepared fragment list by position.
	 */
	class WelcomeAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> welcomeList;
		public WelcomeAdapter(FragmentManager fm,ArrayList<Fragment> welcomeList) {
			super(fm);
			this.welcomeList = welcomeList;
		}
		@Override
		public Fragment getItem(int position) {
			return welcomeList.get(position);
		}
		@Override
		public int getCount() {
			return welcomeList.size();
		}
	}
	public static class WelcomeFragment extends Fragment {
		/**
		 * Stores the page number as the "index" argument, which Android restores when it
		 * re-creates the fragment, unlike a plain field.
		 */
		WelcomeFragment newInstance(String index) {
			WelcomeFragment f = new WelcomeFragment();
			// Supply index input as an argument.
			Bundle bundle = new Bundle();
			bundle.putString("index", index);
			f.setArguments(bundle);
			return f;
		}

		public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
			String index;
			Bundle args = getArguments();
			// Without arguments, the page falls back to "1".
			if (args != null) {
				index = args.getString("index");
			} else {
				index = "1";
			}
			View view = inflater.inflate(R.layout.welcome_index, container,	false);
			ImageView iv = ViewUtils.find(view,	R.id.welcome_index_id);
			switch (index){
				case "1":
					iv.setImageResource(R.drawable.index1);
					break;
				case "2":
					iv.setImageResource(R.drawable.index2);
					break;
				case "3":
					iv.setImageResource(R.drawable.index3);
					break;
				case "4":
					iv.setImageResource(R.drawable.index4);
					// Only the last page is clickable. It saves isWelcomeShow so later launches
					// take the ad path, then leaves for the main screen through isToMain(true).
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SharedPreferencesUtils.setBooleanDate("isWelcomeShow", true);
							((WelcomeActivity) getActivity()).isToMain(true);
						}
					});
					break;
			}
			return view;
		}
	}
}
