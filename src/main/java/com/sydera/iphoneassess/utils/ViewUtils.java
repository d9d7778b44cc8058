package com.sydera.iphoneassess.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydera.iphoneassess.view.CustomListView;

import speed.Utils;

/**
 * 视图工具：查找、文字、显示隐藏、点击、透明度、图片、布局加载、列表的头尾。传入的视图为空时什么也不做。
 */
public class ViewUtils {

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View view, int id) {
		return (T) view.findViewById(id);
	}

	/** 加载布局，不放入父视图 */
	public static View getLayout(Context context, int layout) {
		return LayoutInflater.from(context).inflate(layout, null);
	}

	public static void setTextData(TextView textView, CharSequence text) {
		if (textView != null) {
			textView.setText(text);
		}
	}

	/** 用字符串资源格式化文字，资源为 0 时不设置 */
	public static void setTextData(TextView textView, int res, Object... args) {
		if (textView != null && res != 0) {
			textView.setText(textView.getContext().getString(res, args));
		}
	}

	public static void setTextHtmlData(TextView textView, String html) {
		if (textView != null && html != null) {
			textView.setText(Html.fromHtml(html));
		}
	}

	public static void setVisibility(int visibility, View... views) {
		for (View view : views) {
			if (view != null) {
				view.setVisibility(visibility);
			}
		}
	}

	public static void setOnClickListener(View view, View.OnClickListener listener) {
		if (view != null) {
			view.setOnClickListener(listener);
		}
	}

	public static void setOnClickListener(View parent, int id, View.OnClickListener listener) {
		setOnClickListener(parent.findViewById(id), listener);
	}

	public static void setOnClickListener(Activity activity, int id, View.OnClickListener listener) {
		setOnClickListener(activity.findViewById(id), listener);
	}

	public static void setAlpha(View view, float alpha) {
		if (view != null) {
			view.setAlpha(alpha);
		}
	}

	public static void setImageResource(ImageView imageView, int res) {
		if (imageView != null) {
			imageView.setImageResource(res);
		}
	}

	/** 列表顶部加一个空白，高 height dp */
	public static void addListViewHeadView(Context context, ListView listView, int height) {
		listView.addHeaderView(getSpaceView(context, height), null, false);
	}

	/** 列表底部加一个空白，高 height dp，最后一条不被底部按钮挡住 */
	public static void addListViewFooterView(Context context, ListView listView, int height) {
		listView.addFooterView(getSpaceView(context, height), null, false);
	}

	private static View getSpaceView(Context context, int height) {
		View view = new View(context);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				Utils.dip2px(context, height)));
		return view;
	}

	/** 没有更多数据：列表底部显示加载完成的文字 */
	public static void showFooterCompleteInfo(CustomListView listView, int res, BaseAdapter adapter) {
		listView.showFooterCompleteInfo(res);
		adapter.notifyDataSetChanged();
	}
}
