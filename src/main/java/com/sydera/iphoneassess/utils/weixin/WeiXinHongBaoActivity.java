package com.sydera.iphoneassess.utils.weixin;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.activity.BaseActivity;
import com.sydera.iphoneassess.utils.ViewUtils;

/**
 * 抢红包助手：显示抢红包服务（HongBaoService）是否已在系统的无障碍设置里开启，点按钮去开启。
 */
public class WeiXinHongBaoActivity extends BaseActivity implements View.OnClickListener {

	private TextView state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_hongbao);
		state = ViewUtils.find(this, R.id.hongbao_state);
		ViewUtils.setOnClickListener(this, R.id.hongbao_open_set, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String enabled = Settings.Secure.getString(getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		String service = new ComponentName(this, HongBaoService.class).flattenToString();
		state.setText(enabled != null && enabled.contains(service) ? "抢红包服务已开启" : "抢红包服务未开启");
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
	}
}
