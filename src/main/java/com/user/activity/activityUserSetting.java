/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, signature, background
 * image and phone-binding state, all read from the shared VqsApplication.userInfo. Text fields are
 * edited in ActivitySetName, and onResume redraws the labels when the user comes back. Images come
 * from the system picker and return through onActivityResult. There they are written to a JPEG
 * file by SaveFile and posted as multipart data by upload on a pool thread, and the server reply
 * is handled in callbacks that update userInfo and the views. A receiver registered in onCreate
 * and removed in onDestroy also redraws the labels after a logon broadcast.
 */
package com.user.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.user.manager.PersonManager;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.activity.BannerBaseActivity;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.constant.GlobalURL;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.DialogUtils;
import com.sydera.iphoneassess.utils.FileUtils;
import com.sydera.iphoneassess.utils.HandlerUtils;
import com.sydera.iphoneassess.utils.LogUtils;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.ReceiverUtils;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.youxiquan.BaseUtil;
import com.sydera.youxiquan.Constant;
import com.sydera.youxiquan.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

public class activityUserSetting extends BannerBaseActivity implements View.OnClickListener{
	/**
	 * Request codes passed to startActivityForResult; onActivityResult tells the avatar pick (1)
	 * from the background pick (2) by these values, so they must stay distinct.
	 */
	public final int change_pic=1;
	private final int CHANGE_BG=2;
	RelativeLayout usericonLayout,nickNameLayout,userMarkLayout,userBgLayout,userSexLayout,usermobieLayout;
	private ImageView show_user_head_image;
	private TextView show_user_nickname,userMobileTv,userSexTv,usermarkTv,myGetMoneyInfo;
	private LogonReceiver logonReceiver;
	/**
	 * Path of the temporary avatar JPEG; it is kept so the success callback can delete the file
	 * after the upload.
	 */
	private String filePath="";
	private String bgImagepath="";
	/**
	 * Progress dialog from the most recent upload; every callback branch dismisses it, and a
	 * second upload replaces the reference.
	 */
	private Dialog mDialog=null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContextView(R.layout.activity_user_setting);
		setColumnText("个人资料");
		initUI();
		initLogonReceive();
	}

	/**
	 * Labels are refreshed on every resume rather than only in onCreate, so edits saved in
	 * ActivitySetName show up on return.
	 */
	protected void onResume() {
		initUserInfo();
		super.onResume();
	}

	/**
	 * Undoes the registration made in initLogonReceive, using the same application context.
	 */
	protected void onDestroy() {
		super.onDestroy();
		ReceiverUtils.unregisterReceiver(getApplicationContext(), logonReceiver);
	}
	
	/**
	 * A non-empty phone value other than "1" leaves the phone label unchanged; only "1" counts as
	 * bound. Any non-empty gender other than "boy" shows the female label. Exceptions, for example
	 * from a null userInfo, are printed and the rest of the labels stay as they were.
	 */
	private void initUserInfo(){
		try{
			if(OtherUtils.isNotEmpty(VqsApplication.userInfo.getUserImage())){
				ImageLoader.getInstance().displayImage(VqsApplication.userInfo.getUserImage(),
						show_user_head_image,BaseUtil.getImageoptions(R.drawable.gray_bg, R.drawable.gray_bg));
			}
			if(OtherUtils.isNotEmpty(VqsApplication.userInfo.getUserPhone())){
				if("1".equals(VqsApplication.userInfo.getUserPhone())){
					userMobileTv.setText("已绑定手机号码");
				}
			}else{
				userMobileTv.setText("未绑定手机号码");
			}
			if(OtherUtils.isNotEmpty(VqsApplication.userInfo.getUserNickName())){
				show_user_nickname.setText(VqsApplication.userInfo.getUserNickName());
			}
			if(OtherUtils.isNotEmpty(VqsApplication.userInfo.getUserGender())){
			   if("boy".equals(VqsApplication.userInfo.getUserGender())){
				   userSexTv.setText("男");
			   }else{
				   userSexTv.setText("女");
			   }
			}
			if(OtherUtils.isNotEmpty(VqsApplication.userInfo.getUserSign())){
				usermarkTv.setText(VqsApplication.userInfo.getUserSign());
			}else{
				usermarkTv.setText("添加签名");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
/**
 * Posts the user id to the index-info endpoint and parses mount, downUser and redBall from the
 * "data" object into locals. In test-demo mode the fixed id "4" is sent, and the failure callback
 * does nothing.
 */
public void getIndexInfoFreash(){
	String userId;
	if(PersonManager.isTestDemo){
		userId="4";
	}else{
		userId=VqsApplication.userInfo.getUserId();
	}
		HttpManager.getInstance().post(PersonManager.indexInfoFreash, new HttpCallBackInterface() {
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject object = JSONObject.parseObject(result);
							JSONObject data = object.getJSONObject("data");
							String mount = data.getString("mount");
							String downUser = data.getString("downUser");
							String redBall = data.getString("redBall");

						} catch (Exception e) {
							LogUtils.showErrorMessage(e);
						}
					}

					@Override
					public void onFailure(String errorID) {
					}
				},"userId",userId);
	}

	/**
	 * Binds the six clickable rows to this activity as listener, so all their taps are routed
	 * through onClick by view id.
	 */
	private void initUI(){
		usericonLayout=ViewUtils.find(this, R.id.rl_user_face);
		nickNameLayout=ViewUtils.find(this, R.id.rl_user_name);
		userSexLayout=findViewById(R.id.rl_user_sex);
		userMarkLayout=ViewUtils.find(this, R.id.rl_user_mark);
		userBgLayout=ViewUtils.find(this, R.id.rl_user_bg);
		usermobieLayout=ViewUtils.find(this, R.id.rl_user_mobile);
		
		show_user_head_image=ViewUtils.find(this,R.id.show_user_head_image);
		show_user_nickname=ViewUtils.find(this, R.id.show_user_nickname);
		userSexTv=findViewById(R.id.userseting_userSexTv);
		usermarkTv=findViewById(R.id.userseting_markTv);
		userMobileTv=findViewById(R.id.userseting_mobileTv);

		usericonLayout.setOnClickListener(this);
		nickNameLayout.setOnClickListener(this);
		userSexLayout.setOnClickListener(this);
		userMarkLayout.setOnClickListener(this);
		userBgLayout.setOnClickListener(this);
		usermobieLayout.setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked; a null intent skips both branches, so nothing is
		// uploaded.
		switch (requestCode) {
		case change_pic:
			if (data != null) {
				try {
					// The crop request asked for "return-data", so a cropped bitmap may come back
					// in the "data" extra; when it is absent the full image is loaded from the
					// returned URI (also when an exception falls through to the catch).
					Bitmap bitmap=(Bitmap) data.getExtras().get("data");
 					uploadHeadPic(bitmap != null ? bitmap : MediaStore.Images.Media.getBitmap(this.getContentResolver(),data.getData()));
				} catch (Exception e) {
					// Fallback when reading the extras throws, for example when no extras were
					// returned: the image is loaded from the URI alone, and any further error is
					// ignored.
					try {
						Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),data.getData());
	 					uploadHeadPic(bitmap);
					} catch (Throwable e2) {
					}
				}
			}
			break;
		case CHANGE_BG:
			 // The background image is first passed through Util.compressImage and then uploaded;
			 // the picker intent has no crop, so only the URI path is used.
			 if(data!=null){
	                try {
	                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
	                    uploadUserbg(Util.compressImage(bitmap));
	                }catch (FileNotFoundException e) {
	                    e.printStackTrace();
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }
			 }
		}

	}

	/**
	 * The file name comes from the current time with a 12-hour "hh" field, so 14:05:09 gives a
	 * name ending "_020509.jpg". Two saves in the same second therefore share a path and the later
	 * one overwrites the earlier. The bitmap is written as JPEG at quality 100 into
	 * GlobalURL.IMAGE_SAVE_PATH, which is created if absent. The path is returned even when
	 * writing threw.
	 */
	public static String SaveFile(Bitmap bm) {
		String filePath = null;
		String name = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
		FileOutputStream fout = null;
		File savePath = new File(GlobalURL.IMAGE_SAVE_PATH);
		if (!savePath.exists()) {
			savePath.mkdirs();
		}
		filePath = savePath.getPath() + "/" + name;
		try {
			fout = new FileOutputStream(filePath);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fout);
		} catch (Exception e) {
			LogUtils.showErrorMessage(e);
		} finally {
			try {
				fout.flush();
				fout.close();
			} catch (Exception e) {
				LogUtils.showErrorMessage(e);
			}
		}
		return filePath;
	}
	
	/**
	 * Posting what = 1 here shows the busy toast on the main thread; both upload callbacks use it
	 * when the server's error code is not 0.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				Toast.makeText(activityUserSetting.this, "系统繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	/**
	 * The dialog is shown before the save and upload start, so every callback path must dismiss
	 * it. The file is sent under the form field "uploadFace".
	 */
	private void uploadHeadPic(Bitmap bitmap) {
		mDialog=DialogUtils.uploadDialog(this);
		filePath =activityUserSetting.SaveFile(bitmap);
		upload(Constant.UPLOAD_USER_ICON, new HttpCallBackInterface() {
			public void onSuccess(String result) {
				try {
					org.json.JSONObject jsonObject = new org.json.JSONObject(result);
					int code = jsonObject.getInt("error");				
					// The server reports success with error == 0; any other value shows the busy
					// toast via the handler.
					if (code == 0) {
						mDialog.dismiss();
						Toast.makeText(activityUserSetting.this, "上传成功", Toast.LENGTH_SHORT).show();
						// Both image-loader caches are cleared before the new avatar URL is
						// displayed, so no cached copy of the old image is shown.
						ImageLoader.getInstance().clearDiskCache();
						ImageLoader.getInstance().clearMemoryCache();
						FileUtils.deleteFile(filePath);
						// "data" is read as a string and parsed again, so the reply can carry the
						// avatar either as a nested JSON object or as a JSON string.
						org.json.JSONObject jsonObject2=new org.json.JSONObject(jsonObject.getString("data"));
						String iconurl = jsonObject2.getString("avatar");
						VqsApplication.userInfo.setUserImage(iconurl);
						ImageLoader.getInstance().displayImage(iconurl,show_user_head_image);
						// Other screens get the new avatar URL through the USER_ICON_ACTION
						// broadcast, with the URL in the "icon" extra.
						Intent intent = new Intent(Constant.USER_ICON_ACTION);
						intent.putExtra("icon", iconurl);
						sendBroadcast(intent);
					} else {
						mDialog.dismiss();
						handler.sendEmptyMessage(1);
					}
				} catch (JSONException e) {
					mDialog.dismiss();
					e.printStackTrace();
				}
			}
			public void onFailure(String errorID) {
				mDialog.dismiss();
				ToastUtil.showInfo(getApplicationContext(), "上传头像网络异常");
			}
		},filePath, "uploadFace", VqsApplication.userInfo.getUserId());
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_user_face:
			try {
			    // Asks the picker for a square crop scaled to 180 by 180 with the bitmap returned
			    // inline; onActivityResult reads it from the "data" extra.
			    Intent intent= new Intent(Intent.ACTION_GET_CONTENT);
			    intent.addCategory(Intent.CATEGORY_OPENABLE);
			    intent.setType("image/*");
			    intent.putExtra("crop", "true");
			    intent.putExtra("aspectX", 1);
			    intent.putExtra("aspectY", 1);
			    intent.putExtra("outputX", 180);
			    intent.putExtra("outputY", 180);
			    intent.putExtra("scale", true);
			    intent.putExtra("return-data", true);
			    startActivityForResult(intent,change_pic );

			} catch (Exception e) {
			    e.printStackTrace();
			}
			break;
		case R.id.rl_user_name:
			// Each text row opens ActivitySetName with a key naming the field and the current
			// value. The signature row passes the label text, which may be the "add signature"
			// placeholder.
			try {startActivity("name",VqsApplication.userInfo.getUserNickName());
			} catch (Exception e) {
			    e.printStackTrace();
			}
			break;
		case R.id.rl_user_sex:
			try {startActivity("sex",VqsApplication.userInfo.getUserGender());
			} catch (Exception e) {
			    e.printStackTrace();
			}
			break;
		case R.id.rl_user_mark:
			try {startActivity("mark",usermarkTv.getText().toString());
			} catch (Exception e) {
			    e.printStackTrace();
			}
			break;
		case  R.id.rl_user_bg:
			 Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	            i.addCategory(Intent.CATEGORY_OPENABLE);
	            i.setType("image/*");
	            i.putExtra("return-data", true);
	            startActivityForResult(i,CHANGE_BG);
			break;
		 case R.id.rl_user_mobile:
			 // The phone editor opens only while userInfo's phone value is not "1"; for a bound
			 // account the tap does nothing.
			 if(!"1".equals(VqsApplication.userInfo.getUserPhone())){
				 startActivity("phonenum",userMobileTv.getText().toString());
			 }
		break;
		}
	}
	
	/**
	 * Overload with a key and a value, kept apart from the framework's startActivity(Intent);
	 * ActivitySetName reads which field to edit from the extra key.
	 */
	private void startActivity(String key,String value){
		Intent intent=new Intent(this,ActivitySetName.class);
		intent.putExtra(key,value);
		startActivity(intent);
	}
	
	/**
	 * Same flow as uploadHeadPic, but the file goes under the field "backpicFile", and the reply's
	 * "data" string is stored as the background without further parsing.
	 */
	private void uploadUserbg(Bitmap bit){
		 mDialog=DialogUtils.uploadDialog(this);
		 bgImagepath=activityUserSetting.SaveFile(bit);
		 upload(Constant.UPLOAD_USER_BG, new HttpCallBackInterface() {
				public void onSuccess(String result) {
					try {
						org.json.JSONObject jsonObject = new org.json.JSONObject(result);
						int code = jsonObject.getInt("error");
						if (code == 0) {
							mDialog.dismiss();
							Toast.makeText(activityUserSetting.this, "上传成功", Toast.LENGTH_SHORT).show();
							ImageLoader.getInstance().clearDiskCache();
							ImageLoader.getInstance().clearMemoryCache();
							FileUtils.deleteFile(bgImagepath);
							VqsApplication.userInfo.setUserBackground(jsonObject.getString("data"));	
						} else {
							mDialog.dismiss();
							handler.sendEmptyMessage(1);
						}
					} catch (JSONException e) {
						mDialog.dismiss();
						e.printStackTrace();
					}
				}
				public void onFailure(String errorID) {
					mDialog.dismiss();
					ToastUtil.showInfo(getApplicationContext(), "上传背景网络异常");
				}
			},bgImagepath, "backpicFile", VqsApplication.userInfo.getUserId());
	}
	
	// Posts the file as multipart form data; the result goes back through HttpManager's handler
	public void upload(final String url, final HttpCallBackInterface callBack, final String path,final String tag ,final String uid) {
		// Runs on the application's load pool so the network call stays off the main thread. The
		// file part is named by tag and sent next to a "userId" text part. HTTP 200 sends message
		// 1 with the callback and the body text; a missing file, any other status or any exception
		// sends message 2 with the callback only.
		VqsApplication.getLoadThreadPool().execute(new Runnable() {
			public void run() {
				try {
				    final HttpClient httpClient = new DefaultHttpClient();
					File file = new File(path);
					if (file != null && file.exists()) {
						InputStream is = new FileInputStream(file);
						HttpPost post = new HttpPost(url);
						InputStreamBody isb = new InputStreamBody(is, file.getName());
						MultipartEntity multipartEntity = new MultipartEntity();
						multipartEntity.addPart(tag, isb);
						multipartEntity.addPart("userId", new StringBody(uid));
						post.setEntity(multipartEntity);
						HttpResponse response = httpClient.execute(post);
						if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							is = response.getEntity().getContent();
					    	// The response stream is turned into text before the handoff, so the
					    	// callback on the handler side receives a plain string.
					    	String result = HttpManager.getInstance().inStream2String(is);
							HandlerUtils.sendObjes(HttpManager.getInstance().handler, 1, callBack, result);
						} else {
							HandlerUtils.sendObjes(HttpManager.getInstance().handler, 2, callBack);
						}	
					} else {
						HandlerUtils.sendObjes(HttpManager.getInstance().handler, 2, callBack);
					}

				} catch (Exception e) {
					HandlerUtils.sendObjes(HttpManager.getInstance().handler, 2, callBack);
				}
			};
		});
	}

	/**
	 * Registered through ReceiverUtils with the "LogonSuccess" string on the application context,
	 * matching the unregister call in onDestroy.
	 */
	private void initLogonReceive() {
		logonReceiver = new LogonReceiver();
		ReceiverUtils.registerReceiver(getApplicationContext(), logonReceiver,
				new IntentFilter(), "LogonSuccess");
	}

	/**
	 * On each received broadcast, reloads every profile label from VqsApplication.userInfo.
	 */
	class LogonReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			initUserInfo();
		}
	}

	/**
	 * Gives BannerBaseActivity this activity as its host.
	 */
	@Override
	public Activity getActivity() {
		return this;
	}
}
