/*
 * Fills a horizontal scroller with one tile per image URL of an app and wires up each tile's
 * click. setData splits the app's image string into Newimages, the tiles drawn, and images or
 * list, the pictures handed to the image browser. When the app has a video, the first tile is its
 * cover and is left out of list. Each tile is inflated, loaded through ImageManager with a
 * placeholder, and passed with its index to onClickImage, which opens the video for tile 0 or the
 * browser at the matching list position. All tiles go into one LinearLayout that becomes the
 * scroller's single child.
 */
package com.sydera.iphoneassess.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.activity.WebViewActivity3;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.manage.ImageManager;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.LogUtils;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.youxiquan.BaseUtil;
import com.sydera.youxiquan.ShowMovileActivity;

import java.util.Arrays;
import java.util.List;

public class CustomHorizontalScrollView extends HorizontalScrollView {

	/**
	 * Pictures for the browser, set by setData alongside Newimages; Newimages holds the tiles
	 * actually drawn and may have one more entry, the video cover at index 0.
	 */
	String[] images;
	String[] Newimages;

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Any non-empty string counts as a video URL; applied to the app's video field to decide
	 * whether tile 0 is a cover.
	 */
	boolean isVideo(String pic) {
		return !OtherUtils.isEmpty(pic);
	}


	/**
	 * Shifts entries from index rightwards in place and writes val at index, so the array keeps
	 * its length and loses its last entry: inserting x at 1 into {a, b, c} gives {a, x, b}. An
	 * index at or past the length throws.
	 */
	public static String[] insert(String[] ori, String val, int index) {
		//得到数组的长度
		int i = ori.length - 1;
		for (; i > index; i--) {
			ori[i] = ori[i - 1];
		}
		ori[index] = val;
		return ori;
	}

