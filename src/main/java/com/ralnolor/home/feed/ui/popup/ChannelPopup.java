/*
 * Shows a full-screen channel popup with a four-column category grid that has an ItemTouchHelper
 * attached, and reports the selection through FeedListCallback. The window and its views are built
 * lazily on the first show, which then slides the content in and fades the background in. Closing
 * goes through an overriding dismiss that plays the out animations and shuts the window only after
 * DISMISS_DELAY. The selected list is the popup's own copy and is handed to ChannelAdapter; it
 * goes to the callback when an item is tapped and again when the window actually closes.
 */
package com.ralnolor.home.feed.ui.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.feed.ui.callback.FeedListCallback;
import com.ralnolor.home.feed.ui.view.adapter.ChannelAdapter;
import com.ralnolor.home.feed.ui.view.entity.FeedCategory;
import com.ralnolor.home.lib.config.ScreenInfo;
import com.ralnolor.home.lib.drag.TouchCallback;
import com.ralnolor.home.ui.view.BottomSelectorView;

import java.util.ArrayList;
import java.util.List;

public class ChannelPopup {
    private Activity activity;
    private PopupWindow popup;
    private RecyclerView recyclerView;
    private TextView editButton;

    /**
     * A separate list from the caller's, so adding or removing entries here leaves the passed list
     * alone, though the category objects themselves are the caller's.
     */
    private List<FeedCategory> selectedItems = new ArrayList<>();
    private List<FeedCategory> allItems;

    private FeedListCallback callback;

    private Animation slideIn;
    private Animation slideOut;

    private Animation fadeIn;
    private Animation fadeOut;

    private View background;
    private View content;
    private ImageView dismissButton;

    /**
     * Screen size captured at construction and used as the popup window's size.
     */
    private int width;
    private int height;

    private static final long DISMISS_DELAY = 300;
    /**
     * Set while the closing animation plays, so repeated dismiss calls in that time are ignored.
     */
    private boolean dismissing;

    public ChannelPopup(Activity activity, List<FeedCategory> items, List<FeedCategory> allItems, FeedListCallback callback) {
        this.activity = activity;
        width = ScreenInfo.screenWidth;
        height = ScreenInfo.screenHeight;
        if (items != null) {
            selectedItems.addAll(items);
        }
        this.allItems = allItems;
        this.callback = callback;
        initAnimations();
    }

    private void initAnimations() {
        fadeIn = AnimationUtils.loadAnimation(activity, R.anim.alpha_0_1);
        // fillAfter keeps each view in its end state, so after slideOut and fadeOut the views stay
        // out of place until the window closes.
        fadeIn.setFillAfter(true);
        fadeOut = AnimationUtils.loadAnimation(activity, R.anim.alpha_1_0);
        fadeOut.setFillAfter(true);
        slideIn = AnimationUtils.loadAnimation(activity, R.anim.top_slide_in);
        slideIn.setFillAfter(true);
        slideOut = AnimationUtils.loadAnimation(activity, R.anim.top_slide_out);
        slideOut.setFillAfter(true);
    }

    /**
     * Builds the window only once; later shows reuse it together with the views, adapter and
     * listeners bound in bindViews.
     */
    private void ensurePopup() {
        if (popup == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_channel, null);
            bindViews(contentView);
            popup = new AutoDismissPopup(contentView, width,
                    height, true);
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setClippingEnabled(true);
            popup.setOutsideTouchable(false);
            if (callback != null) {
                // This runs after the delayed real dismiss, so the callback gets the selected list
                // each time the window closes.
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        callback.onFeedsChanged(selectedItems);
                    }
                });
            }
        }
    }

    /**
     * dismiss plays slideOut and fadeOut first and closes the window DISMISS_DELAY (300 ms) later.
     * dismissing is cleared only after that, so a second call in between does nothing.
     */
    private class AutoDismissPopup extends PopupWindow {

        public AutoDismissPopup(View contentView, int width, int height, boolean focusable) {
            super(contentView, width, height, focusable);
        }

        @Override
        public void dismiss() {
            if (dismissing) {
                return;
            }
            dismissing = true;
            animateOut();
            getContentView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AutoDismissPopup.super.dismiss();
                    dismissing = false;
                }
            }, DISMISS_DELAY);
        }
    }

    private void bindViews(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recy);
        editButton = (TextView) contentView.findViewById(R.id.tv_edit);
        background = contentView.findViewById(R.id.background);
        content = contentView.findViewById(R.id.content);
        // After the first layout, the content's measured height is written into its layout params
        // and the listener removes itself, which fixes the height at that first value.
        content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                content.getLayoutParams().height = content.getHeight();
                content.removeOnLayoutChangeListener(this);
            }
        });
        dismissButton = (ImageView) contentView.findViewById(R.id.iv_dismiss);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
        BottomSelectorView title = (BottomSelectorView) contentView.findViewById(R.id.tv_title);
        title.setSelected(true);
        setupRecycler();
    }

    private void animateOut() {
        content.startAnimation(slideOut);
        background.startAnimation(fadeOut);
    }

    private void animateIn() {
        content.startAnimation(slideIn);
        background.startAnimation(fadeIn);
    }

    private void setupRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);//生成一个4列的grid
        recyclerView.setLayoutManager(gridLayoutManager);
        TouchCallback touchCallback = new TouchCallback();
        final ItemTouchHelper touchHelper = new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(recyclerView);
        final ChannelAdapter adapter = new ChannelAdapter(activity, touchHelper, selectedItems,
                allItems, editButton);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //根据不同的类型返回不同的占位大小
                int itemViewType = adapter.getItemViewType(position);
                // View types 1 and 3 take one of the four columns; every other type fills the
                // whole row of 4.
                if (itemViewType == 1 || itemViewType == 3) {
                    return 1;
                }
                return 4;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChannelAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // dismiss only starts the animation, so the tapped item's order is stamped with
                // the current time and the callback runs before the window closes. The dismiss
                // listener calls the callback again later.
                popup.dismiss();
                selectedItems.get(position).setOrder(System.currentTimeMillis());
                if (callback != null) {
                    callback.onFeedsChanged(selectedItems);
                }
            }
        });
    }

    /**
     * The window is placed at the top-left of the anchor's window. Any exception from update or
     * showAtLocation is ignored, and animateIn is skipped in that case.
     */
    public void show(View anchor) {
        ensurePopup();
        try {
            popup.update();
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
            animateIn();
        } catch (Exception e) {
        }
    }
}
