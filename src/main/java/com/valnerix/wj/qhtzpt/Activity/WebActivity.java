/*
 * Hosts a Tencent X5 WebView that loads the "url" extra in one of two layouts: a title bar with a
 * back button, or a draggable floating button that opens a menu panel for back, forward, home,
 * refresh, share, QQ and clear. onCreate binds views first, because every later step uses them.
 * Next it reads the intent, which starts the load and picks the layout, then installs settings and
 * the page client, and last the touch handling. The floating button's touch and click listeners
 * share isDragging and the last touch position. That state lets a drag move the button without
 * also opening the menu.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hengyin.wj.zhangshangcaifunews.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebActivity extends AppCompatActivity implements View.OnClickListener {

    private View menuLayout;
    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    private String title;
    private String share;
    private TextView titleText;
    /**
     * Set during ACTION_MOVE and read by the button's click listener, so the tap that ends a drag
     * doesn't open the menu.
     */
    private boolean isDragging;
    private Button shareButton;
    private int screenWidth;
    private int screenHeight;
    private Button menuButton;
    private Button clearButton;
    private TextView loadingText;
    private Button leftButton;
    private Button rightButton;
    /**
     * Raw screen coordinates of the previous touch event; each move shifts the button by the
     * difference from these.
     */
    private int lastTouchX;
    private int lastTouchY;
    private String qqUrl;
    private Button qqButton;
    private Button homeButton;
    private Button refreshButton;
    private View webTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initViews();
        loadIntentData();
        initWebSettings();
        initMenuTouch();
    }

    /**
     * menuButton's listeners are not set here; initMenuTouch attaches them.
     */
    private void initViews() {
        menuLayout = findViewById(R.id.menu);
        menuButton = findViewById(R.id.menu_bt);
        clearButton = findViewById(R.id.clear_menu);
        shareButton = findViewById(R.id.share_menu);
        leftButton = findViewById(R.id.left_menu);
        qqButton = findViewById(R.id.qq_menu);
        rightButton = findViewById(R.id.right_menu);
        homeButton = findViewById(R.id.home_menu);
        refreshButton = findViewById(R.id.refresh_menu);
        titleText = findViewById(R.id.title);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_bar);
        loadingText = findViewById(R.id.loading);
        webTitleView=findViewById(R.id.web_title);
        findViewById(R.id.go_back).setOnClickListener(this);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    /**
     * Screen size is stored here because it bounds every drag and snap. A tap on the button opens
     * the panel with menu_anim, and a tap on the panel closes it with a scale-down.
     */
    private void initMenuTouch() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The touch listener returns false, so a click still fires after a drag; this
                // check keeps a drag from opening the panel.
                if (!isDragging) {
                    setMenuHidden(false);
                    Animation loadAnimation = AnimationUtils.loadAnimation(getApplication(), R.anim.menu_anim);
                    menuLayout.startAnimation(loadAnimation);
                }
            }
        });
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "------------menu click" );
                Animation loadAnimation = AnimationUtils.loadAnimation(getApplication(), R.anim.menu_scale_down);
                // Fill-after keeps the panel at the animation's final frame instead of jumping
                // back to full size.
                loadAnimation.setFillAfter(true);
                menuLayout.startAnimation(loadAnimation);
                setMenuHidden(true);
            }
        });
        menuButton.setOnTouchListener(new View.OnTouchListener() {
            // Captured on ACTION_DOWN and used as the button's width too when it snaps to a side
            // edge.
            private int buttonHeight;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isDragging = false;
                        lastTouchX = (int) event.getRawX();
                        lastTouchY = (int) event.getRawY();
                        buttonHeight = menuButton.getHeight();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Movement since the previous event, not since the finger went down.
                        final int dxMove = (int) event.getRawX() - lastTouchX;
                        final int dyMove = (int) event.getRawY() - lastTouchY;
                        // A move event whose raw position equals the last one does not count as
                        // dragging.
                        if (lastTouchX == (int) event.getRawX() && lastTouchY == (int) event.getRawY()) {
                            isDragging = false;
                        } else {
                            isDragging = true;
                        }
                        int left = view.getLeft() + dxMove;
                        int top = view.getTop() + dyMove;
                        int right = view.getRight() + dxMove;
                        int bottom = view.getBottom() + dyMove;
                        // Clamps the button on screen, keeping its size. Example with screenWidth
                        // 1080 and width 150: left -20 becomes 0..150, and right 1100 becomes
                        // 930..1080.
                        if (left < 0) {
                            left = 0;
                            right = left + view.getWidth();
                        }

                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - view.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + view.getHeight();
                        }

                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - view.getHeight();
                        }
                        // layout() places the view directly at these bounds, outside normal layout
                        // parameters.
                        view.layout(left, top, right, bottom);
                        lastTouchX = (int) event.getRawX();
                        lastTouchY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Snap the button to the top, bottom or nearest side edge.
                        final int dxUp = (int) event.getRawX() - lastTouchX;
                        final int dyUp = (int) event.getRawY() - lastTouchY;
                        int viewLeft = view.getLeft() + dxUp;
                        int viewTop = view.getTop() + dyUp;
                        int viewRight = view.getRight() + dxUp;
                        int viewBottom = view.getBottom() + dyUp;
                        // Top and bottom zones win over sides. Example on a 1080×1920 screen:
                        // viewLeft 400 is under 540, so the left half. viewTop 50 is under 100, so
                        // the button pins to the top at its current x. viewBottom above 1720 pins
                        // it to the bottom. Otherwise it hugs the left edge at x 0.
                        if (viewLeft < screenWidth / 2) {
                            if (viewTop < 100) {
                                view.layout(viewLeft, 0, viewRight, buttonHeight);
                            } else if (viewBottom > screenHeight - 200) {
                                view.layout(viewLeft, screenHeight - buttonHeight, viewRight, screenHeight);
                            } else {
                                view.layout(0, viewTop, buttonHeight, viewBottom);
                            }
                        } else {
                            if (viewTop < 100) {
                                view.layout(viewLeft, 0, viewRight, buttonHeight);
                            } else if (viewBottom > screenHeight - 200) {
                                view.layout(viewLeft, screenHeight - buttonHeight, viewRight, screenHeight);
                            } else {
                                view.layout(screenWidth - buttonHeight, viewTop, screenWidth, viewBottom);
                            }
                        }
                        break;
                }
                // Returning false leaves the event to the click listener, which is how a tap opens
                // the panel.
                return false;
            }
        });
    }

    /**
     * Panel and floating button are shown one at a time. Clickability is toggled on each panel
     * button too, so a hidden panel doesn't take taps.
     */
    private void setMenuHidden(boolean hidden) {

        if (hidden) {
            menuLayout.setVisibility(View.GONE);
            menuLayout.setClickable(false);
            clearButton.setClickable(false);
            shareButton.setClickable(false);
            leftButton.setClickable(false);
            qqButton.setClickable(false);
            rightButton.setClickable(false);
            homeButton.setClickable(false);
            refreshButton.setClickable(false);
            menuButton.setVisibility(View.VISIBLE);
            menuButton.setClickable(true);
        } else {
            menuLayout.setVisibility(View.VISIBLE);
            menuLayout.setClickable(true);
            clearButton.setClickable(true);
            shareButton.setClickable(true);
            leftButton.setClickable(true);
            qqButton.setClickable(true);
            rightButton.setClickable(true);
            homeButton.setClickable(true);
            refreshButton.setClickable(true);
            menuButton.setVisibility(View.GONE);
            menuButton.setClickable(false);
        }
    }

    /**
     * JavaScript is enabled, and wide viewport with overview mode zooms the page to fit the screen
     * width.
     */
    private void initWebSettings() {
        WebSettings ws = webView.getSettings();
        ws.setUseWideViewPort(true);
        ws.setJavaScriptEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setLoadsImagesAutomatically(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDefaultTextEncodingName("utf-8");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String s) {
                // Runs script inside the loaded page, passing the body's height to a page-side
                // App.resize.
                webView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, s);
                // Once a page finishes, the WebView is shown and the progress bar and loading text
                // are hidden.
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadingUrl) {

                try {
                    if (loadingUrl.startsWith("weixin://")
                            || loadingUrl.startsWith("alipays://")
                            || loadingUrl.startsWith("intent://")
                            || loadingUrl.startsWith("mqqapi://")) {
                        Intent intent = new Intent();
                        if (loadingUrl.startsWith("intent://")) {
                            intent = Intent.parseUri(loadingUrl, Intent.URI_INTENT_SCHEME);
                        } else {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(loadingUrl));
                        }
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
                // Every other URL is loaded in this same WebView; true is returned because the
                // load was started here.
                view.loadUrl(loadingUrl);
                return true;
            }
        });
    }


    /**
     * Back walks the page history first and closes the screen only when there is no page to return
     * to.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Without a "url" extra, or with a null or empty one, the activity finishes. The "from_bmob"
     * key selects the floating-menu layout with the title bar hidden. Its absence hides both
     * button and panel, leaving the title bar and its back button.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
            share = intent.getStringExtra("share");
            qqUrl = intent.getStringExtra("kfqq");
            // finish() does not return from this method, so the title and layout steps below still
            // run on an empty URL.
            if (url == null || url.isEmpty()) {
                finish();
            } else {
                webView.loadUrl(url);
            }
            if (intent.hasExtra("title")) {
                title = intent.getStringExtra("title");
                if (title != null && !title.isEmpty()) {
                    titleText.setText(title);
                }
            }
            if (intent.hasExtra("from_bmob")) {
                webTitleView.setVisibility(View.GONE);
                setMenuHidden(true);
            } else {
                menuButton.setVisibility(View.GONE);
                menuLayout.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }

    /**
     * Home reloads the URL from the intent, not the current page. Share sends the "share" extra as
     * plain text through a chooser. QQ loads the "kfqq" extra in this WebView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.home_menu:
                webView.loadUrl(url);
                break;
            case R.id.refresh_menu:
                webView.reload();
                break;
            case R.id.left_menu:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.right_menu:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.clear_menu:
                Toast.makeText(getApplication(), "已清除", Toast.LENGTH_SHORT).show();
                break;
            case R.id.share_menu:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, share);
                startActivity(Intent.createChooser(shareIntent, "分享"));
                break;
            case R.id.qq_menu:
                webView.loadUrl(qqUrl);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources once the activity is destroyed.
        webView.destroy();
    }
}
