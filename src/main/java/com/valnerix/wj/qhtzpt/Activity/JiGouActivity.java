/*
 * Requests one list of items when the screen is created and shows it in a vertical list. It shows
 * the list only for a reply code of 200. Tapping an item opens DetailActivity with that item's
 * url. The back button finishes the activity.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.net.http.HttpClient;
import com.net.http.callback.StringCallback;
import com.net.http.model.Response;
import com.net.http.request.HttpRequest;
import com.valnerix.wj.qhtzpt.Adapter.JiGouAdapter;
import com.valnerix.wj.qhtzpt.Gson.JiGouGson;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiGouActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_gou);
        initViews();
        // Runs after initViews, because showList needs recyclerView to be set.
        getJiGou();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.rec_liebiao);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getJiGou() {
        Map<String, String> map = new HashMap<>();
        map.put("service", "App.Mixed_Cnfol.Mjzl");
        // Both parameters are fixed, so every visit asks for the same list.
        map.put("id", "10111");
        ((HttpRequest) HttpClient.request(ApiUrls.apiBaseUrl)
                .params(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        Gson gson = new Gson();
                        JiGouGson jiGouGson = gson.fromJson(json, JiGouGson.class);
                        // Any other code leaves the list empty with no message.
                        if (jiGouGson.getCode() == 200)
                            showList(jiGouGson.getData());
                    }
                });
    }

    private void showList(List<JiGouGson.DataBean> data) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Each row uses the item_yaowen layout.
        JiGouAdapter jiGouAdapter = new JiGouAdapter(R.layout.item_yaowen, data);
        recyclerView.setAdapter(jiGouAdapter);

        // The listener uses the same data list the adapter was built from, so position i is the
        // row that was tapped.
        jiGouAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent();
                intent.setClass(JiGouActivity.this, DetailActivity.class);
                // "id" is always 1 here; only "url" changes with the tapped item.
                intent.putExtra("id", 1);
                intent.putExtra("url", data.get(i).getUrl());
                startActivity(intent);
            }
        });
    }
}
