/*
 * Shows banner pages in a ViewPager and advances them automatically every four seconds, going back
 * to the first page after the last. A main-looper Handler runs ScrollTask, which moves the pager
 * on by one page. Every page selection, whether from the timer or from a swipe, cancels the
 * pending task and posts a new one, so the delay always restarts from the last page change.
 * setData replaces the adapter and starts the cycle, while attaching to the window restarts the
 * timer and detaching stops it.
 */
package com.ralnolor.home.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnolor.home.R;
import com.ralnolor.home.ui.view.adapter.BannerPagerAdapter;
import com.ralnolor.home.ui.view.entity.BannerGroup;
import com.ralnolor.home.ui.view.entity.BannerItem;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 广告 Banner(保留类)
 * <p/>
 * handler 可能会导致 memory leak, 在代码中予以规避
 */
public class BannerView extends RelativeLayout {
    /**
     * Delay in milliseconds between a page change and the next automatic scroll.
     */
    private static final long SCROLL_INTERVAL = 4000L;

    private final Handler handler;

    private LayoutInflater inflater;

    private Context context;

    private ViewPager pager;

    /**
     * Updated in onPageSelected and read by scrollToNext to pick the page that follows.
     */
    private int currentPosition;

    private BannerPagerAdapter adapter;

    private List<BannerItem> items;

    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Number of banners from the last non-empty setData; a call with an empty or null list returns
     * early and leaves this value unchanged.
     */
    private int count;

    // 禁止父布局拦截滑动事件
    private boolean disableParentTouch;
    /**
     * 是否被分页了 如果分页了 暂停滚动
     */
    private boolean paused = false;
    /**
     * The task holds the view only through a weak reference, so a message still queued in the
     * handler does not keep the view alive.
     */
    private Runnable scrollRunnable = new ScrollTask(this);

    public BannerView(Context context) {
        super(context);
        this.context = context;
        // initView runs before handler is assigned, so code reached from initView must not use the
        // handler directly; the null checks in the listener cover this.
        initView();
        handler = new Handler(context.getMainLooper());
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        handler = new Handler(context.getMainLooper());
    }

    public boolean isDisableParentTouch() {
        return disableParentTouch;
    }

    /**
     * 禁止父布局拦截滑动事件
     * 例：设置 ViewPager 嵌套在 ScrollView 中时，需要设置为 true
     */
    public void setDisableParentTouch(boolean disableParentTouch) {
        this.disableParentTouch = disableParentTouch;
    }

    /**
     * Returns early when paused or before setData has installed an adapter. Otherwise it wraps
     * around: with 3 pages and currentPosition 2, next is 0, and in every other case it is
     * currentPosition + 1. The onPageSelected call that follows posts the next run.
     */
    private void scrollToNext() {
        if (paused || pager == null || adapter == null) {
            return;
        }
        int next = currentPosition + 1 > adapter.getCount() - 1 ? 0 : currentPosition + 1;
        pager.setCurrentItem(next, true);
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.view_banner, this);
        pager = (ViewPager) root.findViewById(R.id.banner_pager);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;

                if (handler != null) {
                    // Removing before posting keeps at most one scroll task queued, even when a
                    // swipe and the timer change pages close together.
                    handler.removeCallbacks(scrollRunnable);
                }
                if (handler != null) {
                    handler.postDelayed(scrollRunnable, SCROLL_INTERVAL);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        };
        pager.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While this flag is set, each touch event asks the parent not to intercept, so a
        // scrolling parent does not take the horizontal swipes.
        if (disableParentTouch) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getCount() {
        return this.count;
    }

    public void setData(BannerGroup data) {
        // Drops any pending scroll before the data is swapped. data must be non-null, because
        // getBanners is called on it.
        handler.removeCallbacksAndMessages(null);

        items = data.getBanners();

        // With no banners the pager is hidden, the previous adapter stays in place and the timer
        // stays stopped.
        if (items == null || items.size() == 0) {
            pager.setVisibility(GONE);
            return;
        }

        pager.setVisibility(VISIBLE);

        currentPosition = 0;

        adapter = new BannerPagerAdapter(context);

        adapter.setBannerData(data);

        pager.setAdapter(adapter);

        if (this.items != null) {
            this.count = this.items.size();
        } else {
            this.count = 0;
        }
        if (this.count > 0) {
            // Calls the listener directly so that currentPosition becomes 0 and the first
            // automatic scroll is scheduled.
            pageChangeListener.onPageSelected(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler != null) {
            // Restarts the timer each time the view is attached, clearing any earlier messages
            // first.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(scrollRunnable, SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // Stops scrolling while the view is detached, so no task runs for a view that is off
            // screen.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    private static class ScrollTask implements Runnable {

        private final WeakReference<BannerView> viewRef;

        ScrollTask(BannerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            // viewRef is set in the constructor and never changes. The view it refers to can be
            // gone once it has been collected, and in that case the run does nothing.
            if (viewRef != null) {
                BannerView view = viewRef.get();
                if (view != null) {
                    view.scrollToNext();
                }
            }
        }
    }
}
