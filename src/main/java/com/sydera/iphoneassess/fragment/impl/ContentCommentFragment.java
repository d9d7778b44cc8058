/*
 * Fills the comment tab. setData takes the "data" array of the server reply and shows it through
 * an inline adapter that reads the JSONArray directly, one row for each comment.
 */
package com.sydera.iphoneassess.fragment.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.NetworkImageView;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.constant.GlobalURLNEW;
import com.sydera.iphoneassess.fragment.interfaces.ContentTabFragment;
import com.sydera.iphoneassess.manage.ImageManager;
import com.sydera.iphoneassess.utils.ViewUtils;

/**
 * 玩家评论
 */
public class ContentCommentFragment extends ContentTabFragment {
	@Override
	protected String getUrl() {
		return GlobalURLNEW.CONTENT_COMMENT;
	}

	@Override
	protected void setData(JSONObject result) {
		final JSONArray comments = result.getJSONArray("data");
		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// A reply without "data" gives a null array, and therefore an empty list instead
				// of a crash.
				return comments == null ? 0 : comments.size();
			}

			@Override
			public Object getItem(int position) {
				return comments.getJSONObject(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, and a new one is inflated only when none is passed back.
				if (convertView == null) {
					convertView = ViewUtils.getLayout(getActivity(), R.layout.comment_item_layout);
				}
				// Every field of the row is rewritten on each call, so a recycled row never keeps
				// the previous comment's avatar or text. The keys avatar, nickname, creat_at and
				// content are read exactly as spelled.
				JSONObject comment = comments.getJSONObject(position);
				NetworkImageView avatar = ViewUtils.find(convertView, R.id.comment_item_avatar);
				ImageManager.getInstance().setNetBitmap(0, comment.getString("avatar"), avatar);
				ViewUtils.setTextData((TextView) ViewUtils.find(convertView, R.id.comment_item_name), comment.getString("nickname"));
				ViewUtils.setTextData((TextView) ViewUtils.find(convertView, R.id.comment_item_time), comment.getString("creat_at"));
				ViewUtils.setTextData((TextView) ViewUtils.find(convertView, R.id.comment_item_content), comment.getString("content"));
				return convertView;
			}
		});
	}
}