	public void setData(final Context context, final VqsAppInfo app) {
		LinearLayout imageParentLayout = new LinearLayout(context);
		imageParentLayout.setOrientation(LinearLayout.HORIZONTAL);
		imageParentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		View imageLayout;
		NetworkImageView imageView;
		ImageView playIconView;
		final List<String> list;  //点击图片时浏览用的图片列表
		if (app != null && !OtherUtils.isEmpty(app.getImg())) {
			if (OtherUtils.isEmpty(app.getApkid())) {
				// A video app is handled two ways: with a separate cover URL, that URL is
				// prepended as tile 0; without one, the first split entry already serves as the
				// cover.
				if (isVideo(app.getYouxishiping())) {
					if (!OtherUtils.isEmpty(app.getPic_shiping())) {
						images = app.getImg().split(",");
						// One slot more than images, for the cover; img "a,b" gives Newimages
						// {cover, a, b} and list {a, b}.
						Newimages = new String[images.length+1];
						for(int i=1; i < Newimages.length;i++){
							Newimages[0] = app.getPic_shiping();
							Newimages[i] = images[i-1];
						}
						list = Arrays.asList(images);
					} else {
						Newimages = app.getImg().split(",");
						// Drops the first entry for the browser: "c,a,b" shows three tiles but
						// list is {a, b}. A one-entry string leaves list empty.
						images = new String[Newimages.length-1];
						for(int i=0; i < images.length;i++){
							images[i] = Newimages[i+1];
						}
						list = Arrays.asList(images);
					}
				} else {
					images = app.getImg().split(",");
					Newimages = images;
					list = Arrays.asList(images);
				}
			} else {
				images = app.getImg().split("\\|");
				Newimages = images;
				// With a video, tile 0 is its cover, as above: list leaves it out.
				list = Arrays.asList(images).subList(isVideo(app.getYouxishiping()) ? 1 : 0, images.length);
			}

		} else {
			// Without images, three null URLs give three tiles left to the placeholder, and list
			// stays null.
			images = new String[3];
			Newimages = images;
			list = null;
		}

		// Thwartwise "1" picks the second tile layout with FIT_START scaling; otherwise tiles use
		// the first layout stretched with FIT_XY. app is non-null in the else branch, since a null
		// app always takes this one.
		if(app == null || !"1".equals(app.getThwartwise())) {
			for (int i = 0, size = Newimages.length; i < size; i++) {
				// Each tile has its own try, so an inflate, load or memory failure is logged and
				// skips that tile while the remaining tiles are still built.
				try {
					imageLayout = ViewUtils.getLayout(getContext(), R.layout.vqs_imageview_layout);
					imageView = ViewUtils.find(imageLayout, R.id.vqs_imageview_id);
					playIconView = ViewUtils.find(imageLayout, R.id.vqs_imageview_ids);
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
					imageView.setLayoutParams(layoutParams);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageManager.getInstance().setNetBitmap(R.drawable.topic_nopic, Newimages[i], imageView);
					if (app != null && isVideo(app.getYouxishiping()) && i == 0) {
						playIconView.setVisibility(View.VISIBLE);
					}
					imageParentLayout.addView(imageLayout);
					onClickImage(app, list, imageLayout, i);
				} catch (java.lang.OutOfMemoryError e) {
					LogUtils.showErrorMessage(e);
				} catch (Throwable e) {
					LogUtils.showErrorMessage(e);
				}
			}
		} else {
			for (int i = 0, size = Newimages.length; i < size; i++) {
				try {
					imageLayout = ViewUtils.getLayout(getContext(), R.layout.vqs_imageview_layout_2);
					imageView = ViewUtils.find(imageLayout, R.id.vqs_imageview_id);
					playIconView = ViewUtils.find(imageLayout, R.id.vqs_imageview_ids);
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
					imageView.setScaleType(ImageView.ScaleType.FIT_START);
					imageView.setLayoutParams(layoutParams);
					playIconView.setMaxWidth(imageView.getWidth());
					ImageManager.getInstance().setNetBitmap(R.drawable.topic_nopic, Newimages[i], imageView);
					if (isVideo(app.getYouxishiping()) && i == 0) {
						playIconView.setVisibility(View.VISIBLE);
					}
					imageParentLayout.addView(imageLayout);
					onClickImage(app, list, imageLayout, i);
				} catch (java.lang.OutOfMemoryError e) {
					LogUtils.showErrorMessage(e);
				} catch (Throwable e) {
					LogUtils.showErrorMessage(e);
				}
			}
		}
		// HorizontalScrollView accepts one direct child, so a second setData call on the same view
		// throws instead of adding tiles.
		addView(imageParentLayout);
	}

	/**
	 * j is the tile index in Newimages. For video apps the browser index is j - 1 because list
	 * omits the cover, so tile 2 opens list entry 1; without a video, tile j maps to list entry j.
	 */
	private void onClickImage(final VqsAppInfo app, final List<String> list, View imageLayout, final int j) {
		if (isVideo(app.getYouxishiping())) {
			ViewUtils.setOnClickListener(imageLayout, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (j == 0) {
						String url = app.getYouxishiping();
						String temp = url.substring(0, url.lastIndexOf("/"));
						if ("http://yunpan.cn".equals(temp)) {
							Bundle b = new Bundle();
							b.putString("url", url);
							b.putString("sptype", app.getSptype());
							IntentUtils.goTo(getContext(), WebViewActivity3.class, b);
						} else {
							String mp4 = url.substring(url.lastIndexOf(".") + 1);
							if ("mp4".equals(mp4)) {
								Bundle bundle = new Bundle();
								bundle.putString("url", url);
								bundle.putString("sptype", app.getSptype());
								IntentUtils.goTo(getContext(), ShowMovileActivity.class, bundle);
							} else {
								Bundle bundle = new Bundle();
								bundle.putString("url", url);
								bundle.putString("sptype", app.getSptype());
								IntentUtils.goTo(getContext(), WebViewActivity3.class, bundle);
							}
						}
					} else {
						BaseUtil.imageBrowser(getContext(), j - 1, list);
					}
					return;
				}
				});
		} else {
			ViewUtils.setOnClickListener(imageLayout, new OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseUtil.imageBrowser(getContext(), j, list);
				}
			});
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

}
