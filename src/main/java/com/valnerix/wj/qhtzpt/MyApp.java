/*
 * Sets up shared state at process start and offers two helpers. The database session is created
 * once in onCreate and read elsewhere through getDaoSession. setAgreementText builds the consent
 * sentence; its two titles are tappable spans that each open WebActivity with the matching
 * document URL.
 */
package com.valnerix.wj.qhtzpt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.valnerix.wj.qhtzpt.Activity.WebActivity;
import com.valnerix.wj.qhtzpt.Gson.DaoMaster;
import com.valnerix.wj.qhtzpt.Gson.DaoSession;

/**
 * The application: holds the one greenDAO session (database news.db) opened in onCreate.
 */
public class MyApp extends Application {

    /**
     * Public and non-final. appendLink copies the current value into each span when the text is
     * built, so reassigning these only affects text built afterwards.
     */
    public static String userAgreementUrl = "http://news-api.example/agreement/user.html";
    public static String privacyPolicyUrl = "http://news-api.example/agreement/privacy.html";

    /**
     * Both statics are set in onCreate and stay null if read before it runs.
     */
    private static MyApp instance;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // getWritableDb opens or creates news.db on the thread running onCreate, before any other
        // code can ask for the session.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "news.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * The "type" sent with every account, comment and collect request.
     */
    public static String getChannelCode() {
        // Always returns the constant "1".
        return "1";
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 我已阅读并同意《用户协议》和《隐私协议》, the two titles open WebActivity as PrivacyDialog's links do.
     */
    public static void setAgreementText(Activity activity, TextView textView) {
        // The spans are added in order: "我已阅读并同意" has 7 characters, so the first title covers
        // [7,13), "和" sits at 13, and the second title covers [14,20).
        SpannableStringBuilder text = new SpannableStringBuilder("我已阅读并同意");
        appendLink(activity, text, "《用户协议》", userAgreementUrl, "用户协议");
        text.append("和");
        appendLink(activity, text, "《隐私协议》", privacyPolicyUrl, "隐私协议");
        // The text keeps its spans, so the links must be added before it is set on the view.
        textView.setText(text);
        // Without LinkMovementMethod, touches are not passed to the ClickableSpans and the titles
        // do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void appendLink(final Activity activity, SpannableStringBuilder text, String label,
                                   final String url, final String title) {
        // The start is captured before appending, so the span covers exactly the label just added.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Starting from the Activity context keeps the new screen in the current task.
                // share and kfqq are sent as empty strings alongside the url and title.
                activity.startActivity(new Intent(activity, WebActivity.class)
                        .putExtra("url", url)
                        .putExtra("share", "")
                        .putExtra("title", title)
                        .putExtra("kfqq", "")
                );
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Calls super first for the default link style, then sets blue and removes the
                // underline.
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
