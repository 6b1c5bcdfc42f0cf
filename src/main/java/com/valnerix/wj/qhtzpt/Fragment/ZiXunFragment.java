/*
 * Home-screen news tab: lists articles from App.Mixed_Oeeee.Get_list and links to the
 * KuaiXunActivity screen. onCreateView inflates the layout and calls loadData for page 1. On code
 * 200 with data, showList sets up the adapter, the refresh-layout listener that calls loadMore,
 * and the item clicks. A click stores the article as a Record through the DAO session from MyApp,
 * then opens DetailActivity. loadMore shares the adapter and the page counter with showList.
 */
package com.valnerix.wj.qhtzpt.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.a.a.j.a_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Activity.DetailActivity;
import com.valnerix.wj.qhtzpt.Activity.KuaiXunActivity;
import com.valnerix.wj.qhtzpt.Adapter.SYAdapter;
import com.valnerix.wj.qhtzpt.Gson.ArticleGson;
import com.valnerix.wj.qhtzpt.Gson.Record;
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
 * 首页 - 资讯
 */
public class ZiXunFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private SYAdapter adapter;
    /**
     * Next page for loadMore. It starts at 2 because loadData requests page 1, and it is advanced
     * as each request is built.
     */
    private int page = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zi_xun, container, false);
        recyclerView = rootView.findViewById(R.id.rec_liebiao);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        progressBar = rootView.findViewById(R.id.progressBar);
        rootView.findViewById(R.id.bt_kuaixun).setOnClickListener(new View.OnClickListener() {// 快讯
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), KuaiXunActivity.class));
            }
        });
        // This runs on every onCreateView, so each new view fetches page 1 again.
        loadData();
        return rootView;
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Mixed_Oeeee.Get_list");
        params.put("page", "1");
        a_2 call = com.a.a.a_2.a(ApiUrls.apiBaseUrl).a(params);
        call.a(new c_2() {
            @Override
            public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void c(d_2<String> httpResponse) {
                // The bar is hidden before parsing, so it clears whether or not the response holds
                // a list.
                progressBar.setVisibility(View.GONE);
                ArticleGson articleGson = new Gson().fromJson(httpResponse.b(), ArticleGson.class);
                if (articleGson.getCode() == 200 && articleGson.getData() != null) {
                    showList(articleGson.getData());
                }
            }
        });
    }

    private void showList(final List<ArticleGson.DataBean> items) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SYAdapter(R.layout.item_shouye_liebiao, items);
        recyclerView.setAdapter(adapter);
        refreshLayout.a(new e() {
            @Override
            public void a(k refreshlayout) {
                loadMore();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (!AppUtils.isFastClick()) {
                    ArticleGson.DataBean item = items.get(position);
                    // 记入浏览记录
                    Record record = new Record();
                    record.setTitle(item.getTitle());
                    record.setTime(item.getTime());
                    record.setUrl(item.getUrl());
                    // The record is inserted on the click path, before DetailActivity is started.
                    MyApp.getDaoSession().getRecordDao().insert(record);

                    Intent intent = new Intent();
                    // These are the same extras MyCollectActivity sends for its items: id 7,
                    // title, url and collect 1.
                    intent.putExtra("id", 7);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("url", item.getUrl());
                    intent.putExtra("collect", 1);
                    intent.setClass(getActivity(), DetailActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void loadMore() {
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Mixed_Oeeee.Get_list");
        // page++ sends the current value and then advances it: the first call sends 2 and the
        // second sends 3.
        params.put("page", String.valueOf(page++));
        a_2 call = com.a.a.a_2.a(ApiUrls.apiBaseUrl).a(params);
        call.a(new c_2() {
            @Override
            public void c(d_2<String> httpResponse) {
                refreshLayout.l();
                ArticleGson articleGson = new Gson().fromJson(httpResponse.b(), ArticleGson.class);
                if (articleGson.getCode() == 200) {
                    // Only a non-empty page is added; null or empty data takes the else branch,
                    // and a code other than 200 adds nothing.
                    if (articleGson.getData() != null && articleGson.getData().size() > 0) {
                        adapter.addItems(articleGson.getData());
                        refreshLayout.h(true);
                    } else {
                        refreshLayout.m();
                    }
                }
            }
        });
    }

    /**
     * The "title" argument is not read by this fragment.
     */
    public static Fragment newInstance(String title) {
        // The arguments are attached before the fragment is returned, so they survive recreation
        // by the FragmentManager.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        ZiXunFragment fragment = new ZiXunFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
