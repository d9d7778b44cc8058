/*
 * Full-screen image viewer. It reads the "imageUrls" list and the "imageIndex" start position from
 * the intent. A ViewPager shows one NetworkImageView per URL, created and removed by the adapter.
 * A "n/total" label follows the current page. BaseUtil.imageBrowser starts it with an ArrayList,
 * which is why the serializable extra can be cast to a List.
 */
package com.sydera.youxiquan;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.manage.ImageManager;

import java.util.List;

/**
 * 查看大图: 左右滑动浏览"imageUrls"中的图片, 从第"imageIndex"张开始
 */
public class CheckImgActivity extends Activity {
	private ViewPager pager;
	private TextView indexTv;
	private List<String> imageUrls;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_img);
		pager = findViewById(R.id.check_img_pager);
		indexTv = findViewById(R.id.check_img_index);
		// imageUrls is used by getCount, by each page and by the label, so it must be set before
		// the adapter is attached.
		imageUrls = (List<String>) getIntent().getSerializableExtra("imageUrls");
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageUrls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its own image view, as instantiateItem returns it.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				NetworkImageView imageView = new NetworkImageView(CheckImgActivity.this);
				// Each page loads its URL through ImageManager, with topic_nopic as the
				// placeholder.
				ImageManager.getInstance().setNetBitmap(R.drawable.topic_nopic, imageUrls.get(position), imageView);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The pager destroys pages that fall outside its offscreen range, so their views
				// are removed here.
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// With no "imageIndex" extra the viewer starts on the first image.
		int index = getIntent().getIntExtra("imageIndex", 0);
		pager.setCurrentItem(index);
		// The label is set directly because jumping to the start page may not trigger
		// onPageSelected, as when the index is 0.
		showIndex(index);
	}

	private void showIndex(int position) {
		// Position is zero-based: page 0 of 5 URLs shows "1/5".
		indexTv.setText((position + 1) + "/" + imageUrls.size());
	}
}
