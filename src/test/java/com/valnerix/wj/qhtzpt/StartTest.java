/*
 * Checks how SplashActivity picks its next screen from the answers of the stub server, and checks
 * the privacy dialog it shows otherwise. Each test builds its server data with with(), which edits
 * the primary and backup config entries and the Bmob function answer in DATA, then restarts with
 * that data. The expected order is the primary entry, then the backup entry, then the Bmob answer:
 * a usable web entry opens WebActivity with its extras, and otherwise MainActivity opens or the
 * privacy dialog shows. started() polls until the splash has started another activity and returns
 * that intent.
 */
package com.valnerix.wj.qhtzpt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Activity.MainActivity;
import com.valnerix.wj.qhtzpt.Activity.SplashActivity;
import com.valnerix.wj.qhtzpt.Activity.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The config answer, its fallbacks, and the privacy dialogs. */
public class StartTest extends AppTest {

    /**
     * With the unchanged test data the splash shows the privacy guide, and agreeing (R.id.ty) both
     * starts MainActivity and finishes the splash.
     */
    @Test
    public void stateOneShowsPrivacyDialogAndAgreeOpensMain() {
        SplashActivity splash = start(SplashActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("个人信息保护指引", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        tap(dialog.findViewById(R.id.ty));
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void otherStateOpensWebWithTheConfig() {
        restart(with(web("", "http://u2.example/"), web("http://b1.example/", ""), "1"));
        Intent i = started(start(SplashActivity.class));
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("http://u2.example/", i.getStringExtra("url"));
        assertEquals("分享文字", i.getStringExtra("share"));
        assertEquals("网页标题", i.getStringExtra("title"));
        // The kfqq extra carries the entry's content field.
        assertEquals("http://kf.example/", i.getStringExtra("kfqq"));
    }

    @Test
    public void fallsBackToBackupThenBmob() {
        // With no primary entry, the backup's url1 wins over its url2.
        restart(with(null, web("http://b1.example/", "http://b2.example/"), "1"));
        assertEquals("http://b1.example/", started(start(SplashActivity.class)).getStringExtra("url"));
        // With no entries at all and Bmob answering "1", MainActivity opens.
        restart(with(null, null, "1"));
        assertEquals(MainActivity.class.getName(), started(start(SplashActivity.class)).getComponent().getClassName());
        // A Bmob JSON answer with url1 opens WebActivity and marks it with the from_bmob extra.
        restart(with(null, null, "{\"url1\":\"http://m1.example/\",\"url2\":\"\"}"));
        Intent i = started(start(SplashActivity.class));
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("http://m1.example/", i.getStringExtra("url"));
        assertEquals("from_bmob", i.getStringExtra("from_bmob"));
        // A Bmob answer with code 200 and only url2 opens that url2.
        restart(with(null, null, "{\"code\":200,\"url2\":\"http://m2.example/\"}"));
        SplashActivity splash = start(SplashActivity.class);
        assertEquals("http://m2.example/", started(splash).getStringExtra("url"));
        settle();
        // Once queued work has settled, the splash has started nothing after that one web page.
        assertNull(next(splash));
    }

    @Test
    public void unreadableConfigAndNoBmobAnswerShowThePrivacyDialog() {
        // The config path answers HTML, which cannot be read as JSON, and the splash still ends at
        // the privacy guide.
        answer("/index.php/Admin/interface/get", "<html>");
        start(SplashActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("个人信息保护指引", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    /**
     * Dismissing the first dialog lets the skip label count down; tapping skip at "跳过 5" shows a
     * different dialog instance that is showing.
     */
    @Test
    public void skipCountsDownAndRunsTheTimersStep() {
        SplashActivity splash = start(SplashActivity.class);
        TextView skip = splash.findViewById(R.id.tv);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();
        first.dismiss();
        waitFor(() -> skip.getText().toString().equals("跳过 5"));
        tap(skip);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void disagreeDialogLinksAndClose() {
        SplashActivity splash = start(SplashActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        TextView msg = d.findViewById(R.id.msg), title = d.findViewById(R.id.title);
        Spanned s = (Spanned) msg.getText();
        // The links are taken in span order: the first is the agreement, the second the privacy
        // policy.
        ClickableSpan[] links = s.getSpans(0, s.length(), ClickableSpan.class);
        assertEquals("《个人协议》", s.subSequence(s.getSpanStart(links[0]), s.getSpanEnd(links[0])).toString());
        links[0].onClick(msg);
        assertEquals(MyApp.userAgreementUrl, next(splash).getStringExtra("url"));
        assertEquals("《隐私权政策》", s.subSequence(s.getSpanStart(links[1]), s.getSpanEnd(links[1])).toString());
        links[1].onClick(msg);
        assertEquals(MyApp.privacyPolicyUrl, next(splash).getStringExtra("url"));
        // Disagreeing once swaps title and the agree button text to a second page, and the dialog
        // stays open.
        tap(d.findViewById(R.id.dontty));
        assertEquals("您同意后我们才能为您提供服务", title.getText().toString());
        assertEquals("再次查看", ((TextView) d.findViewById(R.id.ty)).getText().toString());
        tap(d.findViewById(R.id.ty));
        assertEquals("个人信息保护指引", title.getText().toString());
        // Only the plain text is compared here, not the spans.
        assertEquals(s.toString(), msg.getText().toString());
        tap(d.findViewById(R.id.dontty));
        // From the restored guide it takes two disagrees, the first to reach the second page again
        // and the second to finish the splash.
        tap(d.findViewById(R.id.dontty));
        assertTrue(splash.isFinishing());
    }

    /** A config entry with a state other than 1. */
    static String web(String url1, String url2) {
        return "{manage_app_state:'2',manage_app_url1:'" + url1 + "',manage_app_url2:'" + url2
                + "',manage_app_share:'分享文字',manage_app_name:'网页标题',manage_app_id:'app_x',content:'http://kf.example/'}";
    }

    /** DATA with these primary and backup config entries (null: none) and Bmob result. */
    static String with(String primary, String backup, String bmob) {
        // Each call starts from a fresh parse of DATA, so entries from earlier calls never carry
        // over.
        JsonObject d = JsonParser.parseString(DATA).getAsJsonObject(), c = d.getAsJsonObject("config");
        // Both entries are removed first, so a null argument leaves that entry absent instead of
        // at its DATA value.
        c.remove("app_primary");
        c.remove("app_backup");
        if (primary != null) c.add("app_primary", JsonParser.parseString(primary));
        if (backup != null) c.add("app_backup", JsonParser.parseString(backup));
        // addProperty stores bmob as a JSON string, so an answer like {"url1":...} goes in as
        // text, not as a nested object.
        d.getAsJsonObject("functions").addProperty("app_config", bmob);
        // toString writes strict JSON, so the server gets double-quoted keys even for the lenient
        // web() entries.
        return d.toString();
    }

    /** Waits for the next activity that the given one starts. */
    static Intent started(Activity a) {
        // A one-element array, because the lambda can only capture effectively final locals; it
        // keeps the intent that ended the wait.
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = next(a)) != null);
        return i[0];
    }
}
