package com.sydera.iphoneassess.utils;

import android.content.Context;

import com.flashget.DownState;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.service.DownloadService;

import java.util.List;

/**
 * 处理服务器给的应用列表：已安装的显示打开，正在下载的换成下载任务本身，以显示它的进度。
 */
public class ListUtils {

	public static void chuLiList(List<VqsAppInfo> list, Context context) {
		for (int i = 0; i < list.size(); i++) {
			VqsAppInfo info = list.get(i);
			if (AppUtils.isAppInstall(context.getPackageManager(), info.getPackName())) {
				info.setDownLoadState(DownState.OPEN.value());
			} else {
				VqsAppInfo task = DownloadService.getAppDownManager().getDownloadInfoOfKey(info.getDownID());
				if (task != null) {
					list.set(i, task);
				}
			}
		}
	}
}
