package com.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.activity.BannerBaseActivity;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.entity.UserInfoEntity;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.youxiquan.Constant;

/**
 * Edits one profile field, named by the extra it is started with: "name", "sex", "mark" or
 * "phonenum" (the extra's value is the current text). Saves it to the server and to
 * VqsApplication.userInfo, then returns.
 */
public class ActivitySetName extends BannerBaseActivity implements View.OnClickListener {
	private static final String[] KEYS = { "name", "sex", "mark", "phonenum" };
	private static final String[] TITLES = { "修改昵称", "修改性别", "修改签名", "绑定手机号码" };
	/** The server's names of the fields. */
	private static final String[] FIELDS = { "nickname", "gender", "sign", "mobile" };
	private int field;
	private EditText editText;
	private RadioGroup sexGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContextView(R.layout.activity_user_setname);
		for (int i = 0; i < KEYS.length; i++) {
			if (getIntent().hasExtra(KEYS[i])) {
				field = i;
			}
		}
		setColumnText(TITLES[field]);
		String value = getIntent().getStringExtra(KEYS[field]);
		editText = ViewUtils.find(this, R.id.set_name_edit);
		sexGroup = ViewUtils.find(this, R.id.set_sex_group);
		if ("sex".equals(KEYS[field])) {
			editText.setVisibility(View.GONE);
			sexGroup.setVisibility(View.VISIBLE);
			((RadioButton) ViewUtils.find(this, "boy".equals(value) ? R.id.set_sex_boy : R.id.set_sex_girl)).setChecked(true);
		} else if ("name".equals(KEYS[field])) {
			editText.setText(value);
		} else {
			editText.setHint(value);
			if ("phonenum".equals(KEYS[field])) {
				editText.setInputType(InputType.TYPE_CLASS_PHONE);
			}
		}
		ViewUtils.setOnClickListener(ViewUtils.find(this, R.id.set_name_save), this);
	}

	@Override
	public void onClick(View v) {
		final String value;
		if ("sex".equals(KEYS[field])) {
			value = sexGroup.getCheckedRadioButtonId() == R.id.set_sex_boy ? "boy" : "girl";
		} else {
			value = editText.getText().toString().trim();
		}
		if (OtherUtils.isEmpty(value)) {
			ToastUtil.showInfo(this, "内容不能为空");
			return;
		}
		HttpManager.getInstance().post(Constant.USER_EDIT_INFO, new HttpCallBackInterface() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject object = JSONObject.parseObject(result);
					if (!"0".equals(object.getString("error"))) {
						ToastUtil.showInfo(ActivitySetName.this, object.getString("msg"));
						return;
					}
					UserInfoEntity info = VqsApplication.userInfo;
					if (field == 0) {
						info.setUserNickName(value);
					} else if (field == 1) {
						info.setUserGender(value);
					} else if (field == 2) {
						info.setUserSign(value);
					} else {
						// The profile's "mobile" is "1" once a number is bound.
						info.setUserPhone("1");
					}
					ToastUtil.showInfo(ActivitySetName.this, "修改成功");
					finish();
				} catch (Exception e) {
					ToastUtil.showInfo(ActivitySetName.this, "修改失败");
				}
			}

			@Override
			public void onFailure(String errorID) {
				ToastUtil.showInfo(ActivitySetName.this, errorID);
			}
		}, "userId", VqsApplication.userInfo.getUserId(), "crc", SharedPreferencesUtils.getStringDate("crc"),
				FIELDS[field], value);
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
