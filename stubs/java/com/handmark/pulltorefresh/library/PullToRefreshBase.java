/*
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which no
 * registry serves: only the members this app calls. A support SwipeRefreshLayout does the pull
 * down; pulling up past the end of the content calls the pull-up listener when the mode allows it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the refreshable view in a FrameLayout (its parent, where callers may add an empty view)
 * inside a SwipeRefreshLayout.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /** Which pulls start a refresh: from the start (down), from the end (up), both or none. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /** Hears every refresh, from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Hears a refresh from the start and one from the end apart. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;

    private final T refreshableView;
    private final SwipeRefreshLayout swipeLayout;
    /** How far (px) a pull up at the end must go before its release refreshes. */
    private final float pullUpDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    /** Y where the current gesture found the content at its end, or NaN. */
    private float endReachedY = Float.NaN;
    private boolean pullUpArmed;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(refreshableView, MATCH, MATCH);
        swipeLayout = new SwipeRefreshLayout(context);
        swipeLayout.addView(wrapper, MATCH, MATCH);
        addView(swipeLayout, MATCH, MATCH);
        // The swipe layout's child is the wrapper, which never scrolls: ask the refreshable view.
        swipeLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return refreshableView.getVisibility() == View.VISIBLE
                        && refreshableView.canScrollVertically(-1);
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callRefreshListener(true);
            }
        });
        pullUpDistance = 64 * getResources().getDisplayMetrics().density;
    }

    /** Makes the view that scrolls and refreshes (a ListView for PullToRefreshListView). */
    protected abstract T createRefreshableView(Context context);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        swipeLayout.setEnabled(mode == Mode.PULL_FROM_START || mode == Mode.BOTH);
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public boolean isRefreshing() {
        return swipeLayout.isRefreshing();
    }

    /**
     * Starts a refresh from the start, as a pull down does: shows the spinner and calls the
     * listener. Does nothing while a refresh runs. The spinner always shows; doScroll is not read.
     */
    public void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            swipeLayout.setRefreshing(true);
            callRefreshListener(true);
        }
    }

    /** Ends the running refresh and hides the spinner. */
    public void onRefreshComplete() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) {
            trackPullUp(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A release after pulling up by pullUpDistance while the content is at its end refreshes. */
    private void trackPullUp(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                endReachedY = Float.NaN;
                pullUpArmed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRefreshing() || refreshableView.canScrollVertically(1)) {
                    endReachedY = Float.NaN;
                    pullUpArmed = false;
                } else {
                    if (Float.isNaN(endReachedY)) {
                        endReachedY = ev.getY();
                    }
                    pullUpArmed = endReachedY - ev.getY() >= pullUpDistance;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pullUpArmed && !isRefreshing()) {
                    swipeLayout.setRefreshing(true);
                    callRefreshListener(false);
                }
                endReachedY = Float.NaN;
                pullUpArmed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                endReachedY = Float.NaN;
                pullUpArmed = false;
                break;
            default:
                break;
        }
    }

    private void callRefreshListener(boolean fromStart) {
        if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        } else if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }
}
