package com.sydera.iphoneassess.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flashget.DownState;
import com.flashget.DownStateUtils;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.holder.BaseViewHolder;
import com.sydera.iphoneassess.callback.down.DownLoadLayoutInterface;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.service.DownloadService;
import com.sydera.iphoneassess.utils.ViewUtils;

/**
 * An app's download button: a bar filled to the download's progress, with the state as a word on
 * it. A tap does what DownStateUtils says for that state.
 */
public class CustomProgresBarPojie extends FrameLayout implements DownLoadLayoutInterface<VqsAppInfo> {
	private static final String[] STATE_TEXT = { "下载", "暂停", "继续", "安装", "打开" };
	private ProgressBar progressBar;
	private TextView stateText;
	private VqsAppInfo appInfo;

	public CustomProgresBarPojie(Context context) {
		this(context, null);
	}

	public CustomProgresBarPojie(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.vqs_progressbar_layout_pojie, this);
		progressBar = ViewUtils.find(this, R.id.vqs_progressbar_pojie_bar);
		stateText = ViewUtils.find(this, R.id.vqs_progressbar_pojie_text);
	}

	/** Shows the app's task when it has one, else the app. */
	@Override
	public void initData(VqsAppInfo info) {
		VqsAppInfo task = DownloadService.getAppDownManager().getDownloadInfoOfKey(info.getDownID());
		appInfo = task == null ? info : task;
		setProgresRuning(appInfo.getProgress(), appInfo.getSpeed());
	}

	public void setOnClick(final BaseViewHolder<VqsAppInfo> holder, VqsAppInfo info) {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DownStateUtils.setOnClickOnState(getContext(), appInfo, holder, CustomProgresBarPojie.this,
						DownloadService.getAppDownManager());
			}
		});
	}

	@Override
	public void setProgresRuning(int progress, String speed) {
		progressBar.setProgress(progress);
		stateText.setText(STATE_TEXT[DownState.valueOf(appInfo.getDownLoadState()).ordinal()]);
	}
}
