/*
 * Shows a paged list of reply messages for one user, fetched from the personal message endpoint.
 * onCreate picks the user id: from the content of a MiPushMessage under "key_message" when the
 * intent has extras, otherwise from the logged-in user, in which case the unread count is also
 * reset and broadcast. getMsg loads page 1 into a new PostsCommetAdapter, and reaching the end of
 * the list runs LoadDataby for pageNum. Both tasks parse through getreplydata, which appends to
 * the shared replyUsers list, so every page accumulates in one list. Tapping a row opens
 * MsgDetailActivity for that row's post id.
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.user.manager.ThirdUserLogonUtil;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.callback.VqsOnScrollCallBack;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.view.CustomListView;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;
import com.sydera.youxiquan.BaseUtil;
import com.sydera.youxiquan.Constant;
import com.sydera.youxiquan.Image;
import com.sydera.youxiquan.MsgDetailActivity;
import com.sydera.youxiquan.NetUtil;
import com.sydera.youxiquan.PostsCommetAdapter;
import com.sydera.youxiquan.ReplyUser;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageforMeActivity extends Activity implements View.OnClickListener
                                                              , VqsOnScrollCallBack {

    private CustomListView customListView;

    private TextView titletv; //标题

    private ImageView titleIv, titleIv2;  //提交和分享

    private RelativeLayout backLayout; // 返回

    private PostsCommetAdapter adapter; // 适配器

    /**
     * After any successful parse this refers to replyUsers itself, because getreplydata returns
     * that list.
     */
    private List<ReplyUser> dataList; // 列表中显示的数据

    /**
     * Never cleared: each getreplydata call appends to it, so it holds the rows of every page
     * parsed so far.
     */
    private List<ReplyUser> replyUsers = new ArrayList<>(); // 解析的数据

    private LoadDataErrorLayout dataErrorLayout;

    /**
     * Holds the picture URLs of the most recently parsed reply that had pictures; the field is
     * reused across rows.
     */
    private List<String> commentImgs;

    private long time = 0l; // 为了防止快速向下滑动致使重复加载数据

    // 默认的 页数
    private int pageNum = 1;

    // 返回时是否跳转至主界面
    private boolean isToMain = false;

    /**
     * Sent as "userid" on every request made by both tasks.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        initView();

        // Starts a login when no user info is held.
        if (OtherUtils.isEmpty(VqsApplication.userInfo)){
            ThirdUserLogonUtil.userLogin(this);
        }

        // Any extras are taken as a push launch: the "key_message" extra is cast to MiPushMessage
        // and its content becomes the user id, and back then also opens MainActivity.
        if (!OtherUtils.isEmpty(getIntent().getExtras())){
            MiPushMessage message = (MiPushMessage) getIntent()
                    .getSerializableExtra("key_message");
            userId = message.getContent();
            isToMain = true;
        }  else {
            userId=VqsApplication.userInfo.getUserId();
            // The unread count is reset only when the screen is opened without extras.
            sendInfo();
        }
        new getMsg().execute();
    }

/**
 * 未读消息变为0
 */
