/*
 * Acts as the launch screen: it first fetches splash-ad configuration and only then decides what
 * to show. A VIEW intent from another app is treated as a download link, resolved through one
 * redirect on a background thread and sent to the download manager screen. Otherwise a first run
 * shows a four-page image guide, and later runs show a splash ad with a skip countdown driven by
 * handler messages. Several paths lead to MainActivity, and the istomain flag stops the countdown
 * from navigating once another path has.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.flashget.DownStateUtils;
import com.umeng.analytics.MobclickAgent;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.constant.GlobalTabText;
import com.sydera.iphoneassess.entity.OpenAdInfo;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.service.DownloadService;
import com.sydera.iphoneassess.utils.DeviceUtils;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.MD5;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;
import com.sydera.iphoneassess.utils.ViewUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Welcome2Activity extends BaseActivity implements View.OnClickListener{
	private TextView open_ad_canel;
	private ImageView open_ad_logo;

	/**
	 * Passed to goToAppContentPagerOrWeb when the view with id welcome_backgroup_iv is clicked;
	 * that method does nothing while it is null.
	 */
	private VqsAppInfo  openAdInfo=null;
	/**
	 * Set true by every path that starts leaving for another screen, so the countdown's final
	 * message does not open MainActivity a second time.
	 */
	private Boolean  istomain=false;
	/**
	 * Seconds left on the skip label; the countdown shows 4, 3, 2, 1, 0 about one second apart and
	 * then sends message 1.
	 */
	private  int  toMainTime=4;
	String    app_id;
	String    ad_id;
	String    id;
	String    BannerID;
	/**
	 * Message 0 is one countdown tick that updates the label and schedules the next tick; message
	 * 1 ends the countdown and opens MainActivity unless istomain is already set.
	 */
	Handler  handler =new Handler(){
		public void handleMessage(Message  msg){
			if(msg.what==0){ 
				open_ad_canel.setText(toMainTime+"s 跳过");
				if(toMainTime==0){
					handler.sendEmptyMessage(1);
				}else{
					toMainTime =toMainTime-1;
					handler.sendEmptyMessageDelayed(0, 1000);
				} 
			}  
			
			else  if(msg.what==1){
				
				if(!istomain){
					gotoMainActivity();
				}
			}
		}
	};
	
	/**
	 * 判断当前activity实例是否因调用onRestart()而等待程序回到onResume
	 */
	public boolean waitingOnRestart = false;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 禁用屏保，避免未看完被锁屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		
		// Nothing is shown until the ad configuration request completes, because jumpToMain needs
		// app_id and ad_id and is only called from its success branch.
		getGuangId(); //获取广告内容
		
	}
	
	
	//判断是否显示首页页面
	private  void  jumpToMain(){
		//第三方调用
	    if("android.intent.action.VIEW".equals(getIntent().getAction())){
	    	// The link comes from the intent data; resolving it needs network access, so it runs
	    	// on a new thread.
	    	Intent i = getIntent();
	    	final Uri downUri = i.getData();
	    	new Thread(){
				public void run(){
					String url = downUri.toString();
					final String down = prepareDownload(url);
					VqsAppInfo  app=new VqsAppInfo();
					app.setDownUrl(down);
					try {
						app.setTitle(down.substring(down.lastIndexOf("/")+1));
					} catch (Exception e) {
						app.setTitle(down);
						e.printStackTrace();
					}
					DownStateUtils.setOnClickOnState(getApplicationContext(),app , null, null, DownloadService.getAppDownManager());
					// false sends the user to the download manager screen instead of MainActivity.
					isToMain(false);
				}
			}.start();
					
	    }else{
	    	// True once the user has tapped the last guide page, so later launches show the ad
	    	// instead of the guide.
	    	boolean isShow=SharedPreferencesUtils.getBooleanDate("isWelcomeShow");
	    	if(isShow){
	    		
	    		// Starts the countdown, which ends at MainActivity even if the ad fails, since
	    		// onAdFailed only logs.
	    		handler.sendEmptyMessage(0);
			    setContentView(R.layout.activity_welcome2);
			    open_ad_canel=(TextView) findViewById(R.id.open_ad_canel);
		    	open_ad_logo=(ImageView) findViewById(R.id.open_ad_logo); 
		    	//设置监听 
			    open_ad_canel.setOnClickListener(this); 
			    
			    RelativeLayout adsParent = (RelativeLayout) this.findViewById(R.id.adsRl);// 开屏容器 
		        SplashAd.setAppSid(this, app_id);   
		        // The splash ad fills adsParent and reports through SplashADListener, whose
		        // dismiss and click callbacks lead to jumpWhenCanClick.
		        new SplashAd(this,adsParent,new SplashADListener(), ad_id,true,SplashAd.SplashType.REAL_TIME);
		        
	    	}else{
	    		setContentView(R.layout.activity_welcome2);
	    		open_ad_canel=(TextView) findViewById(R.id.open_ad_canel);
		    	open_ad_logo=(ImageView) findViewById(R.id.open_ad_logo); 
		    	// The guide has no countdown, so the skip label and logo are hidden.
		    	open_ad_canel.setVisibility(View.GONE);
		    	open_ad_logo.setVisibility(View.GONE);
		    	
		    	// Four guide pages, indexes "1" to "4" in order; only page 4 can move the user on.
		    	ArrayList<Fragment> welcomeList = new ArrayList<Fragment>();
		        WelcomeFragment f1 = new WelcomeFragment().newInstance("1");
		        WelcomeFragment f2 = new WelcomeFragment().newInstance("2");
		        WelcomeFragment f3 = new WelcomeFragment().newInstance("3");
		        WelcomeFragment f4 = new WelcomeFragment().newInstance("4");
		        welcomeList.add(f1);
		        welcomeList.add(f2);
		        welcomeList.add(f3);
		        welcomeList.add(f4);
		        ViewPager vp = ViewUtils.find(this, R.id.welcome_backgroup_vp);
		        WelcomeAdapter adapter = new WelcomeAdapter(getSupportFragmentManager(), welcomeList);
		        vp.setAdapter(adapter);
	    	}
	    }
	    
	}
	
	
	private void getGuangId(){
		HttpManager.getInstance().post(com.sydera.iphoneassess.constant.GlobalURLNEW.AD_CONFIG, new HttpCallBackInterface() {
			 
			@Override
			public void onSuccess(String result) { 
				try {
					JSONObject  object= JSONObject.parseObject(result);
					String  error=object.getString("error"); 
					if("0".equals(error)){
						// Only the first entry of the "kaiping" array is read; an error value
						// other than "0", a missing field or a parse failure falls back to
						// WelcomeActivity.
						object = object.getJSONArray("kaiping").getJSONObject(0);
						app_id=object.getString("app_id");
						ad_id=object.getString("ad_id");
						
						
						jumpToMain(); //设置页面的控件
					}else{
						startActivity(new Intent(Welcome2Activity.this, WelcomeActivity.class));
						finish();
					} 
				} catch (Exception e) {
					e.printStackTrace();
					startActivity(new Intent(Welcome2Activity.this, WelcomeActivity.class));
					finish();
				}  
			}
			@Override
			public void onFailure(String errorID) {
				startActivity(new Intent(Welcome2Activity.this, WelcomeActivity.class));
				finish();
			}
		}, "package", "com.sydera.iphoneassess", "qudao_id", "1200","token", MD5.md5sum(DeviceUtils.getDeviceIMEI(this)+DeviceUtils.getDeviceMac(this)),"package_all","com.sydera.iphoneassess");
	}
	
	/**
	 * Opens MainActivity only while this window has focus; if the ad click has put another screen
	 * in front, it sets waitingOnRestart instead, and onRestart calls this again when the user
	 * returns, now proceeding because the flag is set.
	 */
	private void jumpWhenCanClick() {
        Log.d("test", "this.hasWindowFocus():" + this.hasWindowFocus());
        // Set before the focus check so the countdown cannot navigate while the jump is waiting
        // for onRestart.
        istomain=true;

        if (this.hasWindowFocus() || waitingOnRestart) {
        	startActivity(new Intent(Welcome2Activity.this,MainActivity.class));
    		finish();
        } else {
            waitingOnRestart = true;
        } 
    }
	
	
	
	    @Override 
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean  isBoolean;
			// 首次按下返回键时直接吞掉，不关闭页面
			if ((keyCode == KeyEvent.KEYCODE_BACK) &&event.getRepeatCount() == 0) { 
			           isBoolean = false; 
			       } 
			
			else {
				// Repeated back events and all other keys keep the default behaviour.
				isBoolean  =super.onKeyDown(keyCode,event);
			}
			return  isBoolean;
			 
			  
		}
	    @Override
	    protected void onResume() {
	    	super.onResume();
	    	// Paired with MobclickAgent.onPause in onPause so analytics sessions open and close
	    	// with this screen.
	    	MobclickAgent.onResume(this);
	    }
		
	 //判断是否进入主页面
		private void  isToMain(final  boolean  isflag){
			// Runs on the shared load pool because VqsApplication.initData must finish before the
			// next screen opens.
			VqsApplication.getLoadThreadPool().execute(new Runnable() { 
				@Override
				public void run() {
					VqsApplication.initData(getBaseContext()); //加载数据init
					if(isflag){
						try {
							if(VqsApplication.isShowStartAppView){
								VqsApplication.isShowStartAppView=false;
							} 
						} catch (Exception e) { 
							e.printStackTrace();
						} 
						
						istomain=true;
						gotoMainActivity();
					}else{
						// The flag is needed because the start uses the base context rather than
						// this activity.
						IntentUtils.goTo(getBaseContext(), AppDownManagerActivity.class,Intent.FLAG_ACTIVITY_NEW_TASK);
						finish();
					}
				}
			}
			);
			
		}
	    
		
	    @Override
	    protected void onStart() {
	        super.onStart();
	    }
	    
	    @Override
	    protected void onRestart() {
	        super.onRestart();
	        if (waitingOnRestart) { 
	            jumpWhenCanClick();
	        }
	    }
	    
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}
 
		private void gotoMainActivity() {
	        // Carries a "position" extra over as "type": 1 when it equals
	        // GlobalTabText.TAB_FIVE_TEXT, 2 for any other value, and no type when the extra or
	        // the bundle is absent.
	        Bundle b = getIntent().getExtras();  
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundel = new Bundle();
			if(b != null){ 
				String position = b.getString("position");
				if(position != null){
					if(GlobalTabText.TAB_FIVE_TEXT.equals(position)){
						bundel.putInt("type", 1);
					}else{
						bundel.putInt("type", 2);
					} 
					
				}
				
			}
			
			IntentUtils.goTo(getBaseContext(), intent, MainActivity.class, bundel);
			finish();
		}
		
		/**
		 * Returns an open connection for responses 200 to 399, so with redirects not followed a
		 * 3xx reply is returned with its Location header; other codes are disconnected and any
		 * exception gives null.
		 */
		private HttpURLConnection getHttpConnection(long pos,String urls){
			HttpURLConnection connection = null;
			try {
				URL url = new URL(urls);
				// This static setter changes the default for every HttpURLConnection created
				// afterwards in the process, not just this one.
				HttpURLConnection.setFollowRedirects(false);//设置是否应遵循 HTTP 3xx 重定向，true-遵循，false-不遵循
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestProperty("Accept-Encoding", "identity");
				connection.setConnectTimeout(10 * 1000);
				connection.setReadTimeout(10 * 1000);
				connection.setRequestProperty("User-Agent", UA);
				if(pos>=0){
					// prepareDownload passes 0, so the request always carries "bytes=0-"; a
					// negative pos would omit the header.
					connection.setRequestProperty("RANGE", "bytes="+pos+"-");
				}
				int responseCode = connection.getResponseCode();
				if((responseCode>=200&&responseCode< 400)){
					return connection;
				}else{
					connection.disconnect();
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		private String UA = "Mozilla/4.0 (compatible; MSIE 5.0; Windows XP; DigExt)";
		private String prepareDownload(String url){
			HttpURLConnection connection = getHttpConnection(0,url);
			String filePath = null;
			if(connection!=null){
				String redictURL = null;
				//获取连接的请求头
				Map<String, List<String>> fieldMap = connection.getHeaderFields();
				for(String key:fieldMap.keySet()){
					// Header names are compared ignoring case; the status line's null key never
					// matches.
					if("location".equalsIgnoreCase(key)){
						redictURL = fieldMap.get(key).get(0);
					}
				}
				if(redictURL==null){
					// Redirects are not followed, so this is the requested URL and then fails the
					// differs-from-url test below.
					redictURL = connection.getURL().toString();
				}
				if(redictURL!=null&&redictURL.startsWith("http")&&!redictURL.equals(url)){
					filePath = redictURL;
				}else{
					filePath = url;
				}
				connection.disconnect();
				connection = null;
			}else{
				filePath = url;
			}
			return filePath;
		}
		
		   @Override
		    public void onClick(View v) {
			   // Set before the switch so a click stops the countdown from also navigating.
			   istomain=true;
			   switch (v.getId()) {
		    	case R.id.open_ad_canel:
		    		jumpWhenCanClick();
		    		//statics.  点击了关闭按钮
		    		MobclickAgent.onEvent(this, "vqsGuangGao"); 
		    		break;
		    	 
		    	case R.id.welcome_backgroup_iv: 
		    		goToAppContentPagerOrWeb(openAdInfo,this);
		    		break;
				default:
					break;
				}
		    }
		    
		    /**
		     * Copies the display and download fields of an OpenAdInfo into a new VqsAppInfo,
		     * mapping getPackageName to setPackName.
		     */
		    public  VqsAppInfo  changeInfo(OpenAdInfo  info){
		    	VqsAppInfo  appInfo=new VqsAppInfo();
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
		    	return  appInfo;
		    }
		    /**
		     * Returning from the detail or web screen started with request code 1 goes on to
		     * MainActivity whatever the result.
		     */
		    @Override
		    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		    	istomain=true;
		    	gotoMainActivity();
		    	super.onActivityResult(requestCode, resultCode, data);
		    }
		     //详情和、
		    public  void  goToAppContentPagerOrWeb(VqsAppInfo  app,Context context){
		    	if(app!=null){
		    		// An islink of "1" opens the ad's URL in WebViewActivity3; any other value,
		    		// including null, opens the app detail screen with the whole object as a
		    		// parcelable.
		    		if(!"1".equals(app.getIslink())){
			    		Bundle  bundle=new Bundle();
			    		bundle.putParcelable("app", app);   
			    		Intent  intent=new Intent(this,AppContentPagerActivity.class);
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
			   * Serves the fragments built in jumpToMain in list order; the page count is the list
			   * size.
			   */
			  class  WelcomeAdapter  extends  FragmentPagerAdapter{
    	    	
    			private ArrayList<Fragment> welcomeList = new ArrayList<Fragment>();
    	    	public WelcomeAdapter(FragmentManager fm, ArrayList<Fragment> welcomeList) {
    				super(fm);
    				this.welcomeList = welcomeList;
    			}
    	    	@Override
    			public Fragment getItem(int position){
    				return welcomeList.get(position);
    			}
    			@Override
    			public int getCount() {
    				return welcomeList.size();
    			}
    	    }
	    
	    public static class  WelcomeFragment extends  Fragment{
	    	/**
	    	 * Instance method that builds a fresh fragment, storing the page index as the "index"
	    	 * argument.
	    	 */
	    	WelcomeFragment  newInstance(String  index){
	    		WelcomeFragment f = new WelcomeFragment();
	    		Bundle bundle = new Bundle();
	    		bundle.putString("index", index);
	    		f.setArguments(bundle);
	    		return f;
	    	}
	    	@Override  
	        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
	    		// Page "1" is the fallback when the fragment has no arguments; an index outside
	    		// "1" to "4" leaves the image empty.
	    		String index = "1";
	    		Bundle args = getArguments();
	            if (args != null) {
	                index = args.getString("index");
	            }
	    		View view = inflater.inflate(R.layout.welcome_index, container, false);
	    		ImageView iv = ViewUtils.find(view, R.id.welcome_index_id);
	    		switch (index) {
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

					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Saving the flag first means the next launch skips the guide and
							// takes the splash-ad path.
							SharedPreferencesUtils.setBooleanDate("isWelcomeShow", true);
							((Welcome2Activity) getActivity()).isToMain(true);
						}
					});
					break;
				}
	    		return view;
	    	}  
	    }
 
	/**
	 * 开屏广告加载事件监听器
	 */
	private class SplashADListener implements SplashAdListener {

		@Override
		public void onAdDismissed() {
		    Log.e("RSplashActivity", "onAdDismissed");
		    // Closing the ad goes through the focus check in jumpWhenCanClick.
		    jumpWhenCanClick(); // 跳转至您的应用主界面Activity
			}

		@Override
		public void onAdFailed(String arg0) {
		    Log.e("RSplashActivity", "onAdFailed");
			}

		@Override
		public void onAdPresent() {
		    Log.e("RSplashActivity", "onAdPresent");

			}

		@Override
		public void onAdClick() {
		    Log.e("RSplashActivity", "onAdClick");
		    // The click usually opens another screen, so jumpWhenCanClick normally defers the jump
		    // until onRestart.
		    jumpWhenCanClick(); // 跳转至您的应用主界面Activity
		    
		    MobclickAgent.onEvent(Welcome2Activity.this, "vqsGuangGaoD");
			}

	}
}
