/*
 * Shows one article, chosen by the "newsId" extra: initView wires the views, the share dialog and
 * a WebView, and setDataP fetches the article JSON, stores the share fields and page URL, loads
 * that page and fills an app download bar through initapp. Taps on links in the page are
 * intercepted and routed by file suffix to a download, an image viewer or another web screen.
 * Share buttons in a bottom dialog post to the chosen media through mShareController, and a
 * successful post either reports the share to the server through shareInfo or starts a login.
 * Download toasts go through handler with message codes 1 to 3.
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.NetworkImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;
import com.user.manager.PersonManager;
import com.user.manager.ThirdUserLogonUtil;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.holder.BaseViewHolder;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.callback.down.DownLoadLayoutInterface;
import com.sydera.iphoneassess.constant.GlobalURL;
import com.sydera.iphoneassess.constant.GlobalURLNEW;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.manage.ImageManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.service.DownloadService;
import com.sydera.iphoneassess.utils.ConvertUtils;
import com.sydera.iphoneassess.utils.DialogUtils;
import com.sydera.iphoneassess.utils.FileUtils;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.LogUtils;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.ShareUtils;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.CustomProgresBarPojie;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;
import com.sydera.youxiquan.BaseUtil;
import com.sydera.youxiquan.CheckImgActivity;
import com.sydera.youxiquan.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InformationAvticity extends Activity implements View.OnClickListener {

	private ImageView share;
	/**
	 * Built on the first share tap and reused after that; its buttons live in dialogView, so they
	 * can only be pressed once it exists.
	 */
	private Dialog dialog;
	private View dialogView;
	private WebView webview;
	private TextView fanhui;
	private LoadDataErrorLayout load_data_error_layout;
	/**
	 * The four share fields and web_url are filled by setDataP and stay null until a response is
	 * parsed.
	 */
	private String s_title;
	private String s_content;
	private String s_icon;
	private String s_murl;
	private String web_url;
	/**
	 * One media value for each of the four share buttons, passed to share1 by onClick.
	 */
	SHARE_MEDIA qqMedia = SHARE_MEDIA.QQ;
	SHARE_MEDIA weixinMedia = SHARE_MEDIA.WEIXIN;
	SHARE_MEDIA qzoneMedia = SHARE_MEDIA.QZONE;
	SHARE_MEDIA weixinCircleMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
	private TextView t_qq, t_weixin, t_qzone, t_weizone, tv_back;
	/**
	 * Used in both the article content URL and the share report URL.
	 */
	private String newsId;
	private RelativeLayout app_rl;
	private NetworkImageView gameIcon;
	private TextView gameTitle;
	private TextView gameDownTimes;
	private TextView gameSize;
	private CustomProgresBarPojie downpb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		// If the extra is missing, newsId is null, and string concatenation turns it into the text
		// "null" in both request URLs.
		newsId = getIntent().getStringExtra("newsId");
		initView();
		setDataP();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mShareController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private void initView() {
		load_data_error_layout = ViewUtils.find(this, R.id.load_data_error_layout);
		webview = ViewUtils.find(this, R.id.webView);
		app_rl = ViewUtils.find(this, R.id.app_rl);
		fanhui = ViewUtils.find(this, R.id.fanhuijian);
		share = ViewUtils.find(this, R.id.share);

		// Inflated once; the dialog's buttons are looked up on this view, not on the activity
		// layout.
		dialogView = ViewUtils.getLayout(this, R.layout.share_dialog);

		t_qq = ViewUtils.find(dialogView, R.id.share_to_qq);
		t_weixin = ViewUtils.find(dialogView, R.id.share_to_weixin);
		t_qzone = ViewUtils.find(dialogView, R.id.share_to_qq_zone);
		t_weizone = ViewUtils.find(dialogView, R.id.share_to_weixin_zone);
		tv_back = ViewUtils.find(dialogView, R.id.tv_back_share);
		gameIcon = ViewUtils.find(this, R.id.game_icon);
		gameTitle = ViewUtils.find(this, R.id.game_title);
		gameDownTimes = ViewUtils.find(this, R.id.game_downtimes);
		gameSize = ViewUtils.find(this, R.id.game_size);
		downpb = ViewUtils.find(this, R.id.down_app);
		t_qq.setOnClickListener(this);
		t_weixin.setOnClickListener(this);
		t_qzone.setOnClickListener(this);
		t_weizone.setOnClickListener(this);
		tv_back.setOnClickListener(this);

		fanhui.setOnClickListener(this);
		share.setOnClickListener(this);
		// Share platforms are registered here, before any share can start.
		ShareUtils.addQQZone(this);
		ShareUtils.addWXPlatform(this);
		ShareUtils.addQQ(this);
		WebSettings webset = webview.getSettings();
		webset.setJavaScriptEnabled(true);
		webset.setAllowFileAccess(true);
		webset.setBlockNetworkImage(false);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Takes the text after the last dot, so "a/b/game.apk" gives "apk"; with no dot,
				// lastIndexOf returns -1 and the whole URL becomes the suffix.
				String suffix = url.substring(url.lastIndexOf(".") + 1);
				if ("apk".equals(suffix)) {
					VqsAppInfo app = new VqsAppInfo();
					app.setDownUrl(url);
					String s = app.getDownUrl();
					// The title, file name and save path all come from the last path segment, so
					// "a/b/game.apk" is saved as FILE_SAVE_PATH + "game.apk".
					app.setTitle(s.substring(s.lastIndexOf("/") + 1));
					app.setFileName(app.getTitle());
					app.setFileSavePath(GlobalURL.FILE_SAVE_PATH + app.getFileName());
					// If a file with that name already exists, only message 3 is sent and no
					// download starts.
					if (FileUtils.isFileExists(app.getFileSavePath())) {
						handler.sendEmptyMessage(3);
					} else {
						try {
							// The start toast is queued before the download call; if down or the
							// navigation throws, message 2 follows it.
							handler.sendEmptyMessage(1);
							DownloadService.getAppDownManager().down(InformationAvticity.this, app, null, null, false);
							// Started from the base context rather than the activity, which is why
							// FLAG_ACTIVITY_NEW_TASK is set.
							IntentUtils.goTo(getBaseContext(),AppDownManagerActivity.class,Intent.FLAG_ACTIVITY_NEW_TASK);
						} catch (Exception e) {
							handler.sendEmptyMessage(2);
							e.printStackTrace();
						}
					}
				} else if ("jpg".equals(suffix)) {
					List<String> list = new ArrayList<String>();
					list.add(url);
					Intent intent = new Intent(InformationAvticity.this, CheckImgActivity.class);
					// A one-item ArrayList, which is Serializable, is sent with index 0 so the
					// viewer opens on that image.
					intent.putExtra("imageUrls", (Serializable) list);
					intent.putExtra("imageIndex", 0);
					startActivity(intent);
				} else if ("html".equals(suffix)) {
					Intent intent = new Intent(InformationAvticity.this, WebViewActivity3.class);
					Bundle b=new Bundle();
					b.putString("url", url);
					intent.putExtras(b);
					// Request code 1; onActivityResult passes every result on to the SSO handler
					// lookup.
					startActivityForResult(intent, 1);
				}
				// Returning true for every URL keeps the WebView from navigating by itself, and a
				// URL with any other suffix is consumed with no action.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		// The wait layout stays up until setDataP hides it on success or swaps in the network
		// error layout on failure.
		load_data_error_layout.showWaitLayout();
	}

	private void setDataP() {
		// The request URL is PINGCE_CONTENT + newsId + the content data string.
		HttpManager.getInstance().get((GlobalURLNEW.PINGCE_CONTENT + newsId) + BaseUtil.getContentData(this),new HttpCallBackInterface() {
					@Override
					public void onSuccess(String result) {
						try {
							// If parsing fails partway, the fields set so far are kept and the
							// rest stay as they were, yet the page load and initapp below still
							// run.
							JSONObject jo_all = JSONObject.parseObject(result);
							JSONObject jo = jo_all.getJSONObject("data");
							s_title = jo.getString("title");
							s_icon = jo.getString("icon");
							s_content = jo.getString("briefContent");
							s_murl = jo.getString("murl");
							web_url = jo.getString("url");
							JSONObject jsonapp = jo.getJSONObject("app");
							// The nested "app" object is converted to VqsAppInfo by serialising it
							// back to text and parsing that.
							app = JSONObject.parseObject(jsonapp.toString(), VqsAppInfo.class);
						} catch (Exception e) {
							LogUtils.showErrorMessage(e);
						}
						webview.loadUrl(web_url);
						load_data_error_layout.hideAllLayout();
						initapp();
					}

					@Override
					public void onFailure(String errorID) {
						load_data_error_layout.showNetworkErrorLayout(1, null);
					}
				});
	}

	/**
	 * Set by setDataP, then read by initapp and by the progress callback.
	 */
	private VqsAppInfo app;

	private void initapp() {
		try {
			// An empty download URL hides the app bar; if app is null, the exception is caught
			// below and nothing is shown.
			if (OtherUtils.isEmpty(app.getDownUrl())) {
				app_rl.setVisibility(View.GONE);
			} else {
				ImageManager.getInstance().setNetBitmap(0, app.getIcon(), gameIcon);
				gameTitle.setText(app.getTitle());
				// When getPojie is "1", the line shows the comment total instead of the download
				// count.
				if (!"1".equals(app.getPojie())) {
					ViewUtils.setTextData(gameDownTimes, R.string.vqs_general_item_download,
							ConvertUtils.numToString(app.getDownSize()));
				} else {
					ViewUtils.setTextData(gameDownTimes, R.string.vqs_general_item_comment, app.getCommentTotal());
				}
				gameSize.setText("  大小:" + app.getShowFileSize());
				// The bar is initialised with app before the click and progress callback is
				// attached.
				downpb.initData(app);
				downpb.setOnClick(new BaseViewHolder<VqsAppInfo>() {
					@Override
					public void changeProgress(final VqsAppInfo downTaskInfo) {
						// Progress events for other apps are ignored; only events whose app id
						// matches this page's app move the bar.
						if(app.getAppID() == downTaskInfo.getAppID()){
							downpb.setProgresRuning(downTaskInfo.getProgress(), downTaskInfo.getSpeed());
						}
					}
					@Override
					public DownLoadLayoutInterface<VqsAppInfo> getCustmorProgress() {
						return null;
					}
					@Override
					public int getJsonType() {
						return 0;
					}
				}, app);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A Handler with no arguments binds to the Looper of the thread that builds the activity, so
	 * the toasts run on that thread. Code 1 means a download started, 2 that it failed, 3 that the
	 * file already exists.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ToastUtil.showInfo(InformationAvticity.this, "正在下载......");
				break;
			case 2:
				ToastUtil.showInfo(InformationAvticity.this, "下载失败....");
				break;
			case 3:
				ToastUtil.showInfo(InformationAvticity.this, "不能重复下载....");
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Shared by share1 and by onActivityResult, which forwards SSO results to it.
	 */
	private final UMSocialService mShareController = UMServiceFactory.getUMSocialService("com.umeng.share");

	private boolean isFirstShare = true;

	private void share1(SHARE_MEDIA s) {
		try {
			mShareController.getConfig().closeToast();
			getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// The content uses the fields from setDataP; a share before the response arrives sends
			// null values.
			ShareUtils.setShareContent(this, s_title, s_content, s_murl, mShareController, s_icon);
			mShareController.postShare(this, s, new SocializeListeners.SnsPostListener() {
				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(SHARE_MEDIA arg0, int eCode, SocializeEntity arg2) {
					try {
						// Only code 200 counts as success: it reports the share when logged in,
						// otherwise starts login, then closes the dialog. Any other code leaves
						// the dialog open.
						if (eCode == 200) {
							if (PersonManager.getPersonManager().getUserIsLogon()) {
								shareInfo();
							} else {
								ThirdUserLogonUtil.userLogin(InformationAvticity.this);
							}
							dialog.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
						// The dialog is also closed when handling a success throws.
						dialog.dismiss();
					}
				}
			});
		} catch (Exception e) {
			LogUtils.showErrorMessage(e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhuijian:
			finish();
			break;
		case R.id.share:
			// The first tap creates the bottom dialog; later taps dismiss it if it is showing and
			// then show it again.
			if (isFirstShare) {
				dialog = DialogUtils.show(this, dialogView, 0, Gravity.BOTTOM, false);
				isFirstShare = false;
			} else {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				dialog.show();
			}
			break;
		case R.id.share_to_qq:
			share1(qqMedia);
			break;
		case R.id.share_to_weixin:
			share1(weixinMedia);
			break;
		case R.id.share_to_qq_zone:
			share1(qzoneMedia);
			break;
		case R.id.share_to_weixin_zone:
			share1(weixinCircleMedia);
			break;
		case R.id.tv_back_share:
			dialog.dismiss();
			break;

		}
	}

	private void shareInfo() {
		// Reached only from a successful share while logged in; the URL carries the article id and
		// the current user id.
		HttpManager.getInstance().get((Constant.SHARE_INFO_URL + "&id=" + newsId) + "&userid="+ VqsApplication.userInfo.getUserId(),new HttpCallBackInterface() {
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject jo = JSONObject.parseObject(result);
							// The toast appears only when "error" is "0"; an amount of "5" shows
							// the coin text with 5, while an empty amount or "0" shows the plain
							// success text.
							if ("0".equals(jo.getString("error"))) {
								String amout = jo.getString("amount");
								if (OtherUtils.isNotEmpty(amout) && !"0".equals(amout)) {
									ToastUtil.showInfo(InformationAvticity.this, "分享成功，金币+" + amout);
								} else {
									ToastUtil.showInfo(InformationAvticity.this, "分享成功");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String errorID) {
					}
				});
	}
}
