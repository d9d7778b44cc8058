/*
 * Scans the phone in four groups in the background, lets the user tick the items found and deletes
 * their files. Scan messages reach the handler given to MobilePhoneManager: -1 carries the path
 * being scanned, -2 a size to add to the running total, and 1 to 4 a finished group's list. After
 * the fourth report the clear button is enabled, and the header switches from the found total to
 * the ticked total. clear gathers the ticked items, deletes their paths on a worker thread and
 * posts 5, after which the handler removes them from every group. finishCount and findSize change
 * only in handleMessage.
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.entity.CacheEntity;
import com.sydera.iphoneassess.manage.MobilePhoneManager;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.sydera.iphoneassess.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机清理：扫描缓存、日志、安装包、残留数据，清理选中的项
 */
public class MobilePhoneCacheClearActivity extends BannerBaseActivity {

	/**
	 * GROUP_TITLES and GROUP_ICONS are indexed by group position, so they must keep the order and
	 * length of groups. Their length also sets how many null slots onCreate adds.
	 */
	private static final int[] GROUP_TITLES = {R.string.mobile_phone_clear_item_title_one,
			R.string.mobile_phone_clear_item_title_two, R.string.mobile_phone_clear_item_title_three,
			R.string.mobile_phone_clear_item_title_four};
	private static final int[] GROUP_ICONS = {R.drawable.phone_clear_cache_icon, R.drawable.phone_clear_log_file_icon,
			R.drawable.phone_clear_install_pack_icon, R.drawable.phone_clear_remnant_app_data_icon};

