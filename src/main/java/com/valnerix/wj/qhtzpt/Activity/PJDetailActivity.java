/*
 * Shows one post and its replies. The content and time come straight from the launching intent, as
 * MyFaBuActivity sends them, so they appear without a request. Only the replies are fetched, from
 * App.Comment_CURD.Get_reply, using the id extra. The layout manager is set in onCreate, so
 * loadReply only has to attach an adapter when the response arrives.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.net.http.HttpClient;
import com.net.http.callback.ResponseCallback;
import com.net.http.model.HttpResponse;
import com.net.http.request.HttpCall;
import com.valnerix.wj.qhtzpt.Gson.HuiFuGson;
import com.valnerix.wj.qhtzpt.MyApp;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 帖子详情：帖子内容和回复
 */
public class PJDetailActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Id of the post whose replies are requested; it is null if the launching intent has no string
     * "id" extra.
     */
    private String commentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pjdetail);
        commentId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
        ((TextView) findViewById(R.id.tv_time)).setText(getIntent().getStringExtra("time"));
        recyclerView = findViewById(R.id.rec_huifu);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadReply();
    }

    private void loadReply() {
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Comment_CURD.Get_reply");
        params.put("commentid", commentId);
        params.put("type", MyApp.getChannelCode());
        HttpCall call = HttpClient.post(ApiUrls.apiBaseUrl).params(params);
        call.execute(new ResponseCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                HuiFuGson gson = new Gson().fromJson(response.body(), HuiFuGson.class);
                // Replies are shown only for a 200 code with non-null data; otherwise the list
                // stays empty below the post.
                if (gson.getCode() == 200 && gson.getData() != null) {
                    recyclerView.setAdapter(new HuiFuAdapter(gson.getData()));
                }
            }
        });
    }
}
