/*
 * Shows the followed users stored in the local UserInfoDao table as a list, and opens
 * PJDetailActivity for a tapped row. onCreateView registers with ResultDispatcher, opens the
 * "token" preferences and binds the views. onResume calls refreshList, and so does onResult when
 * code 3 arrives with message "1"; refreshList reloads every row from the database and builds a
 * new adapter. Because refreshList uses prefs and the views, it depends on onCreateView having run
 * first.
 */
package com.valnerix.wj.qhtzpt.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Activity.PJDetailActivity;
import com.valnerix.wj.qhtzpt.Adapter.LTGuanZhuAdapter;
import com.valnerix.wj.qhtzpt.Gson.UserInfo;
import com.valnerix.wj.qhtzpt.MyApp;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;
import com.valnerix.wj.qhtzpt.Utils.ResultDispatcher;
import com.valnerix.wj.qhtzpt.Utils.ResultListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 关注fragment
 */
public class GuanZhuFragment extends Fragment implements ResultListener {
    private SharedPreferences prefs;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private String token;
    private String userId;
    /**
     * Snapshot taken by the last refreshList. The click listener reads it by adapter position, so
     * it must be the same list that was handed to the adapter.
     */
    private List<UserInfo> userInfos;
    private LTGuanZhuAdapter adapter;// 适配器
    private String type;
    private TextView loginStateText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers on every onCreateView, until onDestroyView, so that onResult can rebuild the
        // list when code 3 arrives with message "1".
        ResultDispatcher.getInstance().addListener(this);
        prefs = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
        token = prefs.getString("token", "");
        userId = prefs.getString("user_id", "");
        View view = inflater.inflate(R.layout.fragment_guan_zhu, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.rec_kuaixun);
        progressBar = view.findViewById(R.id.progress);
        loginStateText = view.findViewById(R.id.login_state);
        type = MyApp.getChannelCode();
        return view;
    }

    @Override
    public void onResume() {
        refreshList();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        ResultDispatcher.getInstance().removeListener(this);
        super.onDestroyView();
    }

    private void refreshList() {
        // user_id is read again on each refresh, so a login or logout since onCreateView changes
        // the empty-state text.
        userId = prefs.getString("user_id", "");
        userInfos = MyApp.getDaoSession().getUserInfoDao().loadAll();
        Log.e("TAG", "----------userInfo: " + userInfos.size());

        // With no rows the label is shown. It reads 未登录 when user_id is null, empty or only
        // whitespace, and 暂无关注 otherwise. For example, user_id "  " passes isEmpty, but trim
        // leaves length 0, so it counts as not logged in.
        if (userInfos.size() == 0) {
            loginStateText.setVisibility(View.VISIBLE);
            // 没有关注时
            if (null == userId || userId.isEmpty() || userId.trim().length() == 0) {
                loginStateText.setText("未登录");
            } else {
                loginStateText.setText("暂无关注");
            }
        } else {
            loginStateText.setVisibility(View.GONE);
        }
        // A new layout manager and adapter are built on every refresh. Both branches wrap the same
        // userInfos list in item_bbs rows.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        if (userInfos.size() > 0) {
            adapter = new LTGuanZhuAdapter(R.layout.item_bbs, userInfos);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new LTGuanZhuAdapter(R.layout.item_bbs, userInfos);
            recyclerView.setAdapter(adapter);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When AppUtils.isFastClick() returns true, the tap is ignored and no activity
                // starts.
                if (!AppUtils.isFastClick()) {
                    Intent intent = new Intent();
                    // The id, content and time extras all come from the row at the tapped position
                    // in userInfos.
                    intent.putExtra("id", userInfos.get(position).getTuijianid());
                    intent.putExtra("content", userInfos.get(position).getContent());
                    intent.putExtra("time", userInfos.get(position).getTime());
                    intent.setClass(getActivity(), PJDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Puts title into the arguments, but nothing in this fragment reads it back.
     */
    public static GuanZhuFragment newInstance(String title) {
        GuanZhuFragment fragment = new GuanZhuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 接收到信号之后,刷新列表
     */
    @Override
    public void onResult(int code, String message) {
        // Any other code, or code 3 with a different message, does nothing. message must not be
        // null, since equals is called on it.
        if (code == 3) {
            if (message.equals("1")) {
                refreshList();
            }
        }
    }
}
