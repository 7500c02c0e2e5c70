/*
 * Lays out a horizontal row of equally weighted icon-and-caption items, one for each entry in the
 * bound IntroEntity. bind clears the row and builds a centered text view per item. The item's
 * title is used as an image URL and fetched through the Fresco image pipeline, and the decoded
 * bitmap becomes the text view's top drawable when it arrives. Captions appear at once, icons
 * follow later, and a failed load leaves the caption without an icon.
 */
package com.ralnolor.home.nursinghome.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.nursinghome.ui.view.entity.IntroEntity;
import com.ralnolor.home.nursinghome.ui.view.entity.Introduction;
import com.ralnolor.home.ui.view.ItemBinder;

import java.util.List;

public class NHIntroIconView extends LinearLayout implements ItemBinder<IntroEntity> {

    public NHIntroIconView(Context context) {
        super(context);
        initViews();
    }

    public NHIntroIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NHIntroIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public NHIntroIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Padding is 10dp left and right, 14dp top and 17dp bottom. Nothing is inflated, because the
     * children are created in bind.
     */
    private void initViews() {
        int h = ResourceUtils.dpToPx(getContext(), 10);
        setPadding(h, ResourceUtils.dpToPx(getContext(), 14), h, ResourceUtils.dpToPx(getContext(), 17));
        setOrientation(HORIZONTAL);
    }


    @Override
    public void bind(IntroEntity obj) {
        // Clearing first keeps a rebind from stacking a second set of items. A null item list
        // leaves the row empty.
        this.removeAllViews();
        List<Introduction.Item> items = obj.getItems();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // The item's title is passed as the icon URL and its description as the caption.
                TextView view = createIconView(items.get(i).getTitle(), items.get(i).getDescription());
                this.addView(view);
            }
        }
    }

    private TextView createIconView(String url, String desc) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getResources().getColor(R.color.main_sub_text_color2));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setCompoundDrawablePadding(ResourceUtils.dpToPx(getContext(), 9));
        view.setText(desc);
        // A wrap_content width with weight 1 splits the leftover row width evenly among all items.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        view.setLayoutParams(params);

        loadIcon(url, view);
        return view;
    }

    private void loadIcon(String url, final TextView view) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // fetchDecodedImage starts the request. Nothing is drawn until the subscriber below
        // receives a decoded bitmap.
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, getContext());

        BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                // A null bitmap is skipped, so the text view keeps no icon.
                if (bitmap != null) {
                    // The pipeline may recycle its bitmap once this returns: the drawable keeps a copy.
                    Drawable drawable = new BitmapDrawable(getResources(), bitmap.copy(bitmap.getConfig(), false));
                    // Icons get 30dp square bounds, for example 90 px at 3x density. The bounds
                    // are needed because setCompoundDrawables draws each drawable at its bounds.
                    int px = ResourceUtils.dpToPx(getContext(), 30);
                    drawable.setBounds(0, 0, px, px);
                    view.setCompoundDrawables(null, drawable, null, null);
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        };

        // The callback runs on the UI thread, which may touch the text view.
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }
}
