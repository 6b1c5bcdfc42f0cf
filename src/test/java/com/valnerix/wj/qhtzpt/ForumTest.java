/*
 * Exercises MainActivity's forum and 看点 tabs: the recommend list's order, refresh and paging,
 * likes stored on the server, follows kept in the local UserInfo table and shown on the follow
 * tab, the video grid, post detail and the column list. The static helpers, which MineTest also
 * imports, take a test from a MainActivity tab to a fragment's view, found through nested fragment
 * managers. From there they reach a RecyclerView whose adapter has rows, so assertions can read
 * row texts and the resource ids that drawables were built from.
 */
package com.valnerix.wj.qhtzpt;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Activity.*;
import com.valnerix.wj.qhtzpt.Fragment.*;
import com.valnerix.wj.qhtzpt.Gson.UserInfo;
import com.valnerix.wj.qhtzpt.Gson.UserInfoDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 论坛 (推荐, 关注, 视频), the post detail and 看点, reached through MainActivity's tabs. */
public class ForumTest extends AppTest {

    /**
     * Each call starts a new MainActivity, so tests that change login state call it again to get a
     * screen built afterwards.
     */
    static MainActivity main(int tab) {
        MainActivity m = start(MainActivity.class);
        tap(m.findViewById(tab));
        return m;
    }

    /** The first fragment of this class, searched through the nested fragment managers. */
    static Fragment frag(FragmentManager fm, Class<?> c) {
        // Searches depth-first: a fragment's children are searched before its next sibling, so
        // when several fragments match, the first in that order wins. A null result means there is
        // no match anywhere, and page then throws NullPointerException.
        for (Fragment f : fm.getFragments()) {
            Fragment x = c.isInstance(f) ? f : frag(f.getChildFragmentManager(), c);
            if (x != null) return x;
        }
        return null;
    }

    static View page(MainActivity m, Class<?> c) {
        return frag(m.getSupportFragmentManager(), c).getView();
    }

    static void tab(View page, int i) {
        tap(((ViewGroup) page.findViewById(R.id.stl)).getChildAt(i));
    }