private void sendInfo() {
    // Sets the local count to "0", then broadcasts Constant.MSG_ACTION with "msg" = "0" so
    // receivers registered for that action get the new count.
    VqsApplication.userInfo.setUnReadMsg("0");
    Intent intent = new Intent(Constant.MSG_ACTION);
    intent.putExtra("msg", "0");
    sendBroadcast(intent);
}

    /**
     * 初始化控件
     */
    private void initView() {
        customListView = (CustomListView) findViewById(R.id.my_comment_listview);
        customListView.setVqsOnScrollCallBack(this);
        // Row taps go to itemcl, which opens the detail screen.
        customListView.setOnItemClickListener(itemcl);
        // 给CustomListView设置一初始的底部View
        customListView.initFooterView();

        // 网络异常
        dataErrorLayout = (LoadDataErrorLayout) findViewById(R.id.my_comment_data_error_layout);

        // 标题 控件
        titletv = (TextView) findViewById(R.id.title_layout_backTv);
        titleIv = (ImageView) findViewById(R.id.title_layout_submitIv);
        titleIv2 = (ImageView) findViewById(R.id.title_layout_shareIv);
        backLayout = (RelativeLayout) findViewById(R.id.title_layout_backLy);
        backLayout.setOnClickListener(this);
        titleIv.setVisibility(View.GONE);
        titleIv2.setVisibility(View.GONE);

        titletv.setText("我的消息");

    }



    /**
     * 监听
     * @param v 点击View 控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.title_layout_backLy:
                if (isToMain){
                    IntentUtils.goTo(this,MainActivity.class);
                }
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 物理按键 "返回"
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back is handled here; a held key and every other key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isToMain){
                IntentUtils.goTo(this,MainActivity.class);
            }
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return false;
    }

    /**
     * Creates no new list: parsed rows are appended to replyUsers, and a missing key throws
     * JSONException, ending the loop early.
     */
    private List<ReplyUser>  getreplydata(String data) {

        try {
            JSONArray replyarray = new JSONArray(data);
            for (int i = 0; i < replyarray.length(); i++) {
                JSONObject joo = (JSONObject) replyarray.get(i);
                ReplyUser replyUser = new ReplyUser();

                if (!"".equals(joo.getString("content"))) {
                    replyUser.setReplyContent(joo.getString("content"));
                }

                if (!"".equals(joo.getString("creat_at"))) {
                    replyUser.setReplyTime(joo.getString("creat_at"));
                }

                if (!"".equals(joo.getString("user_nickname"))) {
                    replyUser.setReplyUserName(joo.getString("user_nickname"));
                }

                if (!"".equals(joo.getString("card_id"))) {
                    replyUser.setPostsId(joo.getString("card_id"));
                }

                if (!"".equals(joo.getString("user_avatar"))) {
                    replyUser.setReplyUserIcon(joo.getString("user_avatar"));
                }

                if (!"".equals(joo.getString("support"))) {
                    replyUser.setReplyPraisenum(joo.getString("support"));
                }

                if (!"".equals(joo.getString("user_equipment"))) {
                    replyUser.setReplyClient(joo.getString("user_equipment"));
                }

                if (!"".equals(joo.getString("user_honor"))) {
                    replyUser.setReplyUserHonor(joo.getString("user_honor"));
                }

                if (!"".equals(joo.getString("user_id"))) {
                    replyUser.setReplyUserid(joo.getString("user_id"));
                }

                if (!"".equals(joo.getString("id"))) {
                    replyUser.setReplyid(joo.getString("id"));
                }

                // Comma-separated URLs are used as they are, with no thumbnail conversion; each
                // becomes one Image.
                if (OtherUtils.isNotEmpty(joo.getString("pic_url"))) {
                    String[] tempstr = joo.getString("pic_url").split(",");

                    if (tempstr.length > 0) {
                        commentImgs = Arrays.asList(tempstr);
                        replyUser.setImageurls(commentImgs);
                    }
                    ArrayList<Image> imgslist = new ArrayList<Image>();
                    for (int j = 0; j < commentImgs.size(); j++) {
                        imgslist.add(new Image(commentImgs.get(j)));
                    }

                    replyUser.setImages(imgslist);

                }
                // Every parsed object is added, even when all its fields were empty.
                replyUsers.add(replyUser);

            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

        // Returns the shared field, so callers receive the accumulated rows of all pages, not just
        // this one.
        return replyUsers ;
    }

    private AdapterView.OnItemClickListener itemcl = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReplyUser replyUser = (ReplyUser) parent.getItemAtPosition(position);
                Intent intent = new Intent(MessageforMeActivity.this,MsgDetailActivity.class);
                // Passes the row's post id (from "card_id") under the key "replyuser".
                intent.putExtra("replyuser",replyUser.getPostsId());
                startActivity(intent);

        }
    };

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

        // With time starting at 0 the first call always passes; another call within 1000 ms of the
        // last request is ignored.
        if (System.currentTimeMillis() - time > 1000) {
            new LoadDataby().execute();
            time = System.currentTimeMillis();
        }
    }

    @Override
    public void downData() {

    }

    // 滚动 到底，在去加载数据
    class LoadDataby extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            Map<String, Object> param = new HashMap<>();
            param.put("userid", userId);
            param.put("page", pageNum);
            param.put("version", Constant.VERSION_CODE);
            param.put("qudao", Constant.QUDAO);

            String result = NetUtil.requestGet(Constant.MY_MESSAGE, param, "UTF-8");
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("error");
                if (code == 0) {
                    String data = jsonObject.getString("data");
                    // getreplydata has already appended the new page to replyUsers, the list
                    // dataList refers to, so only a redraw is needed here.
                    dataList = getreplydata(data);
                    adapter.notifyDataSetChanged();

                }else {
                    // A non-zero error code marks the list as complete.
                    BaseUtil.showFooterCompleteInfo(customListView,adapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Advances after every response, including an error code or a JSON failure, so a
            // failed page is not requested again.
            pageNum ++;

        }
    }

    class getMsg extends AsyncTask<String,Void,String>{

        @Override
        protected void onPreExecute() {

            // The status layout is visible only while the request runs; onPostExecute hides it.
            dataErrorLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            Map<String, Object> map = new HashMap<>();
            map.put("userid", userId);
            map.put("page", pageNum);
            map.put("version", Constant.VERSION_CODE);
            map.put("qudao", Constant.QUDAO);

            String res = NetUtil.requestGet(Constant.MY_MESSAGE, map, "UTF-8");
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden before parsing, so it is gone on every outcome.
            dataErrorLayout.hideAllLayout();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("error");
                if (code == 0) {


                    String data = jsonObject.getString("data");
                    dataList = getreplydata(data);

                    // The adapter is created once, here, with the shared list; LoadDataby only
                    // calls notifyDataSetChanged on it.
                    adapter = new PostsCommetAdapter(MessageforMeActivity.this,dataList);

                    customListView.setAdapter(adapter);
                    // Pages hold 10 rows; fewer marks the end, e.g. 4 rows shows the completed
                    // footer.
                    if (dataList.size()<10){
                        BaseUtil.showFooterCompleteInfo(customListView,adapter);

                    }

                } else {
                    // A non-zero error code shows the list's empty view instead of an adapter.
                    BaseUtil.getEmptyView(MessageforMeActivity.this,customListView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Set to 2 on every outcome, so the first load-more always asks for page 2.
            pageNum = 2;
        }
    }
}
