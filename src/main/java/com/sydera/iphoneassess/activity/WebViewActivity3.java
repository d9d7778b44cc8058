/*
 * Shows a web page inside the app, loaded either from a "url" extra or from the content of a push
 * message passed as "key_message", under a title bar whose back area closes the screen. initView
 * configures the WebView and installs ProgressWebViewClient, which hides the page and shows an
 * indeterminate progress bar while a link loads, then restores both when loading ends. When the
 * page came from a push message, otherN becomes 2, and both the hardware back key and the
 * title-bar back area then open MainActivity before finishing; otherwise they only finish.
 */
package com.sydera.iphoneassess.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * @des 普通WebView
 */
public class WebViewActivity3 extends BaseActivity implements View.OnClickListener  {
    private TextView titleTv;
    private RelativeLayout layout;
    private WebView webView;
    private ImageView imageView;
    private ProgressBar progressBar;
    /**
     * 1 for a normal open, 2 once a push message's content has been loaded; any value other than 1
     * makes leaving this screen open MainActivity first.
     */
    private  int  otherN=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mwebview2);
    	initView();
    }
	
	/**
	 * Looks up the title-bar views, configures the WebView, then loads the "url" extra and/or the
	 * push message content; if both are present the push content is loaded second and replaces the
	 * first page.
	 */
	private   void  initView(){
		titleTv=(TextView) findViewById(R.id.title_layout_backTv);
		layout=(RelativeLayout) findViewById(R.id.title_layout_backLy);
		imageView=(ImageView) findViewById(R.id.title_layout_submitIv);
		progressBar=(ProgressBar) findViewById(R.id.mwebview_progress);
		webView=(WebView) findViewById(R.id.mwebview);
	 
		layout.setOnClickListener(this);
		
		titleTv.setText("返 回 ");
		imageView.setVisibility(View.GONE);

		WebSettings s = webView.getSettings();
		s.setJavaScriptEnabled(true);//是否允许执行js，默认为false。
		s.setSupportZoom(false);//设置是否支持缩放
		s.setUseWideViewPort(false);//设置此属性，可任意比例缩放。大视图模式
		s.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
		s.setDefaultTextEncodingName("utf-8");// 设置编码格式
		s.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口 
		s.setBuiltInZoomControls(true);//设置是否使用内置的缩放机制，
		s.setSavePassword(true);//设置WebView是否保存密码，默认是false。
		s.setSaveFormData(true); // 是否保存表单数据
		s.setGeolocationEnabled(true);//启用地理定位 
		s.setDomStorageEnabled(true);// 设置可以使用localStorage
		s.setAllowFileAccess(true);// 可允许启WebView访问文件数据
		s.setNeedInitialFocus(true);
	
		  //设置Web视图  
		webView.setWebViewClient(new ProgressWebViewClient());
				
		
		if(getIntent().getExtras()!=null){
			//判断是否是推送页进来的
			MiPushMessage message = (MiPushMessage) getIntent().getSerializableExtra("key_message");
			if(getIntent().getExtras().getString("url")!=null){
				String  url=getIntent().getExtras().getString("url");
				try {
					String  wu=url.substring((url.lastIndexOf(".")-3));
					if("tui.php".equals(wu)){
						// Appends the stored crc value as a query parameter, only for pages ending
						// in tui.php.
						url=url+"?crc="+SharedPreferencesUtils.getStringDate("crc");
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				webView.loadUrl(url);
			}  
			
			
			if(!OtherUtils.isEmpty(message)){
				String  ss=message.getContent(); 
				try {
					// Same tui.php check and crc suffix as for the "url" extra, applied to the
					// push message content, which is used as the URL.
					String  wu=ss.substring((ss.lastIndexOf(".")-3));
					if("tui.php".equals(wu)){
						ss=ss+"?crc="+SharedPreferencesUtils.getStringDate("crc");
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Marks the page as push-opened so closing it returns to MainActivity instead of
				// leaving the app.
				otherN=2;
				webView.loadUrl(ss); 
			}
		 
		}
		
		
		 
		
	}
	   
   //监听返回按钮
	    @Override 
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean  isBoolean;
			// Only the first back event is handled here; auto-repeat back events and all other
			// keys go to the default handling.
			if ((keyCode == KeyEvent.KEYCODE_BACK) &&event.getRepeatCount() == 0) { 
				  if(otherN!=1){
					  IntentUtils.goTo(this, MainActivity.class);
					}  
			           finish();  
			           isBoolean=false;
			       } 
			
			else {
				isBoolean  =super.onKeyDown(keyCode,event);
			}
			return  isBoolean; 
		}
	

	//重写点击事件
    class InPlaceWebViewClient extends WebViewClient {  
        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) { 
        // 加载内容  
        	webView.setVisibility(View.GONE); 
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setIndeterminate(true);
            view.loadUrl(url);  
            return true;  
        } 
          
        @Override  
        public void onReceivedError(WebView view, int errorCode,  
                String description, String failingUrl) { 
  
        }  
          
        @Override  
        public void onFormResubmission(WebView view, Message dontResend,  
                Message resend) {  
        }  
      
        @Override  
        public void onReceivedHttpAuthRequest(WebView view,  
                HttpAuthHandler handler, String host, String realm) {  
        }  
          
        @Override  
        public void onPageFinished(WebView view, String url) { 
        	 webView.setVisibility(View.VISIBLE);
        	 progressBar.setVisibility(View.GONE);
        	 progressBar.setIndeterminate(false);
            super.onPageFinished(view, url);  
        }  
        @Override  
        public void onPageStarted(WebView view, String url, Bitmap favicon) {  
            super.onPageStarted(view, url, favicon);  
              
		} 
    }   
    
    /**
     * Shows the progress bar on each link tap but returns false, so the WebView itself goes on to
     * load the URL.
     */
    class ProgressWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	webView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setIndeterminate(true);
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            super.onReceivedLoginRequest(view, realm, account, args);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Defers to the default handling, which cancels loading of a page with a certificate
            // error.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            final String ERROR = "网页加载错误,请稍后再试";
            // Replaces the page body with the error text through a javascript: URL, which works
            // because JavaScript was enabled in initView.
            view.loadUrl("javascript:document.body.innerHTML=\"" + ERROR + "\"");
        }

        @Override
        public void onPageFinished(WebView view, String url){
        	// Shows the page again and stops the spinner, undoing what shouldOverrideUrlLoading
        	// did, whether the load succeeded or the error text was injected.
        	webView.setVisibility(View.VISIBLE);
        	 progressBar.setVisibility(View.GONE);
        	 progressBar.setIndeterminate(false);
            super.onPageFinished(view, url);
        }
    }
	
	@Override
	public void onClick(View v) {
		// The title-bar back area behaves like the back key: push-opened pages go to MainActivity,
		// then the screen finishes.
		switch (v.getId()) {
		case R.id.title_layout_backLy:
			  if(otherN!=1){
				  IntentUtils.goTo(this, MainActivity.class);
				}   
			  finish();
			break;

		default:
			break;
		}
	}
}
