/*
 * Adapter for a post's replies. Each row is drawn by YouXiAdapter.showRow from the reply's author
 * icon, name, time, content and images, and then gets a praise count label. The adapter holds the
 * caller's list itself, not a copy.
 */
package com.sydera.youxiquan;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydera.iphoneassess.R;

/**
 * 回复列表：回复人的头像、名字、时间、内容、图片和赞数。它显示的就是传入的 list，调用方往里加数据后刷新即可。
 */
public class PostsCommetAdapter extends BaseAdapter {

	private Context context;
	private List<ReplyUser> list;

	public PostsCommetAdapter(Context context, List<ReplyUser> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The count reads the shared list each time, so a caller that adds replies must call
		// notifyDataSetChanged to show them.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id; replies have no stable id here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyUser reply = list.get(position);
		// showRow reuses convertView when given one, so only the praise label needs setting here;
		// a count of "3" shows "赞 3".
		convertView = YouXiAdapter.showRow(context, convertView, parent, reply.getReplyUserIcon(), reply.getReplyUserName(),
				reply.getReplyTime(), reply.getReplyContent(), reply.getImages(), reply.getImageurls());
		((TextView) convertView.findViewById(R.id.circle_item_counts)).setText("赞 " + reply.getReplyPraisenum());
		return convertView;
	}
}
