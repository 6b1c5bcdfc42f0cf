// Stands in for SmartRefreshLayout: around one list, a pull down at its top refreshes and a pull up at its end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.k;
import com.scwang.smartrefresh.layout.d.c_2;

public class SmartRefreshLayout extends FrameLayout implements k {

    private final int touchSlop;
    private c_2 refreshListener;
    private e loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean loadMoreEnabled = true;
    private boolean noMoreData;
    private float downY;
    private boolean pulled;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void a(c_2 listener) {
        refreshListener = listener;
    }

    public void a(e listener) {
        loadMoreListener = listener;
    }

    /** Ends a refresh. */
    public void g() {
        refreshing = false;
    }

    @Override
    public void o() {
        g();
    }

    /** Ends a load-more. */
    public void l() {
        loading = false;
    }

    @Override
    public void n() {
        l();
    }

    /** Ends a load-more with no more data: no load-more until h(true). */
    public void m() {
        loading = false;
        noMoreData = true;
    }

    /** Allows loading more, or not. */
    public void h(boolean enabled) {
        loadMoreEnabled = enabled;
        if (enabled) {
            noMoreData = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** Measures the drag; once it passes the touch slop toward an end the list cannot scroll past, it fires once and takes the gesture. */
    private boolean track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulled = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulled && getChildCount() > 0) {
            float dy = ev.getY() - downY;
            View list = getChildAt(0);
            if (dy > touchSlop && !list.canScrollVertically(-1)) {
                pulled = true;
                if (refreshListener != null && !refreshing && !loading) {
                    refreshing = true;
                    refreshListener.a_(this);
                }
            } else if (dy < -touchSlop && !list.canScrollVertically(1)) {
                pulled = true;
                if (loadMoreListener != null && loadMoreEnabled && !noMoreData && !loading && !refreshing) {
                    loading = true;
                    loadMoreListener.a(this);
                }
            }
        }
        return pulled;
    }
}
