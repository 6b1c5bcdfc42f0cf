/*
 * Settings screen whose six buttons all go to the single onClick handler. onCreateView inflates
 * the layout, opens the "token" preferences and creates one shared Intent, and only then does
 * setClickListeners register the buttons. Each branch ignores the tap when AppUtils.isFastClick()
 * returns true. Password change, feedback and about start their activities directly. Clearing the
 * cache and logging out both go through a confirm dialog first, while version update only passes a
 * fixed text to c_2.a.
 */
package com.valnerix.wj.qhtzpt.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.b_2;
import com.blankj.utilcode.util.c_2;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.qmuiteam.qmui.widget.dialog.a_2;
import com.valnerix.wj.qhtzpt.Activity.FanKuiActivity;
import com.valnerix.wj.qhtzpt.Activity.LoginActivity;
import com.valnerix.wj.qhtzpt.Activity.OboutActivity;
import com.valnerix.wj.qhtzpt.Activity.XGPWActivity;
import com.valnerix.wj.qhtzpt.MyApp;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;
import com.valnerix.wj.qhtzpt.Utils.CacheUtils;

/**
 * 设置页面
 */
public class SetFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private SharedPreferences prefs;
    /**
     * Reused for every navigation. Each branch sets its target class before starting, and no
     * extras are ever put on it.
     */
    private Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_set, container, false);

        prefs = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
        intent = new Intent();
        // Must run after rootView is inflated, because every button is looked up inside it.
        setClickListeners();

        return rootView;
    }

    private void setClickListeners() {
        rootView.findViewById(R.id.bt_banbengengxin).setOnClickListener(this);
        rootView.findViewById(R.id.bt_fankui).setOnClickListener(this);
        rootView.findViewById(R.id.bt_obout).setOnClickListener(this);
        rootView.findViewById(R.id.bt_qingchuhuancun).setOnClickListener(this);
        rootView.findViewById(R.id.bt_xiugaimima).setOnClickListener(this);
        rootView.findViewById(R.id.bt_login).setOnClickListener(this);
    }


    /**
     * The "title" argument is not read by this fragment: bt_login decides by the stored token.
     */
    public static Fragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        SetFragment fragment = new SetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // token is read at click time, so a login or logout made since the view was created is
        // seen by the bt_login branch.
        String token = prefs.getString("token", "");
        switch (v.getId()) {
            case R.id.bt_xiugaimima:// 修改密码
                if (!AppUtils.isFastClick()) {
                    intent.setClass(getActivity(), XGPWActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bt_fankui:// 反馈
                if (!AppUtils.isFastClick()) {
                    intent.setClass(getActivity(), FanKuiActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bt_obout:// 关于我们
                if (!AppUtils.isFastClick()) {
                    intent.setClass(getActivity(), OboutActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bt_qingchuhuancun:// 清除缓存
                if (!AppUtils.isFastClick()) {
                    // Passes the title 是否清除缓存, the text 确定清除 and two actions to the a_2.a_3 chain,
                    // then calls c(). 取消 only dismisses the dialog.
                    new a_2.a_3(getActivity()).a("是否清除缓存")
                            .a((CharSequence) "确定清除")
                            .a("取消", new com.qmuiteam.qmui.widget.dialog.b_2.a_2() {
                                @Override
                                public void a(a_2 dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .a("确定", new com.qmuiteam.qmui.widget.dialog.b_2.a_2() {
                                @Override
                                public void a(a_2 dialog, int index) {
                                    // Confirming deletes every row of the CacheDao table and then
                                    // calls CacheUtils.clearAllCache with the activity, before
                                    // passing 清除成功 to c_2.a and dismissing.
                                    MyApp.getDaoSession().getCacheDao().deleteAll();
                                    CacheUtils.clearAllCache(getActivity());
                                    c_2.a("清除成功");
                                    dialog.dismiss();
                                }
                            })
                            .c();
                }
                break;
            case R.id.bt_banbengengxin:// 版本更新
                if (!AppUtils.isFastClick()) {
                    // This branch only passes the fixed text 已经是最新版本 to c_2.a, with nothing else
                    // read or changed.
                    c_2.a("已经是最新版本");

                }
                break;
            case R.id.bt_login:
                if (!AppUtils.isFastClick()) {
                    // When b_2.a(token) is true, the login page opens with no dialog. Otherwise
                    // logout must be confirmed first.
                    if (b_2.a(token)) {
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        new a_2.a_3(getActivity()).a("是否退出登录")
                                .a((CharSequence) "确定退出")
                                .a("取消", new com.qmuiteam.qmui.widget.dialog.b_2.a_2() {
                                    @Override
                                    public void a(a_2 dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .a("确定", new com.qmuiteam.qmui.widget.dialog.b_2.a_2() {
                                    @Override
                                    public void a(a_2 dialog, int index) {
                                        // Confirming clears every key in the "token" preferences,
                                        // including the token and user_id that GuanZhuFragment
                                        // reads, so its empty label then shows 未登录. commit writes
                                        // synchronously before LoginActivity starts.
                                        SharedPreferences.Editor edit = prefs.edit();
                                        edit.clear();
                                        edit.commit();
                                        intent.setClass(getActivity(), LoginActivity.class);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                }).c();
                    }
                }
                break;
        }
    }
}
