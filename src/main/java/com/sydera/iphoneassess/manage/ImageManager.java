package com.sydera.iphoneassess.manage;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.sydera.iphoneassess.application.VqsApplication;

/**
 * Loads network images into NetworkImageViews through Volley, with a memory cache.
 */
public class ImageManager {

	private static ImageManager instance;
	private final ImageLoader imageLoader;

	private ImageManager() {
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
		imageLoader = new ImageLoader(VqsApplication.requestQueue, new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public static synchronized ImageManager getInstance() {
		if (instance == null) {
			instance = new ImageManager();
		}
		return instance;
	}

	/** Shows url in view; defaultRes (0 for none) shows while it loads and when it fails. */
	public void setNetBitmap(int defaultRes, String url, NetworkImageView view) {
		view.setDefaultImageResId(defaultRes);
		view.setErrorImageResId(defaultRes);
		view.setImageUrl(url, imageLoader);
	}
}
