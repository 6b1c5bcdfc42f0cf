/*
 * Shows a paged list of blog posts for the channel passed in the "boke" extra, titling the screen
 * 原油博客 for "17" and 期货博客 otherwise. onCreate binds the views and calls loadData, which requests
 * page 1 of App.Mixed_Cnfol.Bk and, on code 200 with non-null data, hands the list to showList.
 * showList builds the adapter and registers a listener on the refresh layout whose callback runs
 * loadMore, so later pages are requested only after the first page has arrived. loadMore sends the
 * page counter and appends non-empty results to the same adapter.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.a.a.j.a_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Adapter.BoKeAdapter;
import com.valnerix.wj.qhtzpt.Gson.BoKeGson;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.k;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 期货博客(9) / 原油博客(17)
 */
public class BoKeActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private String channel;
    /**
     * Next page for loadMore. It starts at 2 because loadData always fetches page 1, and it is
     * advanced as each request is built, so the first loadMore asks for 2 and the next for 3.
     */
    private int page = 2;
    private BoKeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bo_ke);

        progressBar = findViewById(R.id.progressBar);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rec_liebiao);
        // This is null when the extra is absent; the title then falls back to 期货博客 and the params
        // map holds null for channel.
        channel = getIntent().getStringExtra("boke");
        ((TextView) findViewById(R.id.tv_title)).setText("17".equals(channel) ? "原油博客" : "期货博客");
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Mixed_Cnfol.Bk");
        params.put("channel", channel);
        params.put("page", "1");
        a_2 call = com.a.a.a_2.a(ApiUrls.apiBaseUrl).a(params);
        call.a(new c_2() {
            @Override
            public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void c(d_2<String> httpResponse) {
                progressBar.setVisibility(View.GONE);
                // Gson maps the body onto BoKeGson by field name; a body with no code key leaves
                // code at 0, so nothing is shown.
                BoKeGson boKeGson = new Gson().fromJson(httpResponse.b(), BoKeGson.class);
                if (boKeGson.getCode() == 200 && boKeGson.getData() != null) {
                    showList(boKeGson.getData());
                }
            }
        });
    }

    private void showList(final List<BoKeGson.DataBean> items) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // loadMore appends to the adapter stored in this field, so showList must have run before
        // any loadMore response arrives.
        adapter = new BoKeAdapter(R.layout.item_boke, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent();
                intent.setClass(BoKeActivity.this, DetailActivity.class);
                // DetailActivity gets a fixed id of 1 here, while the collection and news lists
                // pass 7 with title and collect extras.
                intent.putExtra("id", 1);
                intent.putExtra("url", items.get(i).getUrl());
                startActivity(intent);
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
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Mixed_Cnfol.Bk");
        params.put("channel", channel);
        params.put("page", String.valueOf(page++));
        a_2 call = com.a.a.a_2.a(ApiUrls.apiBaseUrl).a(params);
        call.a(new c_2() {
            @Override
            public void c(d_2<String> httpResponse) {
                refreshLayout.l();
                BoKeGson boKeGson = new Gson().fromJson(httpResponse.b(), BoKeGson.class);
                // A code other than 200 leaves the list unchanged; a 200 with a null or empty list
                // takes the else branch instead of appending.
                if (boKeGson.getCode() == 200) {
                    if (boKeGson.getData() != null && boKeGson.getData().size() > 0) {
                        adapter.appendItems(boKeGson.getData());
                        refreshLayout.h(true);
                    } else {
                        refreshLayout.m();
                    }
                }
            }
        });
    }
}
