/*
 * Shows videos from the App.Mixed_Fx678.Get_list service for channel "231" in a two-column grid,
 * and opens VedioActivity for a tapped item. loadList fetches the first batch and resets page to
 * 2. showList builds the adapter and installs the refresh layout's listeners, which call loadList
 * and loadMore. loadMore sends "bs" as 1 with the current page, and appends the first data group's
 * list to the adapter that is already on the RecyclerView.
 */
package com.valnerix.wj.qhtzpt.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.net.http.HttpClient;
import com.net.http.callback.ResponseCallback;
import com.net.http.model.HttpResponse;
import com.net.http.request.HttpCall;
import com.net.http.request.base.BaseRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Activity.VedioActivity;
import com.valnerix.wj.qhtzpt.Adapter.VedioAdapter;
import com.valnerix.wj.qhtzpt.Gson.VedioGson;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.k;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频列表
 */
public class VedioFragment extends Fragment {
    private View rootView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ProgressBar progressBar;

    /**
     * The next page loadMore will request. loadList sets it back to 2.
     */
    private int page = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vedio, container, false);
        recyclerView = rootView.findViewById(R.id.rec_liebiao);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        progressBar = rootView.findViewById(R.id.progressBar);
        loadList();
        return rootView;
    }

    private void loadList() {
        page = 2;
        Map<String, String> param = new HashMap<>();
        param.put("service", "App.Mixed_Fx678.Get_list");
        param.put("channel", "231");
        HttpCall call = HttpClient.post(ApiUrls.apiBaseUrl).params(param);
        call.execute(new ResponseCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                progressBar.setVisibility(View.GONE);
                // g() is called on every successful reply, before the code is checked.
                refreshLayout.g();
                VedioGson gson = new Gson().fromJson(response.body(), VedioGson.class);
                if (gson.getCode() == 200 && !gson.getData().isEmpty()) {
                    // Only the first data group's list is shown; an empty data array shows none.
                    showList(gson.getData().get(0).getList());
                }
            }

            @Override
            public void onStart(BaseRequest<String, ? extends BaseRequest> request) {
                progressBar.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Each call creates a new adapter and sets the listeners again, so a refresh discards items
     * appended by loadMore. Item clicks read from the list passed to this call.
     */
    private void showList(final List<VedioGson.DataBean.ListBean> list) {
        // Two items per row. canScrollVertically always returns true.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        final VedioAdapter adapter = new VedioAdapter(R.layout.item_ss_vedio, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // There is no fast-click guard here, unlike the post list. The title, mp4 and img
                // of the tapped item are passed on.
                Intent intent = new Intent();
                intent.putExtra("title", list.get(position).getTitle());
                intent.putExtra("mp4", list.get(position).getMp4());
                intent.putExtra("img", list.get(position).getImg());
                intent.setClass(getActivity(), VedioActivity.class);
                startActivity(intent);
            }
        });

        refreshLayout.a(new com.scwang.smartrefresh.layout.d.c_2() {
            @Override
            public void a_(k refreshlayout) {
                loadList();
            }
        });
        refreshLayout.a(new e() {
            @Override
            public void a(k refreshlayout) {
                loadMore();
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        Map<String, String> param = new HashMap<>();
        param.put("channel", "231");
        param.put("bs", "1");
        // Sends the current value and then increments it, whatever the reply is. Example: the
        // first loadMore sends 2 and leaves page at 3, even if that request fails or returns
        // nothing.
        param.put("page", String.valueOf(page++));
        param.put("service", "App.Mixed_Fx678.Get_list");
        HttpClient.post(ApiUrls.apiBaseUrl).params(param).execute(new ResponseCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // l() is called on every successful reply, before parsing.
                refreshLayout.l();
                VedioGson gson = new Gson().fromJson(response.body(), VedioGson.class);
                if (gson.getCode() == 200) {
                    // Items are appended only when data is non-null, has a group, and that group's
                    // list is non-empty. Otherwise m() is called. Codes other than 200 call
                    // neither.
                    if (gson.getData() != null && gson.getData().size() > 0 && gson.getData().get(0).getList().size() > 0) {
                        ((VedioAdapter) recyclerView.getAdapter()).addData(gson.getData().get(0).getList());
                        refreshLayout.h(true);
                    } else {
                        refreshLayout.m();
                    }
                }
            }
        });
    }


    //参数初始化对象；
    public static Fragment newInstance(String title) {
        // The title is stored under "title" and is not read by this fragment.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        VedioFragment fragment = new VedioFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
