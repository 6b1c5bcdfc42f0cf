/*
 * Shows four entry buttons (messages, published posts, collections, records), all routed to one
 * onClick. onClick reads the stored token on each tap and opens MyFaBuActivity, MyCollectActivity
 * or RecordActivity depending on b_2.a(token). The messages button only calls c_2.a.
 */
package com.valnerix.wj.qhtzpt.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.b_2;
import com.blankj.utilcode.util.c_2;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Activity.MyCollectActivity;
import com.valnerix.wj.qhtzpt.Activity.MyFaBuActivity;
import com.valnerix.wj.qhtzpt.Activity.RecordActivity;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;

/**
 * 我的信息
 */
public class XinXiFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * One Intent is reused for every tap. setClass replaces its target each time, and no extras
     * are added.
     */
    private Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_xin_xi, container, false);
        intent = new Intent();
        // Must run after inflation, because it looks the buttons up in rootView.
        bindClicks();
        return rootView;
    }

    private void bindClicks() {
        rootView.findViewById(R.id.bt_my_xiaoxi).setOnClickListener(this);
        rootView.findViewById(R.id.bt_my_fabu).setOnClickListener(this);
        rootView.findViewById(R.id.bt_my_collect).setOnClickListener(this);
        rootView.findViewById(R.id.bt_my_record).setOnClickListener(this);
    }

    //参数初始化对象；
    public static Fragment newInstance(String title) {
        // WoDeFragment passes its token as this title. It is stored under "title" and not read
        // here.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        XinXiFragment fragment = new XinXiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // The stored token is read on each tap, so a login or logout made since the view was built counts.
        String token = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "");
        // Every handled case first checks AppUtils.isFastClick and does nothing when it returns
        // true. Ids other than the four buttons do nothing.
        switch (v.getId()) {
            case R.id.bt_my_collect:
                if (!AppUtils.isFastClick()) {
                    // Collect, publish and record open their activity only when b_2.a(token) is
                    // false. Otherwise c_2.a is called with 暂未登陆.
                    if (!b_2.a(token)) {
                        intent.setClass(getActivity(), MyCollectActivity.class);
                        startActivity(intent);
                    }else {
                        c_2.a("暂未登陆");
                    }
                }
                break;
            case R.id.bt_my_fabu:
                if (!AppUtils.isFastClick()) {
                    if (!b_2.a(token)) {
                        intent.setClass(getActivity(), MyFaBuActivity.class);
                        startActivity(intent);
                    }else {
                        c_2.a("暂未登陆");
                    }
                }
                break;
            case R.id.bt_my_record:
                if (!AppUtils.isFastClick()) {
                    if (!b_2.a(token)) {
                        intent.setClass(getActivity(), RecordActivity.class);
                        startActivity(intent);
                    }else {
                        c_2.a("暂未登陆");
                    }
                }
                break;
            case R.id.bt_my_xiaoxi:
                if (!AppUtils.isFastClick()) {
                    // Messages only call c_2.a with 暂无消息; no activity is opened and token is not
                    // checked.
                    c_2.a("暂无消息");
                }
                break;
        }
    }
}
