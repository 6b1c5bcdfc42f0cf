/*
 * Builds the personal page: a header with the stored user name or a login prompt, the number of
 * stored UserInfo rows, settings and login buttons, and a pager with two tabs. onCreateView reads
 * the token from the "token" preferences, wires the buttons, sets the count and calls setupTabs.
 * onResume re-reads the token and "user_user" to update the header each time the page returns.
 */
package com.valnerix.wj.qhtzpt.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.b_2;
import com.flyco.tablayout.SlidingTabLayout;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Activity.LoginActivity;
import com.valnerix.wj.qhtzpt.Activity.SettingActivity;
import com.valnerix.wj.qhtzpt.Adapter.MyPagerAdapter;
import com.valnerix.wj.qhtzpt.Gson.UserInfo;
import com.valnerix.wj.qhtzpt.MyApp;

import java.util.ArrayList;
import java.util.List;

public class WoDeFragment extends Fragment {

    private View rootView;
    private String token;
    private SharedPreferences preferences;
    private TextView tvUser1,tvUser2;
    private String userName;
    private MyPagerAdapter pagerAdapter;
    //添加内容fragment
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The order must match the fragments added in setupTabs: 信息 for XinXiFragment, 设置 for
     * SetFragment.
     */
    private final String[] titles = {"信息","设置"};
    private List<String> titleList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wo_de, container, false);
        preferences = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
        token = preferences.getString("token", "");
        tvUser1 = rootView.findViewById(R.id.tv_user1);
        tvUser2 = rootView.findViewById(R.id.tv_user2);
        // The follow count comes from this single load at view creation. onResume does not update
        // it.
        List<UserInfo> userInfoList = MyApp.getDaoSession().getUserInfoDao().loadAll();
        rootView.findViewById(R.id.bt_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });

        // The login button opens the login page while b_2.a(token) holds; onResume re-reads it.
        rootView.findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b_2.a(token)){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        ((TextView) rootView.findViewById(R.id.tv_guanzhu_num)).setText(String.valueOf(userInfoList.size()));
        //设置得fragment和对应的标题
        setupTabs();
        return rootView;
    }

    @Override
    public void onResume() {
        // Re-read on every resume so the header reflects a login done in another activity. The
        // tabs read the stored token on each tap.
        token = preferences.getString("token", "");
        userName = preferences.getString("user_user", "");
        // When b_2.a(userName) is false, tvUser1 shows the name and tvUser2 is hidden. Otherwise
        // tvUser1 shows 登录注册 and tvUser2 is shown.
        if (!b_2.a(userName)){
            tvUser1.setText(userName);
            tvUser2.setVisibility(View.GONE);
        }else {
            tvUser1.setText("登录注册");
            tvUser2.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    private void setupTabs() {
        fragments.clear();//清除原有数据
        titleList.clear();
        SlidingTabLayout stlTab = rootView.findViewById(R.id.stl);
        ViewPager vpPage = rootView.findViewById(R.id.vp);
        // Each tab receives the token as it was read in onCreateView, passed as its title
        // argument.
        fragments.add(XinXiFragment.newInstance(token));
        fragments.add(SetFragment.newInstance(token));
        for (int i = 0; i < titles.length; i++) {
            titleList.add(titles[i]);
        }
        // Uses the child fragment manager because the tab fragments live inside this fragment.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments, titleList);
        vpPage.setAdapter(pagerAdapter);//添加标题和对应fragment到适配器
        stlTab.setViewPager(vpPage);//添加到TabLayout
    }

    public static Fragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        WoDeFragment fragment = new WoDeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
