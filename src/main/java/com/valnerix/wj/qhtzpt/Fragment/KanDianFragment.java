/*
 * Shows a list of ZhuanLan entries loaded when the view is created, plus buttons that open
 * ZhuanLanActivity with zhuanlan "1" or "2", and SouSuoActivity. loadData passes a map with
 * service App.Mixed_Cnfol.Zl and channel 2 to a call built on ApiUrls.apiBaseUrl. Its callback
 * makes the progress bar visible in a(...). In c(...) it hides the bar, parses response.b() with
 * Gson, and passes the data to showList only when the code is 200. showList builds the adapter and
 * opens DetailActivity for a tapped row.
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
import com.valnerix.wj.qhtzpt.Activity.SouSuoActivity;
import com.valnerix.wj.qhtzpt.Activity.ZhuanLanActivity;
import com.valnerix.wj.qhtzpt.Adapter.ZhuanLanAdapter;
import com.valnerix.wj.qhtzpt.Gson.ZhuanLan;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 看点
 */
public class KanDianFragment extends Fragment {
    private View rootView;
    private RecyclerView recyclerView;
    private ZhuanLanAdapter adapter;
    private ProgressBar progressBar;
    /**
     * A single Intent is shared by the three button handlers. Each click overwrites its class and
     * its zhuanlan extra before it is started.
     */
    private Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_kan_dian, container, false);
        intent = new Intent();
        recyclerView = rootView.findViewById(R.id.rec_liebiao);
        progressBar = rootView.findViewById(R.id.progressBar);
        rootView.findViewById(R.id.bt_jigouzhuanlan).setOnClickListener(new View.OnClickListener() {// 机构专栏
            @Override
            public void onClick(View v) {
                intent.setClass(getActivity(), ZhuanLanActivity.class);
                intent.putExtra("zhuanlan", "1");
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.bt_minjiazhuanlan).setOnClickListener(new View.OnClickListener() {// 民间专栏
            @Override
            public void onClick(View v) {
                intent.setClass(getActivity(), ZhuanLanActivity.class);
                intent.putExtra("zhuanlan", "2");
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.bt_sousuo).setOnClickListener(new View.OnClickListener() {// 搜索
            @Override
            public void onClick(View v) {
                intent.setClass(getActivity(), SouSuoActivity.class);
                intent.putExtra("zhuanlan", "2");
                startActivity(intent);
            }
        });


        // Loading runs only from onCreateView, so the list is fetched once each time the view is
        // created.
        loadData();

        return rootView;
    }

    private void loadData() {

        Map<String, String> map = new HashMap();
        map.put("service", "App.Mixed_Cnfol.Zl");
        map.put("channel", "2");
        a_2 zlCall = com.a.a.a_2.a(ApiUrls.apiBaseUrl)
                .a(map);
        zlCall.a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                // The bar is hidden before parsing, so it also disappears when the code is not 200
                // and no list is shown.
                progressBar.setVisibility(View.GONE);
                String result = response.b();
                ZhuanLan zhuanLan = new Gson().fromJson(result, ZhuanLan.class);
                if (zhuanLan.getCode() == 200) {
                    showList(zhuanLan.getData());
                }
            }

            @Override
            public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> call) {
                // This override makes the progress bar visible; c(...) hides it again later.
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showList(List<ZhuanLan.DataBean> dataList) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // Each showList call creates a new adapter around dataList. The click handler reads that
        // same list by position.
        adapter = new ZhuanLanAdapter(R.layout.item_fx_zhuanlan, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent().setClass(getActivity(), DetailActivity.class);
                // id is always 5 and collect is always 0. Only title and url come from the tapped
                // entry.
                intent.putExtra("id", 5);
                intent.putExtra("title", dataList.get(position).getXingming());
                intent.putExtra("collect", 0);
                intent.putExtra("url", dataList.get(position).getLastUrl());
                startActivity(intent);
            }
        });
    }


    public static Fragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        KanDianFragment fragment = new KanDianFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
