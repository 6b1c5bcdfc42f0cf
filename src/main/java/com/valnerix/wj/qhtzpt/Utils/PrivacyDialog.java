/*
 * Two-button consent dialog. Callers store the texts and mode with setDialogData, attach an
 * ActionListener, then call show. The order matters: the views are looked up in onCreate, which
 * runs during the first super.show(), and updateViews fills them only after that. In mode 1 the
 * message is replaced by a fixed consent text with two tappable links that open WebActivity; any
 * other mode shows the given message. The dialog never dismisses itself on a button tap, so
 * closing it is the listener's job.
 */
package com.valnerix.wj.qhtzpt.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Activity.WebActivity;
import com.valnerix.wj.qhtzpt.MyApp;

public class PrivacyDialog extends Dialog {

    TextView titleView;
    TextView messageView;
    TextView agreeView;
    TextView disagreeView;

    private String title;
    private String message;
    private String agreeText;
    private String disagreeText;

    // 1 有超链接，其他值无超链接
    private int type;

    /**
     * Returns this so it can be chained with creation and show.
     */
    public PrivacyDialog setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    Context context;

    public interface ActionListener {
        void onAgree();
        void onDisagree();
    }

    public PrivacyDialog(@NonNull Context context) {
        // R.style.CustomDialog sets the dialog's theme.
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    /**
     * May be left null; button taps then do nothing.
     */
    public ActionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_user_dialog);
        // Only outside touches are blocked; cancelability is unchanged, so the back key can still
        // close the dialog without calling either callback.
        setCanceledOnTouchOutside(false);
        bindViews();
    }

    /**
     * Only stores the values; the views pick them up on the next show().
     */
    public void setDialogData(String title, String message, String agreeText,
                              String disagreeText, int type) {
        this.title = title;
        this.message = message;
        this.agreeText = agreeText;
        this.disagreeText = disagreeText;
        this.type = type;
    }

    private void updateViews() {
        if (type == 1) {
            buildAgreementText();
        } else {
            messageView.setText(message);
        }
        agreeView.setText(agreeText);
        disagreeView.setText(disagreeText);
        titleView.setText(title);
    }

    private void buildAgreementText() {
        // The five pieces are joined in order: an opening sentence, the first bracketed link
        // label, a joining word, the second bracketed label and a closing sentence.
        SpannableString text1 = new SpannableString("亲爱的用户，我们深知个人信息对您的重要性，并会尽全力保护您的个人信息安全。请您使用前充分阅读我们的");
        SpannableString userAgreement = new SpannableString("《个人协议》");
        final SpannableString text2 = new SpannableString("和");
        SpannableString privacyPolicy = new SpannableString("《隐私权政策》");
        final SpannableString text3 = new SpannableString("，如果您未同意用户协议和隐私权协议将导致我们无法为您提供产品和服务;\n我们致力于为您提供最优价值的内容服务！");

        // The span covers the whole label, so a tap anywhere on it opens the page at
        // MyApp.userAgreementUrl. The share and kfqq extras are sent empty.
        userAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("url", MyApp.userAgreementUrl)
                        .putExtra("share", "")
                        .putExtra("title", "用户协议")
                        .putExtra("kfqq", "")
                );
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Blue text without an underline marks the link; calling super first keeps the
                // default link styling before these overrides.
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, 0, userAgreement.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same handling as the first link, but it opens MyApp.privacyPolicyUrl under its own
        // title.
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("url", MyApp.privacyPolicyUrl)
                        .putExtra("share", "")
                        .putExtra("title", "隐私协议")
                        .putExtra("kfqq", "")
                );
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, 0, privacyPolicy.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setText(text1);
        // append keeps the spans of the Spannable pieces, so both links survive the joining.
        messageView.append(userAgreement);
        messageView.append(text2);
        messageView.append(privacyPolicy);
        messageView.append(text3);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // the links would do nothing.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void bindViews() {
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.msg);
        agreeView = findViewById(R.id.ty);
        // These view ids must exist in view_user_dialog; otherwise findViewById returns null and
        // setting the click listeners below fails.
        disagreeView = findViewById(R.id.dontty);

        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
        disagreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() because the first show triggers onCreate, and only then are the
        // views bound.
        updateViews();
    }
}
