/*
 * Sets up a nested pair of tabs whose pages are TuiJianFragment and GuanZhuFragment, following the
 * same pattern as BBSFragment. setupViewPager refills the fragment and title lists, wraps them in
 * MyPagerAdapter on the child fragment manager, and binds the pager to the SlidingTabLayout.
 */
package com.valnerix.wj.qhtzpt.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BBSOneFragment extends Fragment {

    private View rootView;
    private MyPagerAdapter pagerAdapter;
    //TabLayout的title
    private final String[] tabTitles = {"推荐","关注"};
    //装载fragment的容器
    private ArrayList<Fragment> fragments = new ArrayList<>();
    //装载title的容器
    private List<String> titles = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bbsone, container, false);

        setupViewPager();
        return rootView;
    }

    private void setupViewPager() {
        // Both lists are fields that survive view recreation, so they are emptied before refilling
        // to stay at two entries each.
        fragments.clear();
        titles.clear();

        //获取控件
        SlidingTabLayout tab = rootView.findViewById(R.id.stl);
        ViewPager vp = rootView.findViewById(R.id.vp);
        //获取fragment对象
        Fragment f1 = TuiJianFragment.newInstance("");
        Fragment f2 = GuanZhuFragment.newInstance("");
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

    /**
     * Passing the title through setArguments keeps it with the fragment when the system recreates
     * it, which a constructor argument would not.
     */
    public static Fragment newInstance(String title){
        Bundle b = new Bundle();
        b.putString("title",title);
        BBSOneFragment fragment = new BBSOneFragment();
        fragment.setArguments(b);
        return fragment;
    }
}