    static RecyclerView list(View page, int id) {
        RecyclerView rv = page.findViewById(id);
        // Waits for an adapter with at least one item, so a list returned from here always has a
        // row 0 to read.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /**
     * Compares drawables by the resource id Robolectric records when a drawable is created, not by
     * their pixels.
     */
    static int icon(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void forumShowsRecommendFollowAndVideoTabs() {
        MainActivity m = main(R.id.tv_bbs);
        View bbs = page(m, BBSFragment.class), one = page(m, BBSOneFragment.class);
        assertEquals(Arrays.asList("论坛", "视频"), texts(bbs.findViewById(R.id.stl)));
        assertEquals(Arrays.asList("推荐", "关注"), texts(one.findViewById(R.id.stl)));
        // Switching the inner strip to 关注 must make GuanZhuFragment the user-visible page. The
        // outer strip is then switched to 视频 the same way.
        tab(one, 1);
        assertTrue(frag(m.getSupportFragmentManager(), GuanZhuFragment.class).getUserVisibleHint());
        tab(bbs, 1);
        assertTrue(frag(m.getSupportFragmentManager(), VedioFragment.class).getUserVisibleHint());
        tap(bbs.findViewById(R.id.bt_sousuo));
        opened(m, SouSuoActivity.class);
    }

    @Test
    public void recommendListsNewestFirstRefreshesAndLoadsMore() {
        logIn("13800000001", "pw1234");
        String token = app().getSharedPreferences("token", 0).getString("token", "");
        View tj = page(main(R.id.tv_bbs), TuiJianFragment.class);
        RecyclerView rv = list(tj, R.id.rec_kuaixun);
        // Row 1 is the older post (05-05) and row 0 the newer one (05-06), so the list runs newest
        // first. The "1" after 评论 is that post's reply count.
        assertEquals(Arrays.asList("老股民", "2024-05-05 20:00:00", "关注", "今天金价涨得不错", "赞", "0", "评论", "1"), texts(row(rv, 1)));
        assertEquals(Arrays.asList("油市观察", "2024-05-06 08:00:00", "关注", "原油还会涨吗？", "赞", "0", "评论", "0"), texts(row(rv, 0)));
        // Nine posts are added straight through the service, making 11 in all. A refresh shows 10
        // with 帖8 first, and loading more adds the eleventh, which is the oldest post.
        for (int i = 0; i < 9; i++) call("service=App.Comment_CURD.Add&type=1&token=" + token + "&content=帖" + i);
        View pull = tj.findViewById(R.id.refreshLayout);
        drag(pull, 300);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("帖8", text(row(rv, 0), R.id.tv_content));
        // Following row 0 must change only that row, so rows 1 to 9 keep the unfollowed gz_btn
        // icon.
        tap(row(rv, 0).findViewById(R.id.tv_guanzhu));
        for (int i = 1; i < 10; i++) assertEquals(R.mipmap.gz_btn, icon(row(rv, i).findViewById(R.id.tv_guanzhu)));
        drag(pull, -300);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals("今天金价涨得不错", text(row(rv, 10), R.id.tv_content));
        // The test scrolls to the top before refreshing and to the last row before loading more.
        // This checks that a refresh resets the list to 10 and that paging still reaches 11
        // afterwards.
        row(rv, 0);
        drag(pull, 300);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        row(rv, 9);
        drag(pull, -300);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
    }

    @Test
    public void likeTogglesCountIconAndServerLaud() {
        logIn("13800000001", "pw1234");
        View like = row(list(page(main(R.id.tv_bbs), TuiJianFragment.class), R.id.rec_kuaixun), 0).findViewById(R.id.bt_dianzan);
        tap(like);
        waitFor(() -> text(like, R.id.tv_dianzan).equals("1"));
        assertEquals(R.mipmap.img_hd_ic_dzxz, icon(like.findViewById(R.id.img_dz)));
        // The server's list must reflect the like as laud "1", and later the unlike as laud "0".
        assertTrue(call("service=App.Comment_CURD.Get_list&type=1").contains("\"laud\":\"1\""));
        tap(like);
        waitFor(() -> text(like, R.id.tv_dianzan).equals("0"));
        assertEquals(R.mipmap.img_hd_ic_dz, icon(like.findViewById(R.id.img_dz)));
        assertTrue(call("service=App.Comment_CURD.Get_list&type=1").contains("\"laud\":\"0\""));
        // A second activity is driven through its controller so it can be torn down right after a
        // click. This part has no assertion and passes as long as the click, destroy and settle
        // throw nothing. lastClickAt(0) runs first, and performClick is used here instead of tap.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        tap(left.get().findViewById(R.id.tv_bbs));
        View likeThenLeave = row(list(page(left.get(), TuiJianFragment.class), R.id.rec_kuaixun), 0).findViewById(R.id.bt_dianzan);
        lastClickAt(0);
        likeThenLeave.performClick();
        left.pause().stop().destroy();
        settle();
    }

    @Test
    public void followTogglesLocalRowIconAndFollowTab() {
        MainActivity m = main(R.id.tv_bbs);
        RecyclerView rv = list(page(m, TuiJianFragment.class), R.id.rec_kuaixun);
        View f0 = row(rv, 0).findViewById(R.id.tv_guanzhu), f1 = row(rv, 1).findViewById(R.id.tv_guanzhu);
        UserInfoDao dao = MyApp.getDaoSession().getUserInfoDao();
        tap(f0);
        tap(f1);
        // Following needs no login. Each tap writes or deletes a UserInfo row, so two follows give
        // two rows and two items on the follow tab.
        assertEquals(2, dao.count());
        assertEquals(R.mipmap.ygz_btn, icon(f1));
        RecyclerView followed = list(page(m, GuanZhuFragment.class), R.id.rec_kuaixun);
        assertEquals(2, followed.getAdapter().getItemCount());
        tap(f0);
        assertEquals(1, dao.count());
        // After row 0 is unfollowed, the remaining row belongs to row 1's post, whose id is "1".
        assertEquals("1", dao.loadAll().get(0).getTuijianid());
        assertEquals(R.mipmap.gz_btn, icon(f0));
        assertEquals(1, followed.getAdapter().getItemCount());
        tap(f1);
        assertEquals(0, dao.count());
        assertEquals(R.mipmap.gz_btn, icon(f1));
        // With no follows left and no login, the follow tab shows 未登录 rather than 暂无关注.
        assertEquals("未登录", text(page(m, GuanZhuFragment.class), R.id.login_state));
    }

    @Test
    public void aClosedFollowTabIsNoLongerRefreshed() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        tap(first.get().findViewById(R.id.tv_bbs));
        // Keeps the first activity's follow list and its adapter object before that activity is
        // destroyed.
        RecyclerView stale = page(first.get(), GuanZhuFragment.class).findViewById(R.id.rec_kuaixun);
        RecyclerView.Adapter<?> shown = stale.getAdapter();
        first.pause().stop().destroy();
        tap(row(list(page(main(R.id.tv_bbs), TuiJianFragment.class), R.id.rec_kuaixun), 0).findViewById(R.id.tv_guanzhu));
        // A follow made in the new activity must not replace the adapter of the destroyed
        // activity's list.
        assertSame(shown, stale.getAdapter());
    }

    @Test
    public void followTabShowsStoredPostsOrWhyEmpty() {
        // The empty message depends on login: 未登录 before logging in, and 暂无关注 after login when no
        // follows are stored.
        assertEquals("未登录", text(page(main(R.id.tv_bbs), GuanZhuFragment.class), R.id.login_state));
        logIn("13800000001", "pw1234");
        assertEquals("暂无关注", text(page(main(R.id.tv_bbs), GuanZhuFragment.class), R.id.login_state));
        // A follow inserted straight into the table must appear as a row with the same texts the
        // recommend list shows for that post. Tapping the row must pass id "1" to
        // PJDetailActivity.
        MyApp.getDaoSession().getUserInfoDao().insert(new UserInfo(1, "老股民", "2024-05-05 20:00:00", "今天金价涨得不错", "0", "1", "1"));
        MainActivity m = main(R.id.tv_bbs);
        tab(page(m, BBSOneFragment.class), 1);
        View gz = page(m, GuanZhuFragment.class);
        assertEquals(View.GONE, gz.findViewById(R.id.login_state).getVisibility());
        View row = row(list(gz, R.id.rec_kuaixun), 0);
        assertEquals(Arrays.asList("老股民", "2024-05-05 20:00:00", "关注", "今天金价涨得不错", "赞", "0", "评论", "1"), texts(row));
        tap(row);
        assertEquals("1", opened(m, PJDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void videoGridRefreshesLoadsMoreAndOpensPlayer() {
        // With perpage 2, one page holds two videos, so the first load shows both groups.
        String data = DATA.replace("\"perpage\":1", "\"perpage\":2");
        restart(data);
        MainActivity m = main(R.id.tv_bbs);
        tab(page(m, BBSFragment.class), 1);
        View v = page(m, VedioFragment.class);
        RecyclerView rv = list(v, R.id.rec_liebiao);
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("黄金周评", "外汇观察"), Arrays.asList(text(row(rv, 0), R.id.tv_sp_title), text(row(rv, 1), R.id.tv_sp_title)));
        // A new group is put first in the data. A refresh must then show a single page of 2 items.
        // Loading more gives 3, with the old titles shifted to positions 1 and 2. A further load
        // finds nothing new, so the count stays at 3.
        restart(data.replace("231\":[", "231\":[{\"list\":[{\"title\":\"新视频\",\"mp4\":\"http://video.example/5.mp4\",\"img\":\"i5\"}]},"));
        RecyclerView.Adapter first = rv.getAdapter();
        drag(v.findViewById(R.id.refreshLayout), 300);
        // A refresh replaces the adapter, so the wait compares object identity with the first
        // adapter.
        waitFor(() -> rv.getAdapter() != first);
        assertEquals(2, rv.getAdapter().getItemCount());
        drag(v.findViewById(R.id.refreshLayout), -300);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("黄金周评", "外汇观察"), Arrays.asList(text(row(rv, 1), R.id.tv_sp_title), text(row(rv, 2), R.id.tv_sp_title)));
        drag(v.findViewById(R.id.refreshLayout), -300);
        settle();
        assertEquals(3, rv.getAdapter().getItemCount());
        tap(row(rv, 0));
        Intent i = opened(m, VedioActivity.class);
        assertEquals(Arrays.asList("新视频", "http://video.example/5.mp4", "i5"),
                Arrays.asList(i.getStringExtra("title"), i.getStringExtra("mp4"), i.getStringExtra("img")));
    }

    @Test
    public void postDetailShowsPostAndReplies() {
        MainActivity m = main(R.id.tv_bbs);
        // Row 1 is the 05-05 post with id "1". The extras it passes are then used to start the
        // detail screen directly.
        tap(row(list(page(m, TuiJianFragment.class), R.id.rec_kuaixun), 1));
        Intent i = opened(m, PJDetailActivity.class);
        assertEquals(Arrays.asList("1", "今天金价涨得不错", "2024-05-05 20:00:00"),
                Arrays.asList(i.getStringExtra("id"), i.getStringExtra("content"), i.getStringExtra("time")));
        PJDetailActivity d = start(PJDetailActivity.class, i);
        assertEquals("今天金价涨得不错", text(d.getWindow().getDecorView(), R.id.tv_content));
        assertEquals("2024-05-05 20:00:00", text(d.getWindow().getDecorView(), R.id.tv_time));
        // The first reply row must show the replier, the reply time and the reply text, in that
        // order.
        assertEquals(Arrays.asList("新手", "2024-05-05 20:10:00", "确实"), texts(row(list(d.getWindow().getDecorView(), R.id.rec_huifu), 0)));
        tap(d.findViewById(R.id.bt_finish));
        assertTrue(d.isFinishing());
    }

    @Test
    public void kanDianListsColumnsAndOpensColumnsAndSearch() {
        MainActivity m = main(R.id.tv_kandian);
        View k = page(m, KanDianFragment.class);
        View row = row(list(k, R.id.rec_liebiao), 0);
        assertTrue(texts(row).containsAll(Arrays.asList("张明", "贵金属分析师", "35篇")));
        tap(row);
        Intent i = opened(m, DetailActivity.class);
        // A column opens the article screen in mode 5, with the author's name as title and collect
        // 0. News from 资讯 differs: it uses mode 7 and collect 1.
        assertEquals(Arrays.asList(5, "张明", 0, "http://news.example/zl/2.html"), Arrays.asList(i.getIntExtra("id", 0),
                i.getStringExtra("title"), i.getIntExtra("collect", -1), i.getStringExtra("url")));
        tap(k.findViewById(R.id.bt_jigouzhuanlan));
        assertEquals("1", opened(m, ZhuanLanActivity.class).getStringExtra("zhuanlan"));
        tap(k.findViewById(R.id.bt_minjiazhuanlan));
        assertEquals("2", opened(m, ZhuanLanActivity.class).getStringExtra("zhuanlan"));
        tap(k.findViewById(R.id.bt_sousuo));
        opened(m, SouSuoActivity.class);
    }
}
