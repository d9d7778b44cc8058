/*
 * OrmLite row of the openadinfo table. No field is marked as the id, so OrmLite cannot update or
 * delete a single row by id. DBUtils clears the table with a delete builder and writes rows with
 * create. Column names default to the field names, so renaming a field renames its column. Rows
 * already in vqs.db then no longer match unless DATABASE_VERSION is raised, which rebuilds every
 * table.
 */
package com.sydera.iphoneassess.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 开屏广告: one row of the open-screen ad list, as the server sends it and as the local cache keeps it.
 */
@DatabaseTable(tableName = "openadinfo")
public class OpenAdInfo {

	@DatabaseField
	private int appID;

	@DatabaseField
	private String icon;

	@DatabaseField
	private String islink;

	@DatabaseField
	private String url;

	@DatabaseField
	private String thumb;

	@DatabaseField
	private String title;

	@DatabaseField
	private String briefContent;

	@DatabaseField
	private String packageName;

	/**
	 * downSize is an int and showFileSize is a String. They are set separately, and nothing here
	 * keeps the two consistent.
	 */
	@DatabaseField
	private int downSize;

	@DatabaseField
	private String showFileSize;

	@DatabaseField
	private String downUrl;

	/**
	 * Three download URLs are kept side by side (downUrl, downUrl_360 and downUrl_cucc), and
	 * nothing in this class chooses between them.
	 */
	@DatabaseField
	private String downUrl_360;

	@DatabaseField
	private String downUrl_cucc;

	public int getAppID() {
		return appID;
	}

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIslink() {
		return islink;
	}

	public void setIslink(String islink) {
		this.islink = islink;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public String getBriefContent() {
		return briefContent;
	}

	public void setBriefContent(String briefContent) {
		this.briefContent = briefContent;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getDownSize() {
		return downSize;
	}

	public void setDownSize(int downSize) {
		this.downSize = downSize;
	}

	public String getShowFileSize() {
		return showFileSize;
	}

	public void setShowFileSize(String showFileSize) {
		this.showFileSize = showFileSize;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public String getDownUrl_360() {
		return downUrl_360;
	}

	public void setDownUrl_360(String downUrl_360) {
		this.downUrl_360 = downUrl_360;
	}

	public String getDownUrl_cucc() {
		return downUrl_cucc;
	}

	public void setDownUrl_cucc(String downUrl_cucc) {
		this.downUrl_cucc = downUrl_cucc;
	}
}
