/*
 * Lists the entries of one column channel and opens each one in DetailActivity. onCreate reads the
 * "zhuanlan" extra as the channel, sets the header and calls loadData. loadData fetches the first
 * batch from the "App.Mixed_Cnfol.Zl" service and hands a successful reply to showList. showList
 * builds the adapter and hooks pull-to-refresh to loadData and load-more to loadMore. The two
 * loaders share the page field.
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
import com.valnerix.wj.qhtzpt.Adapter.ZhuanLanAdapter;
import com.valnerix.wj.qhtzpt.Gson.ZhuanLan;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.k;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机构/名家专栏页面
 */
public class ZhuanLanActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private String channel;
    private TextView tv_title;
    /**
     * The next page loadMore will ask for. loadData sends no page parameter, so paging continues
     * from 2.
     */
    private int page = 2;
    private ZhuanLanAdapter adapter;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuan_lan);

        progressBar = findViewById(R.id.ProgressBar);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rec_liebiao);
        tv_title = findViewById(R.id.tv_title);

        // "1" selects the institution column title, and any other value gets the famous-writer
        // title. The extra must not be null, because equals is called on it.
        channel = getIntent().getStringExtra("zhuanlan");
        if (channel.equals("1")){
            tv_title.setText("机构专栏");
        }else {
            tv_title.setText("名家专栏");
        }
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {

                finish();

            }
        });
        loadData();

    }

    private void loadData() {
        // Reset on every refresh, so the next load-more asks for page 2 again instead of
        // continuing from the old list.
        page = 2;

        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Mixed_Cnfol.Zl");
        params.put("channel",channel);
        a_2 call = com.a.a.a_2.a(ApiUrls.apiBaseUrl).a(params);
        call.a(new c_2 () {




            // This override shows the progress bar; the reply handlers hide it again.
            @Override
            public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void c(d_2<String> httpResponse) {
                refreshLayout.g();
                progressBar.setVisibility(View.GONE);
                String response = httpResponse.b ( );
                // Parsed with Gson into ZhuanLan. Only code 200 replaces the list; other codes
                // leave the current rows on screen.
                ZhuanLan zhuanLan = new Gson ( ).fromJson(response, ZhuanLan.class);
                if (zhuanLan.getCode() == 200) {
                    List<ZhuanLan.DataBean> items = zhuanLan.getData();

                    showList(items);
                }
            }

        });
    }

    /**
     * Runs after every successful loadData, so each refresh creates a new adapter and installs
     * both listeners again on the new data.
     */
    private void showList(final List<ZhuanLan.DataBean> items) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ZhuanLanAdapter(R.layout.item_fx_zhuanlan, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent().setClass(ZhuanLanActivity.this, DetailActivity.class);
                // The detail screen gets a fixed id of 5 and collect 0. The tapped entry's
                // getXingming() value becomes the title and its getLastUrl() value becomes the
                // url.
                intent.putExtra("id", 5);
                intent.putExtra("title", items.get(position).getXingming());
                intent.putExtra("collect", 0);
                intent.putExtra("url", items.get(position).getLastUrl());
                startActivity(intent);
            }
        });

        // Pulling down reloads from the start through loadData.
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.c_2() {
            @Override
            public void a_( k refreshlayout) {

                loadData();

            }


        });
        // Reaching the end of the list requests the next page.
        refreshLayout.a(new e() {
            @Override
            public void a( k refreshlayout) {

                loadMore();

            }

        });
    }

    private void loadMore() {

        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Mixed_Cnfol.Zl");
        params.put("channel",channel);
        // The post-increment sends the current value and then advances it: the first call after a
        // refresh sends "2" and leaves page at 3.
        params.put("page", String.valueOf(page++));
        a_2 call = com.a.a.a_2.a(ApiUrls.apiBaseUrl).a(params);
        call.a(new c_2 () {


            @Override
            public void c(d_2<String> httpResponse) {

                refreshLayout.l();
                progressBar.setVisibility(View.GONE);
                String response = httpResponse.b ( );
                ZhuanLan zhuanLan = new Gson().fromJson(response, ZhuanLan.class);
                if (zhuanLan.getCode() == 200) {
                    // A non-empty page is appended through adapter.addItems. A null or empty page
                    // takes the else branch.
                    if (zhuanLan.getData() != null && zhuanLan.getData().size ( ) > 0) {
                        adapter.addItems(zhuanLan.getData());
                        refreshLayout.h(true);
                    } else {
                        refreshLayout.m();
                    }
                }

            }

        });
    }
}
