/*
 * Covers screens fed by the user's own data: posting, feedback, local reading history, and the
 * collection and post lists loaded from the server. add sets up server data by appending type=1,
 * the stored token and the user id to a service query. detail7 checks that a history or collection
 * row opens the article screen in mode 7 with collect 1 and the row's title.
 */
package com.valnerix.wj.qhtzpt;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Activity.*;
import com.valnerix.wj.qhtzpt.Gson.Record;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import static com.valnerix.wj.qhtzpt.AccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Posting, feedback, history, my collection and posts, about. */
public class MyDataTest extends AppTest {

    static void detail7(Intent i, String title) {
        assertEquals(DetailActivity.class.getName(), page(i));
        assertEquals(7, i.getIntExtra("id", 0));
        assertEquals(1, i.getIntExtra("collect", 0));
        assertEquals(title, i.getStringExtra("title"));
    }

    String add(String id, String form) {
        return call(form + "&type=1&token=" + prefs().getString("token", "") + "&userid=" + id);
    }

    @Test
    public void postFromMyPostsReachesServer() {
        String id = logIn("13800000011", "pw");
        MyFaBuActivity my = start(MyFaBuActivity.class);
        // The post screen is started from the Intent that MyFaBuActivity sends, not started bare.
        tap(my.findViewById(R.id.bt_fabu));
        FaBuActivity f = start(FaBuActivity.class, next(my));
        type(f, R.id.et_contents, "金价还会涨吗");
        tap(f.findViewById(R.id.bt_fabu));
        waitFor(() -> "评论成功".equals(getTextOfLatestToast()));
        // A successful post clears the field, and the post must then be readable from the user's
        // list on the server.
        assertEquals("", text(f.findViewById(R.id.et_contents)));
        assertTrue(add(id, "service=App.Comment_CURD.My_list").contains("金价还会涨吗"));
    }

    @Test
    public void postNeedsTextAndUser() {
        FaBuActivity f = start(FaBuActivity.class);
        tap(f.findViewById(R.id.bt_fabu));
        assertEquals("请输入评论", getTextOfLatestToast());
        type(f, R.id.et_contents, "金价还会涨吗");
        tap(f.findViewById(R.id.bt_fabu));
        // With text entered but no login, the tap starts LoginActivity instead of posting.
        assertEquals(LoginActivity.class.getName(), page(next(f)));
        logIn("13800000012", "pw");
        tap(f.findViewById(R.id.bt_fabu));
        waitFor(() -> "评论成功".equals(getTextOfLatestToast()));
        // A bad token is stored after a successful post. The text is typed again because the
        // success cleared it. The rejected post must toast 请先登录 and leave no dialog showing.
        app().getSharedPreferences("token", 0).edit().putString("token", "expired").commit();
        type(f, R.id.et_contents, "金价还会涨吗");
        tap(f.findViewById(R.id.bt_fabu));
        waitFor(() -> "请先登录".equals(getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedbackClearsAndConfirms() {
        FanKuiActivity f = start(FanKuiActivity.class);
        tap(f.findViewById(R.id.bt_fabu));
        assertEquals("请输入反馈内容", getTextOfLatestToast());
        type(f, R.id.et_contents, "希望增加夜间模式");
        tap(f.findViewById(R.id.bt_fabu));
        // Feedback is checked only through the toast and the cleared field; no server call is
        // asserted.
        assertEquals("提交成功", getTextOfLatestToast());
        assertEquals("", text(f.findViewById(R.id.et_contents)));
    }

    @Test
    public void historyShowsNewestOnTopAndOpensDetail() {
        RecordActivity empty = start(RecordActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.zanwujilu).getVisibility());
        // Records are inserted oldest first. The newer record, row 1, must be laid out above row
        // 0, so the list draws in reverse order.
        MyApp.getDaoSession().getRecordDao().insert(new Record(null, "旧闻", "05-06 08:15", "http://news.example/zx/2.html"));
        MyApp.getDaoSession().getRecordDao().insert(new Record(null, "新闻", "05-06 09:30", "http://news.example/zx/1.html"));
        RecordActivity r = start(RecordActivity.class);
        assertEquals(View.GONE, r.findViewById(R.id.zanwujilu).getVisibility());
        RecyclerView rv = r.findViewById(R.id.rec_mycollect);
        View top = row(rv, 1);
        assertTrue(top.getY() < row(rv, 0).getY());
        assertEquals("新闻", text(top.findViewById(R.id.tv_yw_title)));
        tap(top);
        detail7(next(r), "新闻");
    }

    @Test
    public void myCollectionListsAndOpensDetail() {
        String id = logIn("13800000012", "pw");
        // The collection is added through the server before the screen starts, so the row checked
        // below is the loaded entry.
        add(id, "service=App.Comment_CollectCURD.Add&id=0&title=黄金价格小幅上涨&url=http://news.example/zx/1.html");
        MyCollectActivity c = start(MyCollectActivity.class);
        View row = row(c.findViewById(R.id.rec_mycollect), 0);
        assertEquals("黄金价格小幅上涨", text(row.findViewById(R.id.tv_yw_title)));
        tap(row);
        Intent i = next(c);
        detail7(i, "黄金价格小幅上涨");
        assertEquals("http://news.example/zx/1.html", i.getStringExtra("url"));
    }

    @Test
    public void myPostsListAndOpenPost() {
        String id = logIn("13800000013", "pw");
        add(id, "service=App.Comment_CURD.Add&content=我的第一帖");
        MyFaBuActivity my = start(MyFaBuActivity.class);
        View row = row(my.findViewById(R.id.rec_myfabu), 0);
        assertEquals("我的第一帖", text(row.findViewById(R.id.tv_content)));
        tap(row);
        // The row's Intent starts the post screen, which must show the same content.
        PJDetailActivity p = start(PJDetailActivity.class, next(my));
        assertEquals("我的第一帖", text(p.findViewById(R.id.tv_content)));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        OboutActivity o = start(OboutActivity.class);
        assertEquals("掌上财富资讯", text(o.findViewById(R.id.tv_name)));
        assertEquals("版本号：1.0", text(o.findViewById(R.id.tv_version)));
    }
}
