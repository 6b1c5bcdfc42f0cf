/*
 * Shows the posts the logged-in user has published, from App.Comment_CURD.My_list, plus a button
 * that opens FaBuActivity to write a new one. The list is fetched in onResume rather than
 * onCreate, so it loads on first display and again each time the screen returns to the front, such
 * as after publishing. Each successful load replaces the adapter through showList, and there is no
 * paging. Tapping a post opens PJDetailActivity with its id, content and time.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.net.http.HttpClient;
import com.net.http.callback.ResponseCallback;
import com.net.http.model.HttpResponse;
import com.net.http.request.HttpCall;
import com.valnerix.wj.qhtzpt.Adapter.MyFaBuAdapter;
import com.valnerix.wj.qhtzpt.Gson.TuiJianGson;
import com.valnerix.wj.qhtzpt.MyApp;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的发布
 */
public class MyFaBuActivity extends AppCompatActivity {

    /**
     * This is the only view kept in a field, because each load replaces its layout manager and
     * adapter.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fa_bu);
        recyclerView = findViewById(R.id.rec_myfabu);
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.bt_fabu).setOnClickListener(new View.OnClickListener() {// 发布
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyFaBuActivity.this, FaBuActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从发布页返回时重新加载
        loadData();
    }

    private void loadData() {
        // The token and user id are read again on every load rather than cached, so a value saved
        // while this screen was paused is used on return.
        SharedPreferences prefs = getSharedPreferences("token", Context.MODE_PRIVATE);
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Comment_CURD.My_list");
        params.put("token", prefs.getString("token", ""));
        params.put("userid", prefs.getString("user_id", ""));
        params.put("type", MyApp.getChannelCode());
        HttpCall call = HttpClient.post(ApiUrls.apiBaseUrl).params(params);
        call.execute(new ResponseCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                TuiJianGson gson = new Gson().fromJson(response.body(), TuiJianGson.class);
                // Only a 200 code with non-null data replaces the list; otherwise the previous
                // adapter stays.
                if (gson.getCode() == 200 && gson.getData() != null) {
                    showList(gson.getData());
                }
            }
        });
    }

    private void showList(final List<TuiJianGson.DataBean> items) {
        // A new layout manager and adapter are set on every load, so the list shows exactly the
        // latest response.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyFaBuAdapter adapter = new MyFaBuAdapter(R.layout.item_bbs, items, getResources());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (!AppUtils.isFastClick()) {
                    Intent intent = new Intent();
                    // These three extras are what PJDetailActivity reads to show the post and to
                    // request its replies by id.
                    intent.putExtra("id", items.get(position).getId());
                    intent.putExtra("content", items.get(position).getContent());
                    intent.putExtra("time", items.get(position).getTime());
                    intent.setClass(MyFaBuActivity.this, PJDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
