/*
 * Shows a feed item as a title, a category taken from its first tag, and up to three pictures side
 * by side. Every constructor inflates the layout into this view and sizes the three pictures once.
 * bind then fills the text and images from a FeedItem. It sets the title, the category and all
 * three image slots on every call, so a view can be rebound to another item.
 */
package com.ralnolor.home.feed.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.feed.ui.view.entity.FeedItem;
import com.ralnolor.home.lib.config.ScreenInfo;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.ui.view.ItemBinder;

import java.util.List;

public class FeedStyle2View extends RelativeLayout implements ItemBinder<FeedItem> {
    private TextView titleView;
    private TextView categoryView;
    private SimpleDraweeView picView1;
    private SimpleDraweeView picView2;
    private SimpleDraweeView picView3;

    public FeedStyle2View(Context context) {
        super(context);
        initViews();
    }

    public FeedStyle2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FeedStyle2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public FeedStyle2View(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Runs from each constructor, so the child views are found and sized before bind can be
     * called.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_feed_style2, this);
        picView1 = (SimpleDraweeView) view.findViewById(R.id.iv_pic1);
        picView2 = (SimpleDraweeView) view.findViewById(R.id.iv_pic2);
        picView3 = (SimpleDraweeView) view.findViewById(R.id.iv_pic3);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        categoryView = (TextView) view.findViewById(R.id.tv_category);

        // Three pictures per row, separated by four 10dp gaps
        int picWidth = (ScreenInfo.screenWidth - ResourceUtils.dpToPx(getContext(), 10f) * 4) / 3;
        // The picture height keeps an 80:106 height-to-width ratio. On a 1080 px wide screen where
        // 10dp is 30 px, picWidth is (1080 - 120) / 3 = 320, and picHeight is 320 * 80 / 106 = 241
        // after integer division.
        int height = 80;
        int width = 106;
        int picHeight = picWidth * height / width;
        // The cast needs the pictures' parent in the layout to be a RelativeLayout, or it throws
        // ClassCastException. The params are edited in place from the constructor, so the new
        // sizes are used when the view is first measured.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picView1.getLayoutParams();
        params.width = picWidth;
        params.height = picHeight;

        params = (RelativeLayout.LayoutParams) picView2.getLayoutParams();
        params.width = picWidth;
        params.height = picHeight;

        params = (RelativeLayout.LayoutParams) picView3.getLayoutParams();
        params.width = picWidth;
        params.height = picHeight;
    }

    @Override
    public void bind(FeedItem item) {
        titleView.setText(StringUtils.valueOf(item.getKey()));

        // Only the first tag is shown. With null or no tags the category is empty.
        if (item.getTags() != null && item.getTags().size() > 0) {
            categoryView.setText(StringUtils.valueOf(item.getTags().get(0)));
        } else {
            categoryView.setText("");
        }

        loadImages(item.getImages());
    }

    /**
     * Takes the first three URLs in order and ignores any entries after the third. A slot with no
     * entry, and all three slots when the list is null, is passed null rather than keeping the
     * previous item's URI.
     */
    private void loadImages(List<String> images) {
        String img1 = null;
        String img2 = null;
        String img3 = null;
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                if (i == 0) {
                    img1 = images.get(i);
                } else if (i == 1) {
                    img2 = images.get(i);
                } else if (i == 2) {
                    img3 = images.get(i);
                }
            }
        }
        picView1.setImageURI(img1);
        picView2.setImageURI(img2);
        picView3.setImageURI(img3);
    }
}
