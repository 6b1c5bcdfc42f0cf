/*
 * Requests one list of items when the screen is created and shows it in a vertical list when the
 * reply code is 200. Tapping an item either opens DetailActivity with the item's url or calls
 * c_2.a with a message. The choice depends on whether b_2.a returns true for that url. The back
 * button finishes the activity.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.b_2;
import com.blankj.utilcode.util.c_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.net.http.HttpClient;
import com.net.http.callback.StringCallback;
import com.net.http.model.Response;
import com.net.http.request.HttpRequest;
import com.valnerix.wj.qhtzpt.Adapter.KuaiXunAdapter;
import com.valnerix.wj.qhtzpt.Gson.KuaiXunGson;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快讯
 */
public class KuaiXunActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuai_xun);
        initViews();
        // Runs after initViews, because showNews uses recyclerView.
        getKuaiXun();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.rec_liebiao);
        refreshLayout = findViewById(R.id.refreshLayout);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getKuaiXun() {
        Map<String, String> map = new HashMap<>();
        // The service name is the only parameter sent.
        map.put("service", "App.Mixed_Cnfol.Kx");
        ((HttpRequest) HttpClient.request(ApiUrls.apiBaseUrl)
                .params(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        Gson gson = new Gson();
                        KuaiXunGson kuaiXunGson = gson.fromJson(json, KuaiXunGson.class);
                        // Any other code leaves the list empty with no message.
                        if (kuaiXunGson.getCode() == 200)
                            showNews(kuaiXunGson.getData());
                    }
                });
    }

    /**
     * data is final because the anonymous click listener below reads it.
     */
    private void showNews(final List<KuaiXunGson.DataBean> data) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        KuaiXunAdapter adapter = new KuaiXunAdapter(R.layout.item_yaowen, data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The adapter was built from this same list, so position i is the row that was
                // tapped. When b_2.a returns false for its url, the detail screen is opened.
                if (!b_2.a(data.get(i).getUrl())) {
                    Intent intent = new Intent();
                    intent.setClass(KuaiXunActivity.this, DetailActivity.class);
                    intent.putExtra("id", 1);
                    intent.putExtra("url", data.get(i).getUrl());
                    startActivity(intent);
                } else {
                    // Reached when b_2.a returns true for the url, so no detail screen opens.
                    c_2.a("暂无详情");

                }
            }
        });
    }
}
