/*
 * Lists installed apps with icon, name, size, a check box and an uninstall button. The check boxes
 * add and remove package names in isUninstall, a list shared with the screen that made the
 * adapter. removeItem drops an app from both lists. The button shows the given dialog and starts a
 * silent uninstall on a new thread, with the system uninstall screen as fallback.
 */
package com.sydera.iphoneassess.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.entity.InstalledAppInfo;
import com.sydera.iphoneassess.utils.BitmapChange;
import com.sydera.iphoneassess.utils.Install;
import com.sydera.iphoneassess.utils.ViewUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 已安装应用列表：勾选的包名放进与界面共用的卸载集合，单项可直接卸载
 */
public class InstalledAppAdapter extends BaseAdapter {

	private Activity activity;
	private Dialog uninstallDialog;
	private List<String> isUninstall;
	private LinkedList<InstalledAppInfo> installAppList;
	/**
	 * While true, every row draws checked whatever isUninstall holds; unchecking any row sets it
	 * back to false.
	 */
	private boolean isSelectAll;

	public InstalledAppAdapter(Activity activity, Dialog uninstallDialog, List<String> isUninstall,
			LinkedList<InstalledAppInfo> installAppList) {
		this.activity = activity;
		this.uninstallDialog = uninstallDialog;
		this.isUninstall = isUninstall;
		this.installAppList = installAppList;
	}

	/**
	 * 全选或取消全选；卸载集合由界面填充或清空
	 */
	public void setSelectAll(boolean isSelectAll) {
		this.isSelectAll = isSelectAll;
		notifyDataSetChanged();
	}

	public boolean isContainApp(String packageName) {
		for (InstalledAppInfo info : installAppList) {
			if (packageName.equals(info.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	public void removeItem(String packageName) {
		for (InstalledAppInfo info : installAppList) {
			if (packageName.equals(info.getPackageName())) {
				// The break right after the remove ends the loop, because iterating on after
				// changing the LinkedList would throw ConcurrentModificationException.
				installAppList.remove(info);
				break;
			}
		}
		// Runs even when no list entry matched, so the selection never keeps a removed package.
		isUninstall.remove(packageName);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return installAppList.size();
	}

	@Override
	public Object getItem(int position) {
		return installAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ViewUtils.getLayout(activity, R.layout.installed_app_item_list);
		}
		final InstalledAppInfo info = installAppList.get(position);
		final String packageName = info.getPackageName();
		((ImageView) ViewUtils.find(convertView, R.id.phone_tool_item_icon_iv))
				.setImageDrawable(BitmapChange.byteToDrawable(info.getAppIcon()));
		ViewUtils.setTextData((TextView) ViewUtils.find(convertView, R.id.phone_tool_item_title_tv), info.getAppName());
		ViewUtils.setTextData((TextView) ViewUtils.find(convertView, R.id.phone_tool_item_size_tv),
				Formatter.formatFileSize(activity, info.getAppSize()));
		CheckBox checkBox = ViewUtils.find(convertView, R.id.phone_tool_item_check_cb);
		// A recycled row's box is reset here, so its state comes only from isSelectAll and
		// isUninstall, never from the app the row showed before.
		checkBox.setChecked(isSelectAll || isUninstall.contains(packageName));
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					// The contains check keeps each package name in the selection at most once
					// when a box is checked again.
					if (!isUninstall.contains(packageName)) {
						isUninstall.add(packageName);
					}
				} else {
					// Any uncheck ends select-all mode, so the next redraw shows only the packages
					// still in isUninstall.
					isSelectAll = false;
					isUninstall.remove(packageName);
				}
			}
		});
		ViewUtils.find(convertView, R.id.phone_tool_item_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				uninstallDialog.show();
				new Thread() {
					public void run() {
						// 静默卸载失败时转到系统卸载界面
						if (Install.uninstallSilent(activity, packageName) != 1) {
							Install.uninstallNormal(activity, packageName);
							activity.runOnUiThread(new Runnable() {
								public void run() {
									uninstallDialog.dismiss();
								}
							});
						}
					}
				}.start();
			}
		});
		return convertView;
	}
}
