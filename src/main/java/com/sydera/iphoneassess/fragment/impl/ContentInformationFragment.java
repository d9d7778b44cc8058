/*
 * setData binds the "data" array of the reply to PingCe objects and shows them with an inline
 * adapter. A tap opens InformationAvticity with that article's newsid passed as "newsId".
 */
package com.sydera.iphoneassess.fragment.impl;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.activity.InformationAvticity;
import com.sydera.iphoneassess.adapter.holder.pingceHolder;
import com.sydera.iphoneassess.constant.GlobalURLNEW;
import com.sydera.iphoneassess.entity.PingCe;
import com.sydera.iphoneassess.fragment.interfaces.ContentTabFragment;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.ViewUtils;

import java.util.List;

/**
 * 游戏资讯: 点击打开文章
 */
public class ContentInformationFragment extends ContentTabFragment {
	@Override
	protected String getUrl() {
		return GlobalURLNEW.CONTENT_NEWS;
	}

	@Override
	protected void setData(JSONObject result) {
		final List<PingCe> news = JSONObject.parseArray(result.getString("data"), PingCe.class);
		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// A reply without "data" gives a null list and an empty view.
				return news == null ? 0 : news.size();
			}

			@Override
			public Object getItem(int position) {
				return news.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = ViewUtils.getLayout(getActivity(), R.layout.pingce_item);
					// The holder is made once for each inflated row and kept as its tag, so later
					// calls only update it with the new article and position.
					convertView.setTag(new pingceHolder(convertView));
				}
				((pingceHolder) convertView.getTag()).update(news.get(position), position);
				return convertView;
			}
		});
		// The listener is replaced each time setData runs, so it always refers to the latest list.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Indexes the same news list the adapter shows, so position picks the tapped
				// article.
				bundle.putString("newsId", news.get(position).getNewsid());
				IntentUtils.goTo(getActivity(), InformationAvticity.class, bundle);
			}
		});
	}
}
