/*
 * Supplies a ViewPager with pages from a fragment list and tab titles from a parallel string list,
 * both looked up by the same position; the page count follows the fragment list, so the titles
 * list needs at least as many entries.
 */
package com.valnerix.wj.qhtzpt.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {
  
    private List<Fragment> fragments;  
    private List<String> titles;
  
    public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;  
        this.titles = titles; 
    }  
  
    @Override  
    public int getCount() {  
        return fragments.size();  
    }  
    @Override  
    public CharSequence getPageTitle(int position) {  
        return titles.get(position);  
    }  
    @Override  
    public Fragment getItem(int position) {
        return fragments.get(position); 
    }  
}
