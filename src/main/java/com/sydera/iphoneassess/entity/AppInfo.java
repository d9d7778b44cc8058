/*
 * Plain mutable holder with no logic and no OrmLite annotations, so it is never stored in vqs.db.
 * An installed entry fills pkgName, appName and appIcon, and a pushed entry fills the id, catid,
 * thumb, title, downUrl and pkgName fields. Expect the fields of the other kind to be null.
 * appIcon is a Drawable that has already been loaded, while thumb is only a String.
 */
package com.sydera.iphoneassess.entity;

import android.graphics.drawable.Drawable;

/**
 * 快捷面板的一个应用：已装的（包名、名字、图标）或推送的（id、分类、缩略图、标题、下载地址、包名）。
 */
public class AppInfo {

	private String pkgName;
	private String appId;
	private String catid;
	private String thumb;
	private String title;
	private String downUrl;
	private String appName;
	private Drawable appIcon;

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}
}
