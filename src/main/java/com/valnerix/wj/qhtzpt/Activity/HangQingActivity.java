/*
 * Fetches one list of items when the screen is created and shows it in a two-column grid. The
 * progress bar appears when the request starts and is hidden as soon as a response arrives,
 * whatever it contains. The grid is filled only when the reply code is 200. The back button
 * finishes the activity.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.net.http.HttpClient;
import com.net.http.callback.StringCallback;
import com.net.http.model.Response;
import com.net.http.request.HttpRequest;
import com.net.http.request.base.BaseRequest;
import com.valnerix.wj.qhtzpt.Adapter.HangQingAdapter;
import com.valnerix.wj.qhtzpt.Gson.HangQing;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情
 */
public class HangQingActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hang_qing);
        progressBar = findViewById(R.id.ProgressBar);
        recyclerView = findViewById(R.id.rec_liebiao);

        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Called after both views are found, because the request callbacks use progressBar and
        // recyclerView.
        getHq();
    }

    private void getHq() {
        Map<String, String> map = new HashMap<>();
        map.put("service", "App.Mixed_Fx168.Hq");
        map.put("channel", "wh");
        ((HttpRequest) HttpClient.request(ApiUrls.apiBaseUrl)
                .params(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Hidden before the body is parsed, so it stays hidden even when the code
                        // is not 200 and nothing is shown.
                        progressBar.setVisibility(View.GONE);
                        String json = response.body();
                        Gson gson = new Gson();
                        HangQing hangQing = gson.fromJson(json, HangQing.class);
                        // With any other code the grid stays empty and no message appears.
                        if (hangQing.getCode() == 200)
                            showData(hangQing.getData());
                    }

                    @Override
                    public void onStart(BaseRequest<String, ? extends BaseRequest> request) {
                        progressBar.setVisibility(View.VISIBLE);
                        super.onStart(request);
                    }
                });
    }

    private void showData(List<HangQing.DataBean> data) {
        // The span count of 2 puts two items in each row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is made on each call, and the field keeps only the latest one.
        adapter = new HangQingAdapter(R.layout.item_hangqing, data);
        recyclerView.setAdapter(adapter);

    }

    private HangQingAdapter adapter;
}
