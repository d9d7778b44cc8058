/*
 * Mutable holder for one cleanup item. It has no logic except that addFilePath creates its list on
 * first use. cacheSize is a long, so totals past the int range still fit.
 */
package com.sydera.iphoneassess.entity;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机清理的一项：名称、图标、大小、是否选中清理、要删除的文件
 */
public class CacheEntity {
	private String titleName;
	private Drawable icon;
	private boolean isClear;
	private long cacheSize;
	/**
	 * Null until it is set or until addFilePath first runs, so anything reading getFilePaths must
	 * allow for null.
	 */
	private List<String> filePaths;

	public CacheEntity() {
	}

	public CacheEntity(String titleName, Drawable icon, boolean isClear, long cacheSize, List<String> filePaths) {
		this.titleName = titleName;
		this.icon = icon;
		this.isClear = isClear;
		this.cacheSize = cacheSize;
		this.filePaths = filePaths;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public boolean isClear() {
		return isClear;
	}

	public void setClear(boolean isClear) {
		this.isClear = isClear;
	}

	public long getCacheSize() {
		return cacheSize;
	}

	public void setCacheSize(long cacheSize) {
		this.cacheSize = cacheSize;
	}

	public List<String> getFilePaths() {
		return filePaths;
	}

	public void setFilePaths(List<String> filePaths) {
		this.filePaths = filePaths;
	}

	/**
	 * Creates the list on first use, so an entity made with the no-argument constructor can still
	 * take paths. A list passed in through the constructor or the setter is added to in place, so
	 * it must be modifiable, and the caller's list changes as well.
	 */
	public void addFilePath(String filePath) {
		if (filePaths == null) {
			filePaths = new ArrayList<String>();
		}
		filePaths.add(filePath);
	}
}
