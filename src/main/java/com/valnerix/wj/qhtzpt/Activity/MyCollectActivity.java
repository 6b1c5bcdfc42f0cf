/*
 * Lists the user's saved articles from App.Comment_CollectCURD.Get_list, using the token and
 * user_id saved in the "token" preferences file. onCreate reads those values into fields once,
 * then loadData fetches page 1. On code 200 with data, showList builds the adapter, the item
 * clicks and the refresh-layout listener that runs loadMore. Both requests share params(), so only
 * the page number differs between them. Tapping an item opens DetailActivity for the saved URL.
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
import com.valnerix.wj.qhtzpt.Adapter.MyCollectAdapter;
import com.valnerix.wj.qhtzpt.Gson.MyCollect;
import com.valnerix.wj.qhtzpt.MyApp;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.k;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 */
public class MyCollectActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MyCollectAdapter adapter;
    /**
     * These are read once in onCreate; missing keys become empty strings, and those are still put
     * into every request.
     */
    private String token, userId;
    /**
     * Next page to request. Page 1 comes from loadData, so this starts at 2 and is advanced as
     * each loadMore request is built.
     */
    private int page = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        SharedPreferences prefs = getSharedPreferences("token", Context.MODE_PRIVATE);
        token = prefs.getString("token", "");
        userId = prefs.getString("user_id", "");
        recyclerView = findViewById(R.id.rec_mycollect);
        refreshLayout = findViewById(R.id.refreshLayout);
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadData();
    }

    /**
     * The page parameter shadows the field, so the caller chooses the page: loadData passes 1 and
     * loadMore passes the field's current value.
     */
    private Map<String, String> params(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Comment_CollectCURD.Get_list");
        params.put("token", token);
        params.put("userid", userId);
        // type comes from MyApp.getChannelCode(), the same value that the post-list and reply
        // requests send.
        params.put("type", MyApp.getChannelCode());
        params.put("page", String.valueOf(page));
        return params;
    }

    private void loadData() {
        HttpCall call = HttpClient.post(ApiUrls.apiBaseUrl).params(params(1));
        call.execute(new ResponseCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // Gson fills MyCollect by matching field names to JSON keys; an absent code stays
                // 0 and fails the 200 check.
                MyCollect gson = new Gson().fromJson(response.body(), MyCollect.class);
                if (gson.getCode() == 200 && gson.getData() != null) {
                    showList(gson.getData());
                }
            }
        });
    }

    private void showList(final List<MyCollect.DataBean> items) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCollectAdapter(R.layout.item_yaowen, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (!AppUtils.isFastClick()) {
                    Intent intent = new Intent();
                    // The extras id 7, title, url and collect 1 match those ZiXunFragment sends
                    // for a news item, so DetailActivity gets the same inputs from both lists.
                    intent.putExtra("id", 7);
                    intent.putExtra("title", items.get(position).getTitle());
                    intent.putExtra("url", items.get(position).getUrl());
                    intent.putExtra("collect", 1);
                    intent.setClass(MyCollectActivity.this, DetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        refreshLayout.a(new e() {
            @Override
            public void a(k refreshlayout) {
                loadMore();
            }
        });
    }

    private void loadMore() {
        // page++ passes the current value and then advances it. For example, the first load-more
        // call sends 2 and the second sends 3, even when a response brings no items.
        HttpCall call = HttpClient.post(ApiUrls.apiBaseUrl).params(params(page++));
        call.execute(new ResponseCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                refreshLayout.l();
                MyCollect gson = new Gson().fromJson(response.body(), MyCollect.class);
                if (gson.getCode() == 200) {
                    // Non-empty pages are appended; an empty or null list takes the else branch,
                    // and a non-200 code changes nothing.
                    if (gson.getData() != null && gson.getData().size() > 0) {
                        adapter.appendItems(gson.getData());
                        refreshLayout.h(true);
                    } else {
                        refreshLayout.m();
                    }
                }
            }
        });
    }
}