	private MobilePhoneManager phoneManager;
	// 四组扫描结果，未扫描完的组为null
	private List<List<CacheEntity>> groups = new ArrayList<List<CacheEntity>>();
	private ClearAdapter adapter;
	private TextView sizeTV, pathTV;
	private Button clearButton;
	/**
	 * Running total of the -2 reports. It is shown only until the scan ends; after that the header
	 * shows the ticked total.
	 */
	private long findSize;
	/**
	 * Number of group reports received; once it equals groups.size(), the scan is done and
	 * clearing is allowed.
	 */
	private int finishCount;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				// 正在扫描的路径
				ViewUtils.setTextData(pathTV, (String) msg.obj);
				break;
			case -2:
				// msg.obj must be a Long here. The header is redrawn after each report, so reports
				// of 1048576 and 524288 show 1572864 bytes, formatted.
				findSize = findSize + (Long) msg.obj;
				ViewUtils.setTextData(sizeTV, formatSize(findSize));
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				// 一组扫描完成
				List<CacheEntity> list = (List<CacheEntity>) ((Object[]) msg.obj)[0];
				// what 1–4 fills slots 0–3, so a group's position follows its what code, not the
				// order in which reports arrive.
				groups.set(msg.what - 1, list == null ? new ArrayList<CacheEntity>() : list);
				if (++finishCount == groups.size()) {
					ViewUtils.setTextData(pathTV, "扫描完成");
					clearButton.setEnabled(true);
				}
				showSelectSize();
				break;
			case 5:
				// 清理完成，移除已清理的项
				for (List<CacheEntity> group : groups) {
					// removeAll matches by equals, so only the cleared entries leave each group;
					// the groups themselves stay, even when empty.
					group.removeAll((List<CacheEntity>) msg.obj);
				}
				showSelectSize();
				ToastUtil.showInfo(getActivity(), "清理完成");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContextView(R.layout.vqs_mobile_phone_clear_layout);
		setColumnText(R.string.vqs_get_title_text_mobile_phone_clear);
		hiddenIcon();
		View head = ViewUtils.getLayout(this, R.layout.vqs_mobile_phone_clear_listview_head);
		sizeTV = ViewUtils.find(head, R.id.mobile_phone_clear_head_size_tv);
		pathTV = ViewUtils.find(head, R.id.mobile_phone_clear_head_path_tv);
		ExpandableListView listView = ViewUtils.find(this, R.id.mobile_phone_clear_listview);
		// The header is added before setAdapter, which older Android versions require.
		listView.addHeaderView(head);
		for (int i = 0; i < GROUP_TITLES.length; i++) {
			groups.add(null);
		}
		adapter = new ClearAdapter();
		listView.setAdapter(adapter);
		clearButton = ViewUtils.find(this, R.id.mobile_phone_clear_button);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clear();
			}
		});
		// Created last, once the groups, adapter and button that handleMessage uses all exist.
		phoneManager = new MobilePhoneManager(handler, this, null);
	}

	/**
	 * 在后台删除选中项的文件
	 */
	private void clear() {
		// The ticked items are gathered on the main thread, so the worker gets a fixed list and
		// never reads groups.
		final List<CacheEntity> selected = new ArrayList<CacheEntity>();
		for (List<CacheEntity> group : groups) {
			for (CacheEntity cacheEntity : group) {
				if (cacheEntity.isClear()) {
					selected.add(cacheEntity);
				}
			}
		}
		if (selected.isEmpty()) {
			ToastUtil.showInfo(this, "请选择要清理的项");
			return;
		}
		// File deletion runs off the main thread; the result comes back only through message 5.
		new Thread() {
			public void run() {
				for (CacheEntity cacheEntity : selected) {
					// Items without paths are still reported as cleared and removed from their
					// group.
					if (cacheEntity.getFilePaths() != null) {
						for (String path : cacheEntity.getFilePaths()) {
							delete(new File(path));
						}
					}
				}
				handler.obtainMessage(5, selected).sendToTarget();
			}
		}.start();
	}

	private void delete(File file) {
		// Depth first: children are deleted before their directory, because a non-empty directory
		// cannot be deleted. listFiles returns null for a plain file, which ends the recursion.
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				delete(child);
			}
		}
		file.delete();
	}

	private void showSelectSize() {
		long selectSize = 0;
		for (List<CacheEntity> group : groups) {
			selectSize = selectSize + getSelectSize(group);
		}
		// Before the scan ends, the header keeps showing findSize; the ticked total replaces it
		// only after every group has reported.
		if (finishCount == groups.size()) {
			ViewUtils.setTextData(sizeTV, formatSize(selectSize));
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Sums the sizes of ticked entries; a null (still scanning) group counts as 0.
	 */
	private long getSelectSize(List<CacheEntity> group) {
		long size = 0;
		if (group != null) {
			for (CacheEntity cacheEntity : group) {
				if (cacheEntity.isClear()) {
					size = size + cacheEntity.getCacheSize();
				}
			}
		}
		return size;
	}

	private String formatSize(long size) {
		return Formatter.formatFileSize(this, size);
	}

	@Override
	protected void onDestroy() {
		// Asks the manager to stop before the screen goes away, because its messages update this
		// activity's views.
		phoneManager.stopScan();
		super.onDestroy();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Shows each group as a row with the size of its ticked entries, or "扫描中..." while its slot is
	 * null. Its children are the entries found, each with a checkbox bound to isClear.
	 */
	class ClearAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			List<CacheEntity> group = groups.get(groupPosition);
			// A group still scanning reports no children, so expanding it never reaches a null
			// list.
			return group == null ? 0 : group.size();
		}

		@Override
		public List<CacheEntity> getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public CacheEntity getChild(int groupPosition, int childPosition) {
			return groups.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = ViewUtils.getLayout(getActivity(), R.layout.vqs_moblie_phone_clear_item);
			}
			((ImageView) ViewUtils.find(convertView, R.id.phone_tool_item_icon_iv)).setImageResource(GROUP_ICONS[groupPosition]);
			ViewUtils.setTextData(ViewUtils.find(convertView, R.id.phone_tool_item_title_tv), getString(GROUP_TITLES[groupPosition]));
			List<CacheEntity> group = getGroup(groupPosition);
			ViewUtils.setTextData(ViewUtils.find(convertView, R.id.phone_tool_item_size_tv),
					group == null ? "扫描中..." : formatSize(getSelectSize(group)));
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = ViewUtils.getLayout(getActivity(), R.layout.vqs_moblie_phone_clear_child_item);
			}
			final CacheEntity cacheEntity = getChild(groupPosition, childPosition);
			((ImageView) ViewUtils.find(convertView, R.id.phone_tool_item_icon_iv)).setImageDrawable(cacheEntity.getIcon());
			ViewUtils.setTextData(ViewUtils.find(convertView, R.id.phone_tool_item_title_tv), cacheEntity.getTitleName());
			ViewUtils.setTextData(ViewUtils.find(convertView, R.id.phone_tool_item_size_tv), formatSize(cacheEntity.getCacheSize()));
			CheckBox checkBox = ViewUtils.find(convertView, R.id.phone_tool_item_check_cb);
			checkBox.setChecked(cacheEntity.isClear());
			// A new listener is set on every bind and captures this row's entity, so a recycled
			// view toggles the right item. Each tick updates the totals at once.
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cacheEntity.setClear(((CheckBox) v).isChecked());
					showSelectSize();
				}
			});
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
