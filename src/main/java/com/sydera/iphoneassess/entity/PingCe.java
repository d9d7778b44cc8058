/*
 * Plain holder for one review or news article. ContentInformationFragment fills it by parsing the
 * server's "data" array with fastjson, which matches keys to these property names, so newsid,
 * icon, title, views and bianjidianping must keep the spellings the server uses.
 */
package com.sydera.iphoneassess.entity;

/**
 * 评测、资讯文章
 */
public class PingCe {
	private String newsid;
	private String icon;
	private String title;
	private String views; // 浏览数
	private String bianjidianping; // 编辑点评

	public String getNewsid() {
		return newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getBianjidianping() {
		return bianjidianping;
	}

	public void setBianjidianping(String bianjidianping) {
		this.bianjidianping = bianjidianping;
	}
}
