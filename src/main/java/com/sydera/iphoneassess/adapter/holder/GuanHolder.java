/*
 * Binds one followed-user row: the constructor looks up the views once, and update stores the
 * entry and fills in avatar, nickname, gender icon, liked-app count and a follow toggle. Tapping
 * the toggle is throttled to one handled tap per two seconds. When the user is logged in, the tap
 * posts a follow or unfollow request through HttpManager. The entry's attention flag and the label
 * change only when the server answers with error code "0", so a failed or rejected request leaves
 * the row as it was.
 */
package com.sydera.iphoneassess.adapter.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.user.manager.PersonManager;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.entity.UserGuan;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.manage.ImageManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.youxiquan.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class GuanHolder {
	private TextView tv_guan_name;
	private TextView tv_guan_num;
	private TextView tv_guan;
	NetworkImageView imageView;
	ImageView tv_guan_gender;
	/**
	 * Nothing in this file reads this flag; the entry's is_attention value drives all toggle
	 * logic.
	 */
	private boolean isAttention = true;
	UserGuan guan;
	private Context context;
	/**
	 * Time of the last tap that got past the throttle. It starts at 0, so the first tap on a
	 * holder always passes. It is kept per holder, not per entry.
	 */
	long lastClicktime = 0;
	/**
	 * Sets the bound entry's flag from a message code: 1 means followed, 2 means not followed.
	 */
	private Handler handler = new Handler(){ 
		 public void handleMessage(Message msg) {     
		     switch (msg.what) {     
		     case 1:    
		    	 guan.setIs_attention("1");
		      break;           
		     case 2:     
		    	 guan.setIs_attention("0");    
		      break;    
		     }    
		     }   
		    };
	public GuanHolder(View view) {
		tv_guan_name = ViewUtils.find(view, R.id.tv_guan_name);
		tv_guan_num = ViewUtils.find(view, R.id.tv_guan_num);
		tv_guan = ViewUtils.find(view, R.id.tv_guan);
		imageView = ViewUtils.find(view, R.id.touxiang);
		tv_guan_gender  = ViewUtils.find(view, R.id.tv_guan_gender);
	}
	/**
	 * The entry is kept in a field because the request callbacks read and change the current
	 * entry, not the one captured when the listener was made.
	 */
	public void update(UserGuan guan, int position ,Context context) {
		this.guan = guan;
		init(guan, position,context);
	}
	private void init(final UserGuan guan, int position, final Context context) {
		// The tag was just set to this avatar, so the check below passes for any non-null avatar
		// URL.
		imageView.setTag(guan.getAvatar());
		if (imageView.getTag() != null
				&& imageView.getTag().equals(guan.getAvatar())) {
			ImageManager.getInstance().setNetBitmap(
					R.drawable.gray_circle, guan.getAvatar(), imageView);
		}
		ViewUtils.setTextData(tv_guan_name, guan.getNickname());
		if ("1".equals(guan.getIs_attention())) {
			ViewUtils.setTextData(tv_guan, "√已关注");
		}else {
			ViewUtils.setTextData(tv_guan, "+关注");
		}
		// Any gender other than "boy", including null, gets the female icon.
		if ("girl".equals(guan.getGender())) {
			tv_guan_gender.setBackgroundResource(R.drawable.ico_female);
		} else if ("boy".equals(guan.getGender())) {
			tv_guan_gender.setBackgroundResource(R.drawable.ico_male);
		} else {
			tv_guan_gender.setBackgroundResource(R.drawable.ico_female);
		}
		ViewUtils.setTextData(tv_guan_num, "喜欢"+guan.getCollectionGames()+"款应用");
		tv_guan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ignore clicks that come within two seconds of the last handled one
				if (System.currentTimeMillis() - lastClicktime <= 2000) {
					ToastUtil.showInfo(context, "累了,休息一会吧~~");
				} else {
					// The label is set to the current state here. The flag flips only after the
					// server confirms.
					if ("1".equals(guan.getIs_attention())) {
						tv_guan.setText("√已关注");
						if(PersonManager.getPersonManager().getUserIsLogon()){
							cancelAttention();
						}
					}else {
						tv_guan.setText("+关注");
						if(PersonManager.getPersonManager().getUserIsLogon()){
							addAttention();
						}
					}
					// The throttle time is set even when no request is sent because the user is
					// logged out.
					lastClicktime = System.currentTimeMillis();
				}
			}
		});
	}
	/**
	 * Asks the server to follow the entry's user on behalf of the logged-in user. If the reply has
	 * error "0", the entry is marked followed and the label updated. Other codes and network
	 * failures are ignored. A reply with no "error" key throws JSONException, which is only
	 * printed.
	 */
	private void addAttention() {
		HttpManager.getInstance().post(
				Constant.ADD_ATTENTION,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject json = new JSONObject(result);
							String errorcode = json.getString("error");
							if ("0".equals(errorcode)) {
								guan.setIs_attention("1");
								tv_guan.setText("√已关注");
							} 
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String errorID) {
					}
				}, "userId", VqsApplication.userInfo.getUserId(),"attention_userId",guan.getUserid());
	}
	/**
	 * Same as addAttention but unfollows: a confirmed reply sets the flag to "0" and restores the
	 * "+关注" label.
	 */
	private void cancelAttention() {
		HttpManager.getInstance().post(
				Constant.CANCEL_ATTENTION,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject json = new JSONObject(result);
							String errorcode = json.getString("error");
							if ("0".equals(errorcode)) {
								guan.setIs_attention("0");
								tv_guan.setText("+关注");
							} 
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String errorID) {
					}
				}, "userId", VqsApplication.userInfo.getUserId(),"attention_userId",guan.getUserid());
	}
}
