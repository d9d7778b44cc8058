/*
 * Adapter for game circle posts and system messages. getView fills the shared youxi_list_item row
 * through the static showRow, which PostsCommetAdapter also uses. It then writes the counts line,
 * or hides it for system messages. setList swaps in a new list and refreshes. A thumbnail tap
 * opens CheckImgActivity through BaseUtil.imageBrowser.
 */
package com.sydera.youxiquan;

import java.util.ArrayList;
import java.util.List;

import speed.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.manage.ImageManager;

/**
 * 游戏圈帖子列表（系统消息也用它）：头像、名字、时间、内容、图片，帖子还有圈子、赞和回复数。点图片看大图。
 */
public class YouXiAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty, so getCount is 0 until setList is called.
	 */
	private List<Userinfo> list = new ArrayList<Userinfo>();

	public YouXiAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<Userinfo> list) {
		// The list is held by reference; a later change to it shows only after another
		// notifyDataSetChanged.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Userinfo info = list.get(position);
		convertView = showRow(context, convertView, parent, info.getUserIconurl(), info.getUserName(), info.getUserDate(),
				info.getMsgContent(), info.getImages(), info.getImageurls());
		TextView counts = convertView.findViewById(R.id.circle_item_counts);
		if (info.isAdminMessage()) {
			// Visibility is set both ways because a recycled row may come from the other kind of
			// item.
			counts.setVisibility(View.GONE);
		} else {
			counts.setVisibility(View.VISIBLE);
			// Example: category "攻略", 5 praises and 2 replies give "攻略    赞 5    回复 2".
			counts.setText((info.getCategoryName() == null ? "" : info.getCategoryName() + "    ") + "赞 "
					+ info.getUserPraise() + "    回复 " + info.getDisscuss());
		}
		return convertView;
	}

	/** 一行（youxi_list_item）的头像、名字、时间、内容和图片 images；点第 i 张图看 urls 的大图。 */
	static View showRow(final Context context, View row, ViewGroup parent, String icon, String name, String time,
			String content, List<Image> images, final List<String> urls) {
		if (row == null) {
			// A row is inflated only when none is recycled; passing parent with false applies its
			// layout params without attaching the row.
			row = LayoutInflater.from(context).inflate(R.layout.youxi_list_item, parent, false);
		}
		ImageManager.getInstance().setNetBitmap(R.drawable.def_app_item_icon, icon,
				row.findViewById(R.id.circle_item_icon));
		((TextView) row.findViewById(R.id.circle_item_name)).setText(name);
		((TextView) row.findViewById(R.id.circle_item_time)).setText(time);
		((TextView) row.findViewById(R.id.circle_item_content)).setText(content);
		LinearLayout imagesLayout = row.findViewById(R.id.circle_item_images);
		// A recycled row still holds the previous item's thumbnails, so they are cleared before
		// the new ones are added.
		imagesLayout.removeAllViews();
		// Null images adds no thumbnails.
		for (int i = 0; images != null && i < images.size(); i++) {
			NetworkImageView imageView = new NetworkImageView(context);
			// Each thumbnail is an 80 dp square with 6 dp of margin above and to the right.
			int size = Utils.dip2px(context, 80);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(0, Utils.dip2px(context, 6), Utils.dip2px(context, 6), 0);
			imagesLayout.addView(imageView, params);
			ImageManager.getInstance().setNetBitmap(R.drawable.gray_bg, images.get(i).getUrl(), imageView);
			// The final copy of i is what the listener opens in the viewer, so images and urls
			// must line up by index.
			final int index = i;
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null urls list reaches the viewer as an empty list, because imageBrowser
					// replaces null.
					BaseUtil.imageBrowser(context, index, urls);
				}
			});
		}
		return row;
	}
}
