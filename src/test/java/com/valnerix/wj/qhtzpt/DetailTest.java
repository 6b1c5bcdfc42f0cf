/*
 * Drives the article screen through its int "id" extra. Each supported mode must fill the body
 * from the served article. Modes with no article, and answers that cannot be read, must leave the
 * body empty. An article whose value is not a string closes the screen with a toast. The collect
 * button must ask for login, then add and remove the item on the server. Every screen here is
 * opened through open, which always passes detailid 1 along with the given URL.
 */
package com.valnerix.wj.qhtzpt;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Activity.DetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The article screen's modes and its collect button. */
public class DetailTest extends AppTest {
    private static final String ZX = "http://news.example/zx/1.html";

    @Test
    public void eachModeShowsItsArticle() {
        // Modes 0 and 8 are left out here, because the next test expects them to show nothing.
        // Mode 4 is the only one expected to show the column text; the other modes share the news
        // body.
        for (int mode : new int[]{1, 2, 3, 4, 5, 6, 7, 9}) {
            TextView body = open(mode, ZX).findViewById(R.id.tv_detail);
            waitFor(() -> body.length() > 0);
            assertEquals("mode " + mode, mode == 4 ? "专栏文章正文。" : "避险需求推动金价走高，现货黄金小幅上涨。", body.getText().toString().trim());
        }
    }

    @Test
    public void noArticleShowsNothingAndNonStringDataCloses() {
        // Prepends an "obj" article whose html value is a JSON object rather than a string.
        // Opening mode 5 with url "obj" then reaches that case, and the screen must finish.
        restart(DATA.replace("\"articles\":{", "\"articles\":{\"obj\":{\"html\":\"<p>x</p>\"},"));
        // All three screens are opened before a single settle, so their loads run together. The
        // third uses a URL that has no article.
        DetailActivity[] none = {open(0, ZX), open(8, ZX), open(1, "http://news.example/none.html")};
        settle();
        for (DetailActivity d : none) {
            assertEquals("", ((TextView) d.findViewById(R.id.tv_detail)).getText().toString());
            assertEquals(View.GONE, d.findViewById(R.id.bt_shoucang).getVisibility());
        }
        DetailActivity d = open(5, "obj");
        waitFor(d::isFinishing);
        assertEquals("暂无详情", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadableAnswerLeavesTheArticleEmpty() {
        // Requests under "/" get the body "<html>", which every mode listed below must treat as no
        // article.
        answer("/", "<html>");
        for (int mode : new int[]{1, 3, 4, 6, 7, 9}) {
            DetailActivity d = open(mode, ZX);
            settle();
            assertEquals("mode " + mode, "", ((TextView) d.findViewById(R.id.tv_detail)).getText().toString());
        }
    }

    @Test
    public void collectAsksLoginThenAddsAndRemoves() throws Exception {
        String title = "资讯：市场早报";
        Intent in = new Intent().putExtra("id", 7).putExtra("title", title).putExtra("url", "http://news.example/oe/1.html").putExtra("collect", 1);
        DetailActivity d = start(DetailActivity.class, new Intent(in));
        tap(d.findViewById(R.id.bt_shoucang));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        String user = logIn("13800000001", "123456");
        // Built only after logIn, because the token and user id it carries exist only then. The
        // title is URL-encoded as UTF-8 because it holds Chinese text. An answer containing
        // "data":0 is read as not collected.
        String ask = "service=App.Comment_CollectCURD.Is_collect&token=" + app().getSharedPreferences("token", 0).getString("token", "")
                + "&userid=" + user + "&title=" + URLEncoder.encode(title, "UTF-8");
        // A second screen is started after login instead of reusing d, so the collect check runs
        // with the new token.
        DetailActivity d2 = start(DetailActivity.class, new Intent(in));
        ImageView icon = d2.findViewById(R.id.img_shoucang);
        assertTrue(texts(d2.findViewById(R.id.bt_shoucang)).contains("收藏"));
        tap(d2.findViewById(R.id.bt_shoucang));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.ic_sp_sczx, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse(call(ask).contains("\"data\":0"));
        tap(d2.findViewById(R.id.bt_shoucang));
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.ic_sp_sc, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(call(ask).contains("\"data\":0"));
    }

    private static DetailActivity open(int mode, String url) {
        return start(DetailActivity.class, new Intent().putExtra("id", mode).putExtra("detailid", 1).putExtra("url", url));
    }
}
