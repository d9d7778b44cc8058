/*
 * Shows a paged list of review items fetched from the server, with pull-to-refresh and
 * pull-to-load-more. getData requests the current page and appends the parsed PingCe items to the
 * shared list field, and the inner StaggeredAdapter reads that list to draw rows. A refresh clears
 * the list and resets page to 1 before requesting. Load-more requests the next page. Tapping a row
 * opens InformationAvticity with the item's newsId.
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.NetworkImageView;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.constant.GlobalURLNEW;
import com.sydera.iphoneassess.entity.PingCe;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.manage.ImageManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;
import com.sydera.youxiquan.BaseUtil;

import imagepull.PLA_AdapterView;
import imagepull.XListView;
import imagepull.XListViewHeader;

import java.util.ArrayList;
import java.util.List;

public class PingceActivity extends BannerBaseActivity implements XListView.IXListViewListener{
	LoadDataErrorLayout loadingLayout;
	XListViewHeader mHeaderView;
	private XListView xlistview;
	private StaggeredAdapter mAdapter;
	/**
	 * Page number sent with the next request; starts at 1 and goes up by one after each successful
	 * response.
	 */
	private int page=1;
	/**
	 * Backing data shared by the adapter and the click handler; it grows across pages until a
	 * refresh clears it.
	 */
	private List<PingCe> list=new ArrayList<PingCe>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContextView(R.layout.activity_pingce);
		setColumnText("娱乐评测");
		hiddenIcon();
		loadingLayout = ViewUtils.find(this, R.id.load_data_error_layout);
		xlistview=ViewUtils.find(this, R.id.list);
		xlistview.setPullLoadEnable(true);
		xlistview.setPullRefreshEnable(true);
		xlistview.setXListViewListener(this);
		mAdapter=new StaggeredAdapter();
		xlistview.setAdapter(mAdapter);
		xlistview.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle=new Bundle();
				// positions are shifted by the list header; the one after the last item is the footer
				if ((list.size()+1)==position) {
					ToastUtil.showInfo(PingceActivity.this, "已经到底了....");
				}else {
					// With the header at position 0, tapping position 1 opens list.get(0); with 10
					// items, position 11 is the footer handled above.
					bundle.putString("newsId", list.get(position-1).getNewsid());
					IntentUtils.goTo(PingceActivity.this,InformationAvticity.class,bundle );
				}

			}
		});
		// The first load does not clear anything, so it requests page 1 onto the empty list.
		getData(false);

	}
	private void getData(Boolean isrefresh) {
		// Clearing and resetting before the request makes the response replace the old items
		// instead of adding to them.
		if (isrefresh) {
			list.clear();
			page=1;
		}
		// The URL is PING_CE followed by the value from BaseUtil.getContentData, and the page is
		// sent as a string.
		HttpManager.getInstance().getPage(GlobalURLNEW.PING_CE+BaseUtil.getContentData(getActivity()), page+"", new HttpCallBackInterface() {

			@Override
			public void onSuccess(String result) {
				// An empty body skips parsing but still falls through to stop the indicators and
				// advance the page.
				if (!"".equals(result)) {
					try {
						JSONObject jsonObject = JSONObject.parseObject(result);
						String error=  jsonObject.getString("error");
						// Only an error field of "0" counts as success; any other value shows the
						// no-data layout.
						if ("0".equals(error)) {
							loadingLayout.hideAllLayout();
							JSONArray obj = jsonObject.getJSONArray("data");
							// The data array is serialized back to text and parsed by fastjson
							// into PingCe objects.
							List<PingCe> mlist=JSONObject.parseArray(obj.toString(),PingCe.class);
							list.addAll(mlist);
						} else {
							loadingLayout.showNoDataLayout(8);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Both indicators are stopped because the same callback serves refresh and
				// load-more.
				xlistview.stopRefresh();
				xlistview.stopLoadMore();
				mAdapter.notifyDataSetChanged();
				page=page+1;
			}

			@Override
			public void onFailure(String errorID) {
				xlistview.stopRefresh();
				xlistview.stopLoadMore();
				// A failure leaves page unchanged, so the next load-more asks for the same page
				// again.
				loadingLayout.showNetworkErrorLayout(1, null);
			}
		});

	}
	@Override
	public Activity getActivity() {
		return this;
	}
	@Override
	public void onRefresh() {
		getData(true);
	}
	@Override
	public void onLoadMore() {
		getData(false);

	}
	public class StaggeredAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The count covers only the data items; the list view adds its header and footer
			// positions itself.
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
			PingCe info=list.get(position);
			ViewHolder holder;
			// Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag
			// only when no convertView is passed in.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pingce_item, null);
				holder = new ViewHolder();
				holder.imageView = ViewUtils.find(convertView, R.id.image_item);
				holder.title = ViewUtils.find(convertView, R.id.tv_ce_title);
				holder.tv_ce_content=ViewUtils.find(convertView, R.id.tv_ce_content);
				holder.tv_ce_num=((TextView) ViewUtils.find(convertView, R.id.tv_ce_num));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageManager.getInstance().setNetBitmap(
					0, info.getIcon(), holder.imageView);
			holder.title.setText(info.getTitle());
			// Appends a fixed suffix to the view count for display.
			holder.tv_ce_num.setText(info.getViews()+"人浏览");
			return convertView;
		}
		class ViewHolder {
			NetworkImageView imageView;
			TextView title,tv_ce_content,tv_ce_num;
		}
	}
}
