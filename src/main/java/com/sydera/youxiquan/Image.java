/*
 * Holds the URL of one picture shown in a post's or reply's row.
 */
package com.sydera.youxiquan;

/**
 * 帖子或回复里的一张图片（列表里显示的地址）。
 */
public class Image {

	private String url;

	public Image(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
