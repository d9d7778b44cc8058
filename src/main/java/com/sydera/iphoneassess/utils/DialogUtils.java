package com.sydera.iphoneassess.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 对话框。cancelable 为 false 时返回键不能关闭。
 */
public class DialogUtils {

	/** 以 view 为内容的对话框，还没有显示 */
	public static Dialog show(Activity activity, View view, boolean cancelable) {
		return show(activity, view, 0, 0, cancelable, false);
	}

	/** 以 view 为内容、按 gravity 停靠的对话框，已显示；style 为 0 时用默认样式 */
	public static Dialog show(Activity activity, View view, int style, int gravity, boolean cancelable) {
		return show(activity, view, style, gravity, cancelable, true);
	}

	private static Dialog show(Activity activity, View view, int style, int gravity, boolean cancelable,
			boolean isShow) {
		Dialog dialog = new Dialog(activity, style);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		dialog.setContentView(view);
		dialog.setCancelable(cancelable);
		if (gravity != 0) {
			dialog.getWindow().setGravity(gravity);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (isShow) {
			dialog.show();
		}
		return dialog;
	}

	/**
	 * 提示框：message 与确定、取消两个按钮，点击后关闭。force 为 true 时（强制更新）没有取消按钮，也不会关闭。
	 */
	public static Dialog generalShow(Context context, final View.OnClickListener ok,
			final View.OnClickListener cancel, String okText, String cancelText, String message,
			boolean cancelable, final boolean force) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
				.setCancelable(cancelable && !force).setPositiveButton(okText, null);
		if (!force) {
			builder.setNegativeButton(cancelText, null);
		}
		final AlertDialog dialog = builder.show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ok != null) {
					ok.onClick(v);
				}
				if (!force) {
					dialog.dismiss();
				}
			}
		});
		if (!force) {
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (cancel != null) {
						cancel.onClick(v);
					}
					dialog.dismiss();
				}
			});
		}
		return dialog;
	}

	/** 正在上传的等待框，已显示 */
	public static Dialog uploadDialog(Activity activity) {
		return ProgressDialog.show(activity, null, "正在上传，请稍候...", true, false);
	}
}
