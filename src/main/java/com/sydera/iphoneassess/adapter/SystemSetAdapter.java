/*
 * Backs the settings list: each row takes its title from a string array, and every row except row
 * 8 shows a checkbox bound to a stored boolean preference. getView reads the stored flag for a
 * row, tags the checkbox with the row position and registers this adapter as its listener.
 * onCheckedChanged then turns that tag back into a row number to pick the preference key to write
 * and any side effect to run, such as the floating-window service or push registration. Row 8 has
 * no switch; it shows the installed version name and starts an update check when tapped.
 */
package com.sydera.iphoneassess.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.network.UpdateAppNetWork;
import com.sydera.iphoneassess.utils.AppUtils;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;
import com.sydera.iphoneassess.utils.ShellCmdUtils;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import speed.LxService;

public class SystemSetAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

	private Context mContext;
	private String[] titles, headTitles, contentInfos;
	private boolean isRoot;

	public SystemSetAdapter(Context context) {
		titles = context.getResources().getStringArray(
				R.array.manager_system_set_show_str);
		headTitles = context.getResources().getStringArray(
				R.array.system_set_item_head_string_array);
		contentInfos = context.getResources().getStringArray(
				R.array.system_set_item_content_string_array);
		mContext = context;
		// Root status is sampled only once, here, so the row-2 switch keeps using this value until
		// a new adapter is built.
		isRoot = ShellCmdUtils.isRoot();
	}

	@Override
	public int getCount() {

		// The row count comes from titles alone, yet getView indexes headTitles up to [2] and
		// contentInfos up to [5], so those arrays need at least 3 and 6 entries.
		return titles.length;
	}

	@Override
	public String getItem(int position) {

		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is nothing to recycle; a recycled row brings its
		// ViewHolder back through the view tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.vqs_manager_system_set_item, null);
			holder = new ViewHolder();
			holder.titleTV = ViewUtils.find(convertView,
					R.id.manager_system_set_item_title_tv);
			holder.switchbt = ViewUtils.find(convertView,
					R.id.manager_system_set_switch_button);
			holder.headTitleTV = ViewUtils.find(convertView,
					R.id.manager_system_set_item_head_title_tv);
			holder.contentTV = ViewUtils.find(convertView,
					R.id.manager_system_set_item_content_tv);
			holder.layout = ViewUtils.find(convertView,
					R.id.manager_system_set_item_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ViewUtils.setTextData(holder.titleTV, getItem(position));
		// The position stored on the checkbox is the only link onCheckedChanged has back to the
		// row, and therefore to the preference key.
		holder.switchbt.setTag(position);
		// A recycled view may have been row 8 (switch hidden, clickable, different background) or
		// a row with its head and content text shown, so every row is first reset to these
		// defaults and the switch below then opts back in.
		ViewUtils.setVisibility(View.VISIBLE, holder.switchbt);
		ViewUtils.setVisibility(View.GONE, holder.headTitleTV,
				holder.contentTV);
		holder.switchbt.setOnCheckedChangeListener(this);
		holder.layout.setOnClickListener(null);
		holder.layout.setBackgroundResource(R.drawable.white_drawable);
		boolean isChecked = false;
		// Head titles and content strings are not indexed by row: rows 0, 2 and 4 use headTitles
		// 0, 1 and 2, and rows 0, 1, 2, 4, 5 and 7 use contentInfos 0 to 5 in order.
		switch (position) {
		case 0:
			isChecked = SharedPreferencesUtils
					.getBooleanDate("system_set_item_show_image_type");
			ViewUtils.setVisibility(View.VISIBLE, holder.headTitleTV,
					holder.contentTV);
			ViewUtils.setTextData(holder.headTitleTV, headTitles[0]);
			ViewUtils.setTextData(holder.contentTV, contentInfos[0]);
			break;

		case 1: 
			isChecked = SharedPreferencesUtils
					.getBooleanDate("system_set_item_zero_flow_upgrade_type");
			ViewUtils.setTextData(holder.contentTV, contentInfos[1]);
			ViewUtils.setVisibility(View.VISIBLE, holder.contentTV);
			break;
		case 2:
			isChecked = SharedPreferencesUtils
					.getBooleanDate("system_set_item_root_user_install_type");
			ViewUtils.setVisibility(View.VISIBLE, holder.headTitleTV,
					holder.contentTV);
			ViewUtils.setTextData(holder.headTitleTV, headTitles[1]);
			ViewUtils.setTextData(holder.contentTV, contentInfos[2]);
			break;
		case 3:
			isChecked = SharedPreferencesUtils
					.getBooleanDate("system_set_item_auto_delect_package_type");
			break;
		case 4:		//悬窗开关
			isChecked = SharedPreferencesUtils
					.getBooleanDate("system_set_item_multi_float_type");
			ViewUtils.setVisibility(View.VISIBLE, holder.headTitleTV,
					holder.contentTV);
			ViewUtils.setTextData(holder.headTitleTV, headTitles[2]);
			ViewUtils.setTextData(holder.contentTV, contentInfos[3]);
			break;
		case 5:
			isChecked = SharedPreferencesUtils
					.getBooleanDate("system_set_item_app_upgrade_prompt_type");
			ViewUtils.setTextData(holder.contentTV, contentInfos[4]);
			ViewUtils.setVisibility(View.VISIBLE, holder.contentTV);
			break;
		case 6:
			// On until it is turned off.
			isChecked = SharedPreferencesUtils
					.getBooleanDates("system_set_item_multi_task_down_type");
			break;
			case 7:
               isChecked = SharedPreferencesUtils
                       .getBooleanDates("system_set_item_multi_message_type");
                    ViewUtils.setTextData(holder.contentTV, contentInfos[5]);
                    ViewUtils.setVisibility(View.VISIBLE, holder.contentTV);
				break;
		case 8:
			// Row 8 is the only row without a switch, so onCheckedChanged never receives position
			// 8.
			ViewUtils.setVisibility(View.GONE, holder.switchbt);
			ViewUtils.setTextData(holder.contentTV,
					R.string.system_set_item_upgrade_check_content_text,
					AppUtils.queryVersionName(mContext.getPackageManager(),
							mContext.getPackageName()));
			ViewUtils.setVisibility(View.VISIBLE, holder.contentTV);
			holder.layout
					.setBackgroundResource(R.drawable.item_backgroup_chage_drawable);
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToastUtil.showInfo(mContext, "正在检查更新,请稍候...");
					UpdateAppNetWork.checkVqsUpdate(mContext,
							"down_vqs_update_system");
				}
			});
			break;
		default:
			break;
		}
		holder.switchbt.setChecked(isChecked);
		return convertView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag set in getView is an Integer; String.valueOf followed by parseInt turns it back
		// into the row number.
		switch (Integer.parseInt(String.valueOf(buttonView.getTag()))) {
		case 0:
			SharedPreferencesUtils.setBooleanDate(
					"system_set_item_show_image_type", isChecked);
			break;
		case 1:
			SharedPreferencesUtils.setBooleanDate(
					"system_set_item_zero_flow_upgrade_type", isChecked);
			break;
		case 2:
			// Without root the preference is left unchanged and the switch is forced back off, so
			// the row cannot stay checked.
			if (isRoot) {
				SharedPreferencesUtils.setBooleanDate(
						"system_set_item_root_user_install_type", isChecked);
			} else {
				ToastUtil.showInfo(mContext, "手机未ROOT,无法开启次服务");
				buttonView.setChecked(false);
			}
			break;
		case 3:
			SharedPreferencesUtils.setBooleanDate(
					"system_set_item_auto_delect_package_type", isChecked);
			break;
		case 4:	//悬窗开关
			SharedPreferencesUtils.setBooleanDate(
					"system_set_item_multi_float_type", isChecked);
			// The preference is saved first, so a freshly started service can read the new value;
			// a running instance is told directly to show or cancel its window.
			Intent service=new Intent(mContext, LxService.class);
			// Not running yet: starting it shows or hides the window by the value just saved.
			if (LxService.getInstance() == null) {
				mContext.startService(service);
			} else if (isChecked) {
				LxService.getInstance().WindowShow();
			}else {
				LxService.getInstance().WindowCanle();
			}
			
			break;
		case 5:
			SharedPreferencesUtils.setBooleanDate(
					"system_set_item_app_upgrade_prompt_type", isChecked);
			break;
		case 6:
			SharedPreferencesUtils.setBooleanDate(
					"system_set_item_multi_task_down_type", isChecked);
			break;
			case 7:
				SharedPreferencesUtils.setBooleanDates(
						"system_set_item_multi_message_type", isChecked);
				// Checking the row registers and resumes push with the given app id and key;
				// unchecking only pauses it.
				if (isChecked){
					MiPushClient.registerPush(mContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
					MiPushClient.resumePush(mContext, null);


				}else {

					MiPushClient.pausePush(mContext, null);

				}

				break;
		default:
			break;
		}
	}

	/**
	 * Caches the row's views so recycled rows skip the lookups by id.
	 */
	class ViewHolder {
		TextView titleTV, headTitleTV, contentTV;
		CheckBox switchbt;
		View layout;
	}

}
