/*
 * Shows a paged list of system messages fetched from the admin message endpoint. onCreate builds
 * the view and starts getMsg, which fetches page 1 in the background, parses the JSON "data" array
 * into Userinfo rows through getCommentData, and attaches a new YouXiAdapter. When the list
 * reaches its end, onLoadMore starts LoadDataby, which fetches pageNum, appends the rows to
 * dataList and refreshes the adapter. LoadDataby depends on getMsg having already created dataList
 * and the adapter. Back from the title bar or from the hardware key finishes the screen, and first
 * opens MainActivity unless the screen was started with extras.
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.callback.VqsOnScrollCallBack;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.view.CustomListView;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;
import com.sydera.youxiquan.BaseUtil;
import com.sydera.youxiquan.Constant;
import com.sydera.youxiquan.Image;
import com.sydera.youxiquan.NetUtil;
import com.sydera.youxiquan.Userinfo;
import com.sydera.youxiquan.YouXiAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageforAdminActivity extends Activity implements View.OnClickListener
                                                              , VqsOnScrollCallBack {

    private CustomListView commentListView;

    private TextView titletv; //标题

    private ImageView titleIv, titleIv2;  //提交和分享

    private RelativeLayout backLayout; // 返回

    private YouXiAdapter adapter; // 适配器

    /**
     * Created by getMsg and handed to the adapter; LoadDataby appends each later page to this same
     * list, so it is null until the first successful response.
     */
    private List<Userinfo> dataList; // 列表中显示的数据

    /**
     * Replaced by a fresh list on every getCommentData call, so it only holds the most recent page
     * parsed.
     */
    private List<Userinfo> userinfos; // 解析的数据

    private long time = 0l; // 为了防止快速向下滑动致使重复加载数据


    private LoadDataErrorLayout dataErrorLayout;

    // 默认的 页数
    private int pageNum = 1;

    // 返回时是否跳转至主界面
    private boolean isToMain = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        initView();
        // Any intent extras, whatever their keys, turn off the jump to MainActivity on back; a
        // launch without extras keeps the default true.
        if (!OtherUtils.isEmpty(getIntent().getExtras())){
            isToMain = false;
        }
        // The first request uses pageNum 1; getMsg sets pageNum to 2 when it finishes.
        new getMsg().execute();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        commentListView = (CustomListView) findViewById(R.id.my_comment_listview);
        // Registers this activity as the scroll callback, so reaching the bottom of the list calls
        // onLoadMore.
        commentListView.setVqsOnScrollCallBack(this);
        // 给CustomListView设置一初始的底部View
        commentListView.initFooterView();

        // 网络异常
        dataErrorLayout = (LoadDataErrorLayout) findViewById(R.id.my_comment_data_error_layout);

        // 标题 控件
        titletv = (TextView) findViewById(R.id.title_layout_backTv);
        titleIv = (ImageView) findViewById(R.id.title_layout_submitIv);
        titleIv2 = (ImageView) findViewById(R.id.title_layout_shareIv);
        backLayout = (RelativeLayout) findViewById(R.id.title_layout_backLy);
        backLayout.setOnClickListener(this);
        // Both title icons are hidden, leaving only the back area and the title text.
        titleIv.setVisibility(View.GONE);
        titleIv2.setVisibility(View.GONE);

        titletv.setText("系统消息");

    }


    /**
     * 监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.title_layout_backLy:
                if (isToMain){
                    IntentUtils.goTo(this, MainActivity.class);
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
        // Only the first press of back is handled here; a held key (repeat count above 0) and
        // every other key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isToMain){
                IntentUtils.goTo(this, MainActivity.class);
            }
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return false;
    }

    /**
     * 返回评论数据
     */
    private List<Userinfo>  getCommentData(String data) {
        // A new list per call: page rows never mix here, and LoadDataby does the appending.
        userinfos = new ArrayList<Userinfo>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                // getString below throws JSONException when a key is absent, so every listed key
                // must exist in each object.
                JSONObject jo = (JSONObject) array.get(i);
                Userinfo userinfo = new Userinfo();

                userinfo.setAdminMessage(true);

                // Each field is copied only when its string is non-empty, leaving the Userinfo
                // default otherwise.
                if (!"".equals(jo.getString("id"))) {
                    userinfo.setPostsId(jo.getString("id"));
                }

                if (!"".equals(jo.getString("support"))) {
                    userinfo.setUserPraise(jo.getString("support"));
                }

                if (!"".equals(jo.getString("content"))) {
                    userinfo.setMsgContent(jo.getString("content"));
                }

                if (!"".equals(jo.getString("creat_at"))) {
                    userinfo.setUserDate(jo.getString("creat_at"));
                }

                if (!"".equals(jo.getString("content_url"))) {
                    userinfo.setVideoUrl(jo.getString("content_url"));
                }

                if (!"".equals(jo.getString("hub_name"))) {
                    userinfo.setCategoryName(jo.getString("hub_name"));
                }

                if (!"".equals(jo.getString("hub_id"))) {
                    userinfo.setCategoryId(jo.getString("hub_id"));
                }

                if (!"".equals(jo.getString("user_id"))) {
                    userinfo.setUserId(jo.getString("user_id"));
                }

                if (!"".equals(jo.getString("user_avatar"))) {
                    userinfo.setUserIconurl(jo.getString("user_avatar"));
                }

                if (!"".equals(jo.getString("user_nickname"))) {
                    userinfo.setUserName(jo.getString("user_nickname"));
                }

                if (!"".equals(jo.getString("user_honor"))){
                    userinfo.setIsEdit(jo.getString("user_honor"));
                }

                if (!"".equals(jo.getString("gameid"))){
                    userinfo.setAppId(jo.getString("gameid"));
                }

                if (!"".equals(jo.getString("game_icon"))){
                    userinfo.setAppIconurl(jo.getString("game_icon"));
                }

                if (!"".equals(jo.getString("game_title"))){
                    userinfo.setAppName(jo.getString("game_title"));
                }

                if (!"".equals(jo.getString("game_briefContent"))){
                    userinfo.setAppDescrible(jo.getString("game_briefContent"));
                }

                // 如果有图片
                if (!OtherUtils.isEmpty(jo.getString("pic"))) {

                    String imgs = jo.getString("pic");
                    String[] tempstr = imgs.split(",");
                    if (tempstr.length > 0) {
                        List<String> paths = Arrays.asList(tempstr);

                        // 转成 缩略图
                        List<String> newpath = new ArrayList<>();
                        for (int j = 0; j < paths.size(); j++) {
                            String temp = paths.get(j);
                            // Takes everything before the last dot, so "200x200.jpg" replaces the
                            // whole extension.
                            String content = temp.substring(0, temp.lastIndexOf("."));
                            newpath.add(content + "200x200" + ".jpg");
                        }
                        userinfo.setImageurls(paths);
                        ArrayList<Image> imgslist = new ArrayList<Image>();
                        for (int j = 0; j < newpath.size(); j++) {
                            imgslist.add(new Image(newpath.get(j)));
                        }
                        userinfo.setImages(imgslist);
                    }

                }

                if (!"".equals(jo.getString("score"))) {
                    userinfo.setUserScore(jo.getString("score"));
                }

                // 评论数
                if (!"".equals(jo.getString("replyCount"))) {
                    userinfo.setDisscuss(jo.getString("replyCount"));
                }

                // These two fields skip the empty-string check, so an empty value is stored as "".
                userinfo.setShareurl(jo.getString("murl"));

                userinfo.setUserClient(jo.getString("equipment"));

                userinfos.add(userinfo);
            }
        } catch (JSONException e) {
            // Rows added before the failing object stay in userinfos and are still returned below.
            e.printStackTrace();
        }

        return userinfos;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

        // With time starting at 0 the first call always passes; a second call within 1000 ms of
        // the last request is ignored.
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
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            Map<String, Object> map = new HashMap<>();
            // Requests the page number currently held in pageNum, which getMsg sets to 2 after the
            // first load.
            map.put("page", pageNum);
            map.put("version", Constant.VERSION_CODE);
            map.put("qudao", Constant.QUDAO);

            String res = NetUtil.requestGet(Constant.ADMIN_MESSAGE, map, "UTF-8");
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            // 代表分页有 10条数据
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                String code = jsonObject.getString("error");
                // The error code is compared as the string "0" here, while getMsg reads it with
                // getInt.
                if ("0".equals(code)) {

                    String data = jsonObject.getString("data");
                    List<Userinfo> ls = getCommentData(data);
                    // Appends to the list created by getMsg, then tells the adapter to redraw.
                    dataList.addAll(ls);
                    adapter.notifyDataSetChanged();

                    // Pages hold 10 rows; fewer marks the end, e.g. 7 rows shows the completed
                    // footer.
                    if (ls.size()<10){
                        BaseUtil.showFooterCompleteInfo(commentListView,adapter);
                    }
                    // Advances only after an error-0 response, so another error code or unparsable
                    // JSON leaves the same page to be requested again.
                    pageNum ++;
                }else {
                    BaseUtil.showFooterCompleteInfo(commentListView,adapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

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
            map.put("page", pageNum);
            map.put("version", Constant.VERSION_CODE);
            map.put("qudao", Constant.QUDAO);

            String res = NetUtil.requestGet(Constant.ADMIN_MESSAGE, map, "UTF-8");
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden before parsing, so it is gone on success, on an error code and on a JSON
            // failure alike.
            dataErrorLayout.hideAllLayout();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("error");
                if (code == 0) {


                    String data = jsonObject.getString("data");
                    // Replaces dataList with the parsed first page.
                    dataList = getCommentData(data);

                    adapter = new YouXiAdapter(MessageforAdminActivity.this);

                    adapter.setList(dataList);
                    commentListView.setAdapter(adapter);
                    if(dataList.size()<10){
                        BaseUtil.showFooterCompleteInfo(commentListView,adapter);
                    }
                } else {
                    // A non-zero error code shows the list's empty view instead of an adapter.
                    BaseUtil.getEmptyView(MessageforAdminActivity.this,commentListView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Set to 2 on every outcome, including failure, so the next load-more always asks for
            // page 2.
            pageNum = 2;
        }
    }
}
