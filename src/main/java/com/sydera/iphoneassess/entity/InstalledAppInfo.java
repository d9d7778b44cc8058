/*
 * OrmLite row of the installedappinfo table, keyed by packageName (id = true). Creating a second
 * row with the same package name collides with the first one instead of adding a duplicate.
 */
package com.sydera.iphoneassess.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一个已安装的应用：包名、名称、图标（PNG 的 Base64，见 BitmapChange）和安装包大小。
 */
@DatabaseTable(tableName = "installedappinfo")
public class InstalledAppInfo {

	@DatabaseField(id = true)
	private String packageName;
	@DatabaseField
	private String appName;
	@DatabaseField
	private String appIcon;
	/**
	 * A long, so sizes past the int limit of about 2 GB still fit.
	 */
	@DatabaseField
	private long appSize;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public long getAppSize() {
		return appSize;
	}

	public void setAppSize(long appSize) {
		this.appSize = appSize;
	}
}
