/*
 * Shows a search button that opens SouSuoActivity, and a two-page pager holding FaXianFragment and
 * ZiXunFragment under the tabs 发现 and 资讯. onCreateView inflates rootView before calling
 * setupViewPager, which looks up the tab strip and pager inside it.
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

/**
 * @描述 首页fragment
 */
public class HomeFragment extends Fragment {
    private View rootView;
    private MyPagerAdapter pagerAdapter;
    /**
     * Order matters here: title i labels the i-th fragment added in setupViewPager.
     */
    private final String[] tabTitles = {"发现", "资讯"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        rootView.findViewById(R.id.bt_sousuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),SouSuoActivity.class);
                startActivity(intent);
            }
        });
        setupViewPager();
        return rootView;
    }

    private void setupViewPager() {
        // These lists are fields that outlive the view, so they are cleared first. Without this, a
        // second onCreateView would produce four pages and four titles.
        fragments.clear();
        titles.clear();
        SlidingTabLayout tabLayout = rootView.findViewById(R.id.stl);
        ViewPager viewPager = rootView.findViewById(R.id.vp);
        fragments.add(FaXianFragment.newInstance(""));
        fragments.add(ZiXunFragment.newInstance(""));
        for (int i = 0; i < tabTitles.length; i++) {
            titles.add(tabTitles[i]);
        }
        // getChildFragmentManager ties the page fragments to this fragment rather than to the
        // activity.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // setViewPager is called only after setAdapter, so the tab strip finds the pages already
        // in place.
        tabLayout.setViewPager(viewPager);
    }


    public static Fragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
