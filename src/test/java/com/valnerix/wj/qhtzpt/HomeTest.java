/*
 * Checks MainActivity's bottom tabs and the Home tab: which fragment each tab shows, the 发现 and 资讯
 * pages, where each shortcut and list row leads, and the search screen's hot list. Navigation is
 * checked through the next started Intent. go taps a button and takes that Intent, and is checks
 * the Intent's target class and its string extras, given as name/value pairs.
 */
package com.valnerix.wj.qhtzpt;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Activity.*;
import com.valnerix.wj.qhtzpt.Fragment.*;
import com.valnerix.wj.qhtzpt.Gson.Record;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** The main tabs, Home with 发现 and 资讯, and search. */
public class HomeTest extends AppTest {

    @Test
    public void mainTabsShowTheirFragments() {
        MainActivity main = start(MainActivity.class);
        assertTrue(shown(main) instanceof HomeFragment);
        // Home is tapped last, so the loop also covers returning to the first tab after visiting
        // the others.
        int[] tabs = {R.id.tv_bbs, R.id.tv_kandian, R.id.tv_wode, R.id.tv_home};
        Class<?>[] want = {BBSFragment.class, KanDianFragment.class, WoDeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            assertEquals(want[i], shown(main).getClass());
        }
    }

    @Test
    public void homeTabsAndSearch() {
        MainActivity main = start(MainActivity.class);
        ViewGroup stl = main.findViewById(R.id.stl);
        assertEquals(Arrays.asList("发现", "资讯"), texts(stl));
        ViewPager vp = main.findViewById(R.id.vp);
        // The adapter's getItem at the current index tells which page the ViewPager is showing.
        assertTrue(((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()) instanceof FaXianFragment);
        tap(stl.getChildAt(1));
        assertTrue(((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()) instanceof ZiXunFragment);
        is(go(main, R.id.bt_sousuo), SouSuoActivity.class);
    }

    @Test
    public void faXianListsAndShortcuts() {
        // perpage 2 makes the video list hold two entries, 早盘解读 and 收盘点评.
        restart(DATA.replace("\"perpage\":1", "\"perpage\":2"));
        MainActivity main = start(MainActivity.class);
        RecyclerView videos = main.findViewById(R.id.rec_sy_vedio), news = main.findViewById(R.id.rec_sy_tuijian);
        assertEquals(Arrays.asList("早盘解读", "收盘点评"), Arrays.asList(texts(row(videos, 0)).get(0), texts(row(videos, 1)).get(0)));
        assertEquals(Arrays.asList("黄金价格小幅上涨", "避险需求推动金价走高。", "2024-05-06 09:30"), texts(row(news, 0)));
        tap(videos.findViewHolderForAdapterPosition(1).itemView);
        is(next(main), VedioActivity.class, "title", "收盘点评", "mp4", "http://video.example/2.mp4", "img", "http://img.example/v2.png");
        tap(news.findViewHolderForAdapterPosition(0).itemView);
        // id is an int extra, so it is checked separately from is, which compares only string
        // extras.
        Intent detail = is(next(main), DetailActivity.class, "title", "黄金价格小幅上涨", "url", "http://news.example/zx/1.html");
        assertEquals(5, detail.getIntExtra("id", 0));
        is(go(main, R.id.bt_minjiazhuanlan), ZhuanLanActivity.class, "zhuanlan", "2");
        is(go(main, R.id.bt_jigouzhuanlan), ZhuanLanActivity.class, "zhuanlan", "1");
        is(go(main, R.id.bt_qihuoboke), BoKeActivity.class, "boke", "9");
        is(go(main, R.id.bt_yuanyouboke), BoKeActivity.class, "boke", "17");
        is(go(main, R.id.bt_shishikuaixun), XueYuanActivity.class, "title", "风险告知", "html", "http://info.example/public/static/fxgz.html");
        is(go(main, R.id.bt_jinrihangqing), HangQingActivity.class);
        is(go(main, R.id.bt_zhuanjiajigou), JiGouActivity.class);
        is(go(main, R.id.bt_dianjipaihang), PaiHangActivity.class);
        is(go(main, R.id.bt_xinshouxuetang), XueYuanActivity.class, "title", "新手须知", "html", "http://lessons.example/Mobile/app/LessonList");
    }

    @Test
    public void noVideoGroupsShowNoVideos() {
        // Requests under "/api/" get an empty data array. The video list must then have no adapter
        // at all, rather than an empty one.
        answer("/api/", "{\"code\":200,\"data\":[]}");
        MainActivity main = start(MainActivity.class);
        settle();
        assertNull(((RecyclerView) main.findViewById(R.id.rec_sy_vedio)).getAdapter());
    }

    @Test
    public void ziXunLoadsMoreStoresRecordAndOpensDetail() {
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.rec_liebiao);
        assertEquals("资讯：市场早报", texts(row(list, 0)).get(0));
        // Dragging up loads more, taking the list from 1 row to 2. A second drag finds no further
        // page, so the count stays at 2.
        drag(main.findViewById(R.id.refreshLayout), -200);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("资讯：财经日历", texts(row(list, 1)).get(0));
        drag(main.findViewById(R.id.refreshLayout), -200);
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Opening an item must store exactly one Record with its title and URL. It must also open
        // the article in mode 7 with collect 1.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        List<Record> records = MyApp.getDaoSession().getRecordDao().loadAll();
        assertEquals(1, records.size());
        assertEquals("资讯：市场早报 http://news.example/oe/1.html", records.get(0).getTitle() + " " + records.get(0).getUrl());
        Intent detail = is(next(main), DetailActivity.class, "title", "资讯：市场早报", "url", "http://news.example/oe/1.html");
        assertEquals(7, detail.getIntExtra("id", 0));
        assertEquals(1, detail.getIntExtra("collect", 0));
        is(go(main, R.id.bt_kuaixun), KuaiXunActivity.class);
    }

    @Test
    public void searchHotListTypingAndTap() {
        SouSuoActivity search = start(SouSuoActivity.class);
        RecyclerView list = search.findViewById(R.id.rec_redian);
        View empty = search.findViewById(R.id.view_zanwutupian);
        assertEquals(Arrays.asList("热点：央行公开市场操作"), texts(row(list, 0)));
        ((EditText) search.findViewById(R.id.edt_sousuo)).setText("黄金");
        // Any text in the field hides the hot list and shows the empty view; clearing the field
        // shows the list again.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(list.getVisibility(), empty.getVisibility()));
        ((EditText) search.findViewById(R.id.edt_sousuo)).setText("");
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(list.getVisibility(), empty.getVisibility()));
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = is(next(search), DetailActivity.class, "url", "http://news.example/rd/1.html");
        // Hot-list items open the article screen in mode 6.
        assertEquals(6, detail.getIntExtra("id", 0));
    }

    private static Fragment shown(MainActivity main) {
        // Returns the first visible fragment in the manager's list, or null when none is visible.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isVisible()) return f;
        return null;
    }

    private static Intent go(MainActivity main, int button) {
        tap(main.findViewById(button));
        return next(main);
    }

    private static Intent is(Intent intent, Class<?> type, String... extras) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Extras are read in pairs, with the name at i and the value at i + 1, so an odd count
        // throws ArrayIndexOutOfBoundsException. Values go through getStringExtra, so a missing
        // extra fails unless the expected value is null.
        for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
        return intent;
    }
}
