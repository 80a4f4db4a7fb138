// Stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout):
// a FrameLayout that shows its content, calls its listener's onRefresh when pulled down at the top
// (or when startRefresh is called) and onLoadMore when pulled up at the bottom (or startLoadMore), and
// stops when finishRefreshing or finishLoadmore is called. A bar at the top or bottom edge
// shows while it is busy. As in the library, a refresh first slides its header (the top bar) in and
// asks the listener once it has shown, and a refresh or load-more asked for while one of its kind runs
// starts nothing.
package com.lcodecore.tkrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint barPaint = new Paint();
    private final int touchSlop;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private float headerShown;
    private boolean loading;
    private float downY;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barPaint.setColor(Color.rgb(0x33, 0x99, 0xFF));
        setWillNotDraw(false);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void startRefresh() {
        if (refreshing) return;
        refreshing = true;
        post(new Runnable() {
            @Override
            public void run() {
                ValueAnimator header = ValueAnimator.ofFloat(0, 1).setDuration(200);
                header.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        headerShown = (Float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                header.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) listener.onRefresh(TwinklingRefreshLayout.this);
                    }
                });
                header.start();
            }
        });
    }

    public void startLoadMore() {
        if (loading) return;
        loading = true;
        invalidate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onLoadMore(TwinklingRefreshLayout.this);
            }
        });
    }

    public void finishRefreshing() {
        refreshing = false;
        headerShown = 0;
        invalidate();
    }

    public void finishLoadmore() {
        loading = false;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            // taken at the touch slop, on the move where a ListView or scroll view inside would claim the drag
            if (dy > touchSlop && enableRefresh && (content == null || !content.canScrollVertically(-1))) return true;
            if (-dy > touchSlop && enableLoadmore && (content == null || !content.canScrollVertically(1))) return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop * 4 && enableRefresh) startRefresh();
            else if (-dy > touchSlop * 4 && enableLoadmore) startLoadMore();
        }
        return action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int bar = Math.max(4, getHeight() / 100);
        if (refreshing) canvas.drawRect(0, 0, getWidth(), bar * headerShown, barPaint);
        if (loading) canvas.drawRect(0, getHeight() - bar, getWidth(), getHeight(), barPaint);
    }
}
