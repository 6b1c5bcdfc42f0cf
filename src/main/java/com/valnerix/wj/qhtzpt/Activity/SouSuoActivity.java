/*
 * Search screen that loads a hot-topic list on start and shows it in a RecyclerView. A progress
 * bar appears in the request's second callback and is hidden when the reply arrives. Typing in the
 * search box sends no query: any text hides the list and shows the empty view, and clearing the
 * box brings the list back. Tapping an item opens DetailActivity with its url and id 6, but if
 * b_2.a returns true for its title a no-more-data message is shown instead.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.blankj.utilcode.util.b_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Adapter.ReDianAdapter;
import com.valnerix.wj.qhtzpt.Gson.ReDian;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class SouSuoActivity extends AppCompatActivity {
    private View emptyView;
    private ReDianAdapter adapter;
    /**
     * Null until showHotSearch runs, which is why the text watcher checks it before changing
     * visibility.
     */
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sou_suo);
        final EditText searchEdit = findViewById(R.id.edt_sousuo);
        emptyView = findViewById(R.id.view_zanwutupian);
        progressBar = findViewById(R.id.progressBar);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    // The list may not exist yet if the hot-topic reply has not arrived or had no
                    // items. In that case only the empty view is changed.
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    emptyView.setVisibility(View.GONE);
                } else {
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                    }
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loadHotSearch();
    }

    private void loadHotSearch() {
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Mixed_Hexun.rd");
        com.a.a.a_2.a(ApiUrls.apiBaseUrl).a(params).a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                // The bar is hidden before parsing, so it disappears for every reply, including
                // ones with a non-200 code.
                progressBar.setVisibility(View.GONE);
                ReDian reDian = new Gson().fromJson(response.b(), ReDian.class);
                if (reDian.getCode() == 200) {
                    // A 200 reply with an empty data list shows the empty view instead of building
                    // the list.
                    if (reDian.getData().size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        showHotSearch(reDian);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                progressBar.setVisibility(View.VISIBLE);
            }
        });

    }

    private void showHotSearch(final ReDian reDian) {
        // The view is looked up here, so the field is assigned only once data is present.
        recyclerView = findViewById(R.id.rec_redian);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new ReDianAdapter(R.layout.item_redian, reDian.getData());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!AppUtils.isFastClick()) {
                    // Items whose title makes b_2.a return true show a toast instead of opening
                    // the details screen.
                    if (!b_2.a(reDian.getData().get(position).getTitle())) {
                        Intent intent = new Intent();
                        intent.putExtra("url", reDian.getData().get(position).getUrl());
                        intent.putExtra("id", 6);
                        intent.setClass(SouSuoActivity.this, DetailActivity.class);
                        startActivity(intent);
                    } else {
                        com.blankj.utilcode.util.c_2.a("暂无更多数据");
                    }
                }
            }
        });
    }
}
