/*
 * Checks WebActivity in its two modes, opened from a config entry and opened from an agreement
 * link. For the config mode, the primary entry is fed through StartTest.with and web, and the
 * intent that the splash starts is passed to a fresh WebActivity. That page has no title bar and a
 * floating menu whose items load the kfqq link, reload the entry url, share the share text through
 * a chooser and clear with a toast. An agreement link instead gives a title bar with a back button
 * and no menu. A last test drives the page's WebViewClient and key handling directly.
 */
package com.valnerix.wj.qhtzpt;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.view.KeyEvent;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.hengyin.wj.zhangshangcaifunews.R;
import com.tencent.smtt.sdk.WebView;
import com.valnerix.wj.qhtzpt.Activity.SplashActivity;
import com.valnerix.wj.qhtzpt.Activity.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WebActivity as the config answer and the agreement links open it. */
public class WebTest extends AppTest {

    @Test
    public void configPageHasFloatingMenu() {
        restart(StartTest.with(StartTest.web("http://w.example/1", ""), null, "1"));
        WebActivity web = start(WebActivity.class, StartTest.started(start(SplashActivity.class)));
        WebView wv = web.findViewById(R.id.webview);
        // The menu starts hidden; tapping menu_bt shows it and hides the button, and tapping the
        // open menu reverses both.
        View menu = web.findViewById(R.id.menu), button = web.findViewById(R.id.menu_bt);
        assertEquals("http://w.example/1", wv.getUrl());
        assertEquals(View.GONE, web.findViewById(R.id.web_title).getVisibility());
        assertEquals(View.GONE, menu.getVisibility());
        tap(button);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, button.getVisibility());
        // qq_menu loads the kfqq extra, which web() fills from the content field.
        tap(web.findViewById(R.id.qq_menu));
        assertEquals("http://kf.example/", wv.getUrl());
        // home_menu goes back to the url the page was opened with.
        tap(web.findViewById(R.id.home_menu));
        assertEquals("http://w.example/1", wv.getUrl());
        tap(web.findViewById(R.id.share_menu));
        Intent chooser = next(web);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text arrives as EXTRA_TEXT of the intent wrapped inside the chooser.
        assertEquals("分享文字", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        tap(web.findViewById(R.id.clear_menu));
        assertEquals("已清除", ShadowToast.getTextOfLatestToast());
        tap(menu);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void agreementPageHasTitleBarAndBack() {
        // The first span of the guide message is the agreement link, which makes the splash start
        // WebActivity with MyApp.userAgreementUrl.
        SplashActivity splash = start(SplashActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        TextView msg = d.findViewById(R.id.msg);
        ((Spanned) msg.getText()).getSpans(0, msg.length(), ClickableSpan.class)[0].onClick(msg);
        WebActivity web = start(WebActivity.class, next(splash));
        // Title 用户协议, title bar visible, and both menu views gone: this is the agreement mode.
        assertEquals(MyApp.userAgreementUrl, ((WebView) web.findViewById(R.id.webview)).getUrl());
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, web.findViewById(R.id.web_title).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.menu_bt).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.menu).getVisibility());
        tap(web.findViewById(R.id.go_back));
        assertTrue(web.isFinishing());
    }

    @Test
    public void appLinksOpenTheirAppAndOnlyBackCloses() {
        // Opened directly with only a url extra, without the splash.
        WebActivity web = start(WebActivity.class, new Intent().putExtra("url", "http://w.example/1"));
        // getView() gives the underlying android.webkit.WebView, whose Robolectric shadow exposes
        // the WebViewClient it was given.
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) web.findViewById(R.id.webview)).getView();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "intent://pay.example/a#Intent;scheme=https;package=com.pay.example;end"));
        Intent app = next(web);
        assertEquals("com.pay.example", app.getPackage());
        assertEquals("https://pay.example/a", app.getDataString());
        // A volume key leaves the page open, while back finishes it.
        web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(web.isFinishing());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }
}
