/*
 * Opens each list screen the way a user does: tap a button on MainActivity's first page, then
 * start the activity with the Intent that tap produced. It then reads rows through AppTest.row and
 * texts, and checks that tapping a row starts DetailActivity with the expected id and url extras.
 * Several tests first rewrite the shared DATA JSON with String.replace and restart the server; one
 * rewrite raises "perpage" from 1 to 9 so that one page brings more than one row. Pulls on the
 * refresh layout stand for load-more (negative dy) and refresh (positive dy). Also covered: the
 * adapters' insert notices, AppUtils.formatTime, quote colours, the risk-notice page and releasing
 * the video player.
 */
package com.valnerix.wj.qhtzpt;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hengyin.wj.zhangshangcaifunews.R;
import com.tencent.smtt.sdk.WebView;
import com.valnerix.wj.qhtzpt.Activity.BoKeActivity;
import com.valnerix.wj.qhtzpt.Activity.DetailActivity;
import com.valnerix.wj.qhtzpt.Activity.HangQingActivity;
import com.valnerix.wj.qhtzpt.Activity.HuiFuAdapter;
import com.valnerix.wj.qhtzpt.Activity.JiGouActivity;
import com.valnerix.wj.qhtzpt.Activity.KuaiXunActivity;
import com.valnerix.wj.qhtzpt.Activity.MainActivity;
import com.valnerix.wj.qhtzpt.Activity.PaiHangActivity;
import com.valnerix.wj.qhtzpt.Activity.VedioActivity;
import com.valnerix.wj.qhtzpt.Activity.XueYuanActivity;
import com.valnerix.wj.qhtzpt.Activity.ZhuanLanActivity;
import com.valnerix.wj.qhtzpt.Adapter.BoKeAdapter;
import com.valnerix.wj.qhtzpt.Adapter.LTTuiJianAdapter;
import com.valnerix.wj.qhtzpt.Adapter.MyCollectAdapter;
import com.valnerix.wj.qhtzpt.Adapter.SYAdapter;
import com.valnerix.wj.qhtzpt.Adapter.ZhuanLanAdapter;
import com.valnerix.wj.qhtzpt.Gson.ArticleGson;
import com.valnerix.wj.qhtzpt.Gson.BoKeGson;
import com.valnerix.wj.qhtzpt.Gson.HuiFuGson;
import com.valnerix.wj.qhtzpt.Gson.MyCollect;
import com.valnerix.wj.qhtzpt.Gson.TuiJianGson;
import com.valnerix.wj.qhtzpt.Gson.ZhuanLan;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The screens FaXian (and 资讯's 快讯) open, with the time format and the end of paging. */
public class ContentTest extends AppTest {

    /** The Intent the button on MainActivity's first page starts. */
    private static Intent open(int button) {
        // Robolectric records the started Intent but does not launch it, so callers start the
        // target screen themselves with the returned Intent.
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(button));
        return next(main);
    }

    private static int count(Activity a, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(list)).getAdapter();
        // A RecyclerView whose adapter has not been set yet counts as empty instead of throwing.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static void opensDetail(Activity a, int id, String url) {
        Intent i = next(a);
        assertEquals(DetailActivity.class.getName(), i.getComponent().getClassName());
        // A missing id extra reads as 0, which fails the check unless 0 was expected.
        assertEquals(id, i.getIntExtra("id", 0));
        assertEquals(url, i.getStringExtra("url"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String time(long seconds) {
        // Builds the expected month-day hour:minute text from epoch seconds in the JVM's default
        // zone, so the expected times match the app's on any machine.
        return DateTimeFormatter.ofPattern("MM-dd HH:mm").withZone(ZoneId.systemDefault()).format(Instant.ofEpochSecond(seconds));
    }

    @Test
    public void columnsListRefreshLoadMoreAndTap() {
        ZhuanLanActivity a = start(ZhuanLanActivity.class, open(R.id.bt_minjiazhuanlan));
        assertEquals("名家专栏", text(a, R.id.tv_title));
        assertEquals(Arrays.asList("张明", "35篇", "★★★★★", "贵金属分析师"), texts(row(a.findViewById(R.id.rec_liebiao), 0)));
        View pull = a.findViewById(R.id.refreshLayout);
        // A pull up loads the second page, which adds the second row.
        drag(pull, -200);
        assertEquals("李华", texts(row(a.findViewById(R.id.rec_liebiao), 1)).get(0));
        // A pull down refreshes, which puts the list back to its single first-page row.
        drag(pull, 200);
        waitFor(() -> count(a, R.id.rec_liebiao) == 1);
        drag(pull, -200);
        // Loading more after a refresh brings the same second row again, so the refresh resets the
        // page count.
        assertEquals("李华", texts(row(a.findViewById(R.id.rec_liebiao), 1)).get(0));
        tap(row(a.findViewById(R.id.rec_liebiao), 0));
        opensDetail(a, 5, "http://news.example/zl/2.html");
    }

    @Test
    public void addedPagesAnnounceEveryRow() {
        // A one-element array, because the anonymous observer below cannot assign to a local
        // variable.
        int[] rows = new int[1];
        RecyclerView.AdapterDataObserver counter = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                rows[0] += count;
            }
        };
        SYAdapter news = new SYAdapter(0, new ArrayList<>());
        ZhuanLanAdapter columns = new ZhuanLanAdapter(0, new ArrayList<>());
        BoKeAdapter blogs = new BoKeAdapter(0, new ArrayList<>());
        MyCollectAdapter collected = new MyCollectAdapter(0, new ArrayList<>());
        LTTuiJianAdapter posts = new LTTuiJianAdapter(0, new ArrayList<>(), app().getResources(), new ArrayList<>());
        HuiFuAdapter replies = new HuiFuAdapter(new ArrayList<>());
        for (RecyclerView.Adapter<?> a : new RecyclerView.Adapter<?>[]{news, columns, blogs, collected, posts, replies}) {
            a.registerAdapterDataObserver(counter);
        }
        news.addItems(Arrays.asList(new ArticleGson.DataBean(), new ArticleGson.DataBean()));
        columns.addItems(Arrays.asList(new ZhuanLan.DataBean(), new ZhuanLan.DataBean()));
        blogs.appendItems(Arrays.asList(new BoKeGson.DataBean(), new BoKeGson.DataBean()));
        collected.appendItems(Arrays.asList(new MyCollect.DataBean(), new MyCollect.DataBean()));
        posts.appendItems(Arrays.asList(new TuiJianGson.DataBean(), new TuiJianGson.DataBean()));
        replies.addData(Arrays.asList(new HuiFuGson.DataBean(), new HuiFuGson.DataBean()));
        // Six adapters each get two items, giving 12. An adapter that announced fewer inserted
        // rows would leave the total short; onItemRangeInserted does not count a plain
        // notifyDataSetChanged.
        assertEquals(12, rows[0]);
    }

    @Test
    public void loadMorePastTheLastPageStops() {
        ZhuanLanActivity a = start(ZhuanLanActivity.class, open(R.id.bt_jigouzhuanlan));
        assertEquals("机构专栏", text(a, R.id.tv_title));
        assertEquals("机构观点", texts(row(a.findViewById(R.id.rec_liebiao), 0)).get(0));
        View pull = a.findViewById(R.id.refreshLayout);
        drag(pull, -200);
        settle();
        // Two more entries are put in front of the array under App.Mixed_Cnfol.Zl/1 before the
        // restart.
        String more = "{\"xingming\":\"新增\",\"tjzs\":\"1\"},";
        restart(DATA.replace("\"App.Mixed_Cnfol.Zl/1\":[", "\"App.Mixed_Cnfol.Zl/1\":[" + more + more));
        drag(pull, -200);
        settle();
        // The list keeps its single row across both pulls, even though the restarted server now
        // holds the extra entries.
        assertEquals(1, count(a, R.id.rec_liebiao));
    }

    @Test
    public void blogsShowTimesAndLoadMore() {
        // Removes the App.Mixed_Cnfol.Bk/17 key and merges its entries into the end of the array
        // just before it in the data.
        restart(DATA.replace("}],\"App.Mixed_Cnfol.Bk/17\":[", "},"));
        BoKeActivity a = start(BoKeActivity.class, open(R.id.bt_qihuoboke));
        assertEquals("期货博客", text(a, R.id.tv_title));
        // The expected time goes through the same zone as the app's formatter, so this line holds
        // in any default zone.
        assertEquals(Arrays.asList("期货开盘前看什么", "期市老王", time(1714960800)), texts(row(a.findViewById(R.id.rec_liebiao), 0)));
        drag(a.findViewById(R.id.refreshLayout), -200);
        assertEquals(Arrays.asList("原油区间震荡", "油市观察", time(1714964400)), texts(row(a.findViewById(R.id.rec_liebiao), 1)));
        tap(row(a.findViewById(R.id.rec_liebiao), 0));
        opensDetail(a, 1, "http://news.example/bk/1.html");
    }

    @Test
    public void formatTimeUsesTheDefaultZone() {
        TimeZone before = TimeZone.getDefault();
        // The default zone is changed for this test only and restored in finally, so later tests
        // see the original.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // 2147484 s is 24 days 20:31:24, which is January 25 20:31 UTC and 04:31 the next day
            // at +8 hours.
            assertEquals("01-26 04:31", AppUtils.formatTime(2147484));
            // A null time gives an empty string, not an exception.
            assertEquals("", AppUtils.formatTime(null));
        } finally {
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void quotesRedForRiseGreenForFall() {
        // With perpage 9, both quotes arrive in the first page, so rows 0 and 1 exist without a
        // load-more.
        restart(DATA.replace("\"perpage\":1", "\"perpage\":9"));
        HangQingActivity a = start(HangQingActivity.class, open(R.id.bt_jinrihangqing));
        View up = row(a.findViewById(R.id.rec_liebiao), 0), down = row(a.findViewById(R.id.rec_liebiao), 1);
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) a.findViewById(R.id.rec_liebiao)).getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("EURUSD", "欧元美元", "1.0765", "0.25%"), texts(up));
        assertEquals("-0.40%", texts(down).get(3));
        int red = ContextCompat.getColor(a, R.color.colorRed), green = ContextCompat.getColor(a, R.color.colorGreen);
        // The price and the percentage are both coloured: red for the rising row 0 and green for
        // the falling row 1.
        for (int id : new int[]{R.id.tv_hq_price, R.id.tv_hq_baifenbi}) {
            assertEquals(red, ((TextView) up.findViewById(id)).getCurrentTextColor());
            assertEquals(green, ((TextView) down.findViewById(id)).getCurrentTextColor());
        }
    }

    @Test
    public void institutionsListAndTap() {
        JiGouActivity a = start(JiGouActivity.class, open(R.id.bt_zhuanjiajigou));
        assertEquals(Arrays.asList("机构：金价仍有支撑", "2024-05-06"), texts(row(a.findViewById(R.id.rec_liebiao), 0)));
        tap(row(a.findViewById(R.id.rec_liebiao), 0));
        opensDetail(a, 1, "http://news.example/jg/1.html");
    }

    @Test
    public void rankingListAndTap() {
        // The larger page lets both ranking rows come in one request.
        restart(DATA.replace("\"perpage\":1", "\"perpage\":9"));
        PaiHangActivity a = start(PaiHangActivity.class, open(R.id.bt_dianjipaihang));
        assertEquals(Arrays.asList("点击排行第一"), texts(row(a.findViewById(R.id.rec_paihang), 0)));
        assertEquals(Arrays.asList("点击排行第二"), texts(row(a.findViewById(R.id.rec_paihang), 1)));
        tap(row(a.findViewById(R.id.rec_paihang), 1));
        opensDetail(a, 9, "http://news.example/ph/2.html");
    }

    @Test
    public void riskNoticeLoadsWithTitleAndClosesWithoutHtml() {
        // This button leads to XueYuanActivity with an "html" extra naming the risk-notice page.
        Intent risk = open(R.id.bt_shishikuaixun);
        XueYuanActivity a = start(XueYuanActivity.class, risk);
        assertEquals("风险告知", text(a, R.id.tv_title));
        assertEquals("http://info.example/public/static/fxgz.html", ((WebView) a.findViewById(R.id.webview)).getUrl());
        risk.removeExtra("html");
        // Without the "html" extra the screen finishes as soon as it is set up.
        assertTrue(start(XueYuanActivity.class, risk).isFinishing());
    }

    @Test
    public void flashNewsTapOpensDetailOrSaysNoDetail() {
        // The larger page brings in the second flash item, which has no detail link.
        restart(DATA.replace("\"perpage\":1", "\"perpage\":9"));
        KuaiXunActivity a = start(KuaiXunActivity.class, open(R.id.bt_kuaixun));
        assertEquals(Arrays.asList("美元指数走弱", "09:45"), texts(row(a.findViewById(R.id.rec_liebiao), 0)));
        assertEquals(Arrays.asList("欧元区PMI公布", "09:30"), texts(row(a.findViewById(R.id.rec_liebiao), 1)));
        tap(row(a.findViewById(R.id.rec_liebiao), 0));
        opensDetail(a, 1, "http://news.example/kx/1.html");
        tap(row(a.findViewById(R.id.rec_liebiao), 1));
        // A row without detail only shows the no-detail toast, and no Intent is started.
        assertEquals("暂无详情", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
    }

    @Test
    public void videoPlaysAndBackThenPauseReleasesIt() {
        // The thumbnail address is swapped for a file URI of the launcher icon, so Picasso can
        // load it without the network.
        restart(DATA.replace("http://img.example/v1.png", new File("src/main/res/mipmap-xxhdpi/ic_launcher.png").toURI().toString()));
        MainActivity main = start(MainActivity.class);
        tap(row(main.findViewById(R.id.rec_sy_vedio), 0));
        ActivityController<VedioActivity> c = Robolectric.buildActivity(VedioActivity.class, next(main)).setup();
        JzvdStd player = c.get().findViewById(R.id.videoplayer);
        assertEquals("http://video.example/1.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals("早盘解读", player.jzDataSource.title);
        // Setup has already started preparing playback from the given url.
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        waitFor(() -> player.thumbImageView.getDrawable() != null);
        // The back press finishes the screen, but the player stays until the activity pauses.
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
        c.pause();
        // After pause, the player is back in its normal state and no current player remains.
        assertEquals(Jzvd.STATE_NORMAL, player.state);
        assertNull(Jzvd.CURRENT_JZVD);
    }
}
