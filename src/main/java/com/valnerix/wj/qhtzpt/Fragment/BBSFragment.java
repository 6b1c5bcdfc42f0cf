/*
 * Builds a screen with a search button and two swipeable tabs, each backed by a child fragment and
 * bound to a SlidingTabLayout. onCreateView inflates the layout, wires the button to open
 * SouSuoActivity, and then calls setupViewPager. setupViewPager fills the shared fragments and
 * titles lists and hands them to MyPagerAdapter.
 */
package com.valnerix.wj.qhtzpt.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Activity.SouSuoActivity;
import com.valnerix.wj.qhtzpt.Adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BBSFragment extends Fragment {
    private View rootView;
    //TabLayout的title
    private final String[] tabTitles = {"论坛","视频"};
    /**
     * ViewPager适配器
     */
    private MyPagerAdapter pagerAdapter;
    //装载fragment的容器
    private ArrayList<Fragment> fragments = new ArrayList<>();
    //装载title的容器
    private List<String> titles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bbs, container, false);
        rootView.findViewById(R.id.bt_sousuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SouSuoActivity.class);
                startActivity(intent);
            }
        });
        setupViewPager();
        return rootView;
    }

    private void setupViewPager() {
        // The lists are fields that outlive the view, so they are cleared first; this keeps them
        // at two entries each when the view is created again.
        fragments.clear();
        titles.clear();

        //获取控件
        SlidingTabLayout tab = rootView.findViewById(R.id.stl);
        ViewPager vp = rootView.findViewById(R.id.vp);
        //获取fragment对象
        Fragment f1 = BBSOneFragment.newInstance("");
        Fragment f2 = VedioFragment.newInstance("");
        //装入容器
        fragments.add(f1);
        fragments.add(f2);
        //tab装入title
        for (int i = 0;i<tabTitles.length;i++){
            titles.add(tabTitles[i]);
        }
        //创建适配器对象
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments,titles);
        //设置适配器
        vp.setAdapter(pagerAdapter);
        //tab绑定viewpager
        tab.setViewPager(vp);
    }
}
