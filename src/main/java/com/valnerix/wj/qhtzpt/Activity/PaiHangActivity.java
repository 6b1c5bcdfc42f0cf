/*
 * Shows a ranking list. On creation it sends a request with a fixed service name and channel,
 * parses the returned string into a PaMingGson, and builds the RecyclerView only when that
 * object's code is 200. Tapping a row opens DetailActivity with that row's url and the id extra 9,
 * and the back button just finishes the screen.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.google.gson.Gson;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Adapter.PaiMingAdapter;
import com.valnerix.wj.qhtzpt.Gson.PaMingGson;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class PaiHangActivity extends AppCompatActivity {
    private PaiMingAdapter adapter;
    private RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pai_hang);
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loadRanking();
    }

    /**
     * The service and channel entries select which ranking the server returns. The callback's c
     * method gets the response, and its b() string is parsed by Gson. Any code other than 200
     * leaves the list empty and shows no message.
     */
    private void loadRanking() {
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Mixed_Jrj.Djph");
        params.put("channel", "1");
        com.a.a.a_2.a(ApiUrls.apiBaseUrl).a(params).a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                PaMingGson paMingGson = new Gson().fromJson(response.b(), PaMingGson.class);
                if (paMingGson.getCode() == 200) {
                    showRanking(paMingGson);
                }
            }
        });
    }

    /**
     * The list is set up only after data arrives, so recyclerView and adapter stay null until a
     * 200 reply. The adapter gets the whole response plus the item count from getData().size().
     * The click listener captures the same paMingGson, so position indexes the list the adapter
     * was built from.
     */
    private void showRanking(final PaMingGson paMingGson) {
        recyclerView = findViewById(R.id.rec_paihang);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PaiMingAdapter(paMingGson, paMingGson.getData().size());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PaiMingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("url", paMingGson.getData().get(position).getUrl());
                intent.putExtra("id", 9);
                intent.setClass(PaiHangActivity.this, DetailActivity.class);
                startActivity(intent);
            }
        });
    }
}
