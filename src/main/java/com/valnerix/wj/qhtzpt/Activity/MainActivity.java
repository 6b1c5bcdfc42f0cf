/*
 * Hosts four tab fragments in fl_container and switches between them when one of the four tab
 * labels is clicked. showTab hides the current fragment, creates the chosen one on first use or
 * shows it again afterwards, and commits. It then colours the selected label red and the rest
 * black. fragments and current are the shared state, and index i in fragments matches tabIds[i].
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Fragment.BBSFragment;
import com.valnerix.wj.qhtzpt.Fragment.HomeFragment;
import com.valnerix.wj.qhtzpt.Fragment.KanDianFragment;
import com.valnerix.wj.qhtzpt.Fragment.WoDeFragment;

/**
 * 主页面：首页、论坛、看点、我的
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * LoginActivity closes this screen through it after a login.
     */
    public static MainActivity instance;

    /**
     * The order of this array defines the tab indexes: 0 home, 1 BBS, 2 kandian, 3 wode, matching
     * the switch in showTab.
     */
    private final int[] tabIds = {R.id.tv_home, R.id.tv_bbs, R.id.tv_kandian, R.id.tv_wode};
    private Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no tab is shown yet, so the first showTab(0) skips hide() and does not return
     * early.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        // The clicked view's position in tabIds gives the tab index.
        for (int i = 0; i < tabIds.length; i++) {
            if (v.getId() == tabIds[i]) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Clicking the visible tab again does nothing, so no empty transaction is committed and
        // the labels are not recoloured.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // 每个页面第一次点开时才创建
        if (fragments[index] == null) {
            switch (index) {
                case 0:
                    fragments[index] = HomeFragment.newInstance("");
                    break;
                case 1:
                    fragments[index] = new BBSFragment();
                    break;
                case 2:
                    fragments[index] = KanDianFragment.newInstance("");
                    break;
                // default covers index 3, the last tab.
                default:
                    fragments[index] = WoDeFragment.newInstance("");
                    break;
            }
            // Fragments added here are only hidden afterwards, never removed, so each keeps its
            // view and state between switches.
            transaction.add(R.id.fl_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        current = index;
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setTextColor(getResources().getColor(
                    i == index ? R.color.colorRed : R.color.colorBlack));
        }
    }
}
