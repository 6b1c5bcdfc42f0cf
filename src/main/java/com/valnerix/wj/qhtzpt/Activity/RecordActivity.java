/*
 * Lists the Record rows read through MyApp's DAO session, and shows the empty placeholder view
 * instead when there are none. Rows open DetailActivity with id 7, the record's title and url, and
 * collect set to 1, and AppUtils.isFastClick guards against repeated taps.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Adapter.RecordAdapter;
import com.valnerix.wj.qhtzpt.Gson.Record;
import com.valnerix.wj.qhtzpt.MyApp;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;

import java.util.List;

public class RecordActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RecordAdapter adapter;
    private View emptyView;
    /**
     * Loaded once in onCreate with loadAll, and the adapter is built on this same list.
     */
    private List<Record> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        recyclerView = findViewById(R.id.rec_mycollect);
        records = MyApp.getDaoSession().getRecordDao().loadAll();
        emptyView = findViewById(R.id.zanwujilu);
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The list is set up only when records exist, so in the empty case recyclerView never gets
        // a layout manager or adapter.
        if (!records.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            setupList();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout draws position 0 at the bottom, and stack-from-end anchors the items to
        // the bottom edge, so records later in the loaded list appear above earlier ones.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecordAdapter(R.layout.item_yaowen, records);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // All records are loaded again at click time, and the title and url at the clicked
                // position come from this fresh list rather than from the field.
                List<Record> records = MyApp.getDaoSession().getRecordDao().loadAll();
                if (!AppUtils.isFastClick()) {
                    Intent intent = new Intent();
                    intent.putExtra("id", 7);
                    intent.putExtra("title", records.get(position).getTitle());
                    intent.putExtra("url", records.get(position).getUrl());
                    intent.putExtra("collect", 1);
                    intent.setClass(RecordActivity.this, DetailActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
