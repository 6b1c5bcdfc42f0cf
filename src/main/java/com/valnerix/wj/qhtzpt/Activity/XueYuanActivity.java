/*
 * Shows a titled page in a com.tencent.smtt WebView. The "title" extra fills the header, and the
 * "html" extra is loaded as a URL; a missing or empty "html" finishes the screen. The client
 * installed in setupWebView keeps ordinary links inside the view and hands links for a few
 * external-app schemes to the system. The view is destroyed together with the activity.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.hengyin.wj.zhangshangcaifunews.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class XueYuanActivity extends AppCompatActivity {

    private WebView webView;
    private String html;
    private String title;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xue_yuan);

        // May be null when the extra is absent, in which case the header shows nothing.
        title = getIntent().getStringExtra("title");

        TextView tv_title  = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webview);
        View viewById = findViewById(R.id.bt_finish);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {

                finish();

            }
        });
        tv_title.setText(title);

        loadHtml();
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView ( ) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient ( ) {
            @Override
            public void onPageFinished( com.tencent.smtt.sdk.WebView webView, String url ) {
                // After each page finishes, runs a script that passes the height of the page body
                // to a JavaScript object named App. The view is then made visible.
                XueYuanActivity.this.webView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(webView, url);
                XueYuanActivity.this.webView.setVisibility(View.VISIBLE);
            }

            // 外部应用的协议交给系统打开，其余链接在本页加载
            @Override
            public boolean shouldOverrideUrlLoading(
                    com.tencent.smtt.sdk.WebView webView,
                    String url) {

                try {
                    if (url.startsWith("weixin://")
                            || url.startsWith("alipays://")
                            || url.startsWith("intent://")
                            || url.startsWith("mqqapi://")) {
                        Intent intent = new Intent();
                        if (url.startsWith("intent://")) {
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        } else {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                        }
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // If parsing fails or no app can start the intent, the exception is swallowed
                    // and the link is still reported as handled, so the view neither navigates nor
                    // crashes.
                    return true;
                }
                // Any other URL is loaded in this same view, and true is returned so the view does
                // not handle the link on its own.
                webView.loadUrl(url);
                return true;
            }

        });
    }

    private void loadHtml ( ) {
        html = getIntent().getStringExtra("html");
        // finish() does not end onCreate, so setupWebView still runs after an empty extra.
        if (html == null || html.isEmpty()){
            finish();
        }else {

            webView.loadUrl(html);

        }
    }

    @Override
    protected void onDestroy ( ) {
        super.onDestroy();
        // Releases the WebView once the activity is torn down.
        webView.destroy();
    }
}
