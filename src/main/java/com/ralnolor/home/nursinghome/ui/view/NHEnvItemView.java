/*
 * Shows one environment category as a name, a photo count and up to six thumbnails in two rows of
 * three, plus a button that opens a route listing all of the category's pictures. initViews wires
 * the listeners once. bind stores the current entity and its photo count in fields those listeners
 * read, so taps act on the most recently bound category. Tapping a filled thumbnail starts
 * ImageViewerActivity with its position and the category name, while tapping an empty slot does
 * nothing.
 */
package com.ralnolor.home.nursinghome.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.c.route.RouteHelper;
import com.ralnolor.home.lib.config.ScreenInfo;
import com.ralnolor.home.lib.url.UrlBuilder;
import com.ralnolor.home.nursinghome.ui.activity.ImageViewerActivity;
import com.ralnolor.home.nursinghome.ui.view.entity.EnvironmentEntity;
import com.ralnolor.home.ui.view.ItemBinder;

import java.util.ArrayList;
import java.util.List;

public class NHEnvItemView extends RelativeLayout implements ItemBinder<EnvironmentEntity> {
    private TextView countView;
    private TextView nameView;
    private TextView allButton;
    /**
     * The entity last passed to bind. The click handlers read its name, so a tap expects bind to
     * have run first.
     */
    private EnvironmentEntity category;
    private LinearLayout firstRow;
    private LinearLayout secondRow;
    /**
     * The six thumbnails in row-major order: indices 0 to 2 form the first row and 3 to 5 the
     * second. Click positions and photo indices both follow this order.
     */
    private List<SimpleDraweeView> picViews = new ArrayList<>();

    /**
     * Number of photos in the bound entity, and thumbnail taps at or past this index are ignored.
     * It keeps its previous value when the entity's photo list is null.
     */
    private int picCount;

    public NHEnvItemView(Context context) {
        super(context);
        initViews();
    }

    public NHEnvItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NHEnvItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public NHEnvItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_nh_env_item, this);

        firstRow = (LinearLayout) view.findViewById(R.id.container1);
        secondRow = (LinearLayout) view.findViewById(R.id.container2);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        countView = (TextView) view.findViewById(R.id.tv_count);
        allButton = (TextView) view.findViewById(R.id.tv_all);

        allButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The all-pictures route carries the category name as its title parameter.
                String url = RouteHelper.buildHomeUrl("/env_all_pic");
                UrlBuilder builder = new UrlBuilder(url);
                builder.putParam("title", category.getName());
                RouteHelper.openRoute(getContext(), builder.toUrlString());
            }
        });

        final SimpleDraweeView iv_pic11 = (SimpleDraweeView) view.findViewById(R.id.iv_pic11);
        final SimpleDraweeView iv_pic12 = (SimpleDraweeView) view.findViewById(R.id.iv_pic12);
        final SimpleDraweeView iv_pic13 = (SimpleDraweeView) view.findViewById(R.id.iv_pic13);
        final SimpleDraweeView iv_pic21 = (SimpleDraweeView) view.findViewById(R.id.iv_pic21);
        final SimpleDraweeView iv_pic22 = (SimpleDraweeView) view.findViewById(R.id.iv_pic22);
        final SimpleDraweeView iv_pic23 = (SimpleDraweeView) view.findViewById(R.id.iv_pic23);

        // Three equal widths fill the screen width minus 40dp of margins and gaps. For example,
        // (1080 - 120) / 3 = 320 px at 3x density.
        int picWidth = (ScreenInfo.screenWidth - ResourceUtils.dpToPx(getContext(), 40)) / 3;

        iv_pic11.getLayoutParams().width = picWidth;
        iv_pic12.getLayoutParams().width = picWidth;
        iv_pic13.getLayoutParams().width = picWidth;
        iv_pic21.getLayoutParams().width = picWidth;
        iv_pic22.getLayoutParams().width = picWidth;
        iv_pic23.getLayoutParams().width = picWidth;

        picViews.add(iv_pic11);
        picViews.add(iv_pic12);
        picViews.add(iv_pic13);
        picViews.add(iv_pic21);
        picViews.add(iv_pic22);
        picViews.add(iv_pic23);

        for (int i = 0; i < picViews.size(); i++) {
            // The index is copied into a final local so each listener keeps its own slot number.
            final int position = i;
            picViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check stops the slots padded with null URIs from opening the viewer.
                    // With 4 photos, taps on slots 4 and 5 are ignored.
                    if (position < picCount) {
                        Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                        intent.putExtra("select_pos", position);
                        intent.putExtra("select_env_category", category.getName());
                        getContext().startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void bind(EnvironmentEntity obj) {
        category = obj;
        if (obj != null && obj.getPhotos() != null) {
            picCount = obj.getPhotos().size();
        }
        // The name text changes only when the name is non-null, so a null name leaves the earlier
        // text in place.
        if (obj.getName() != null) {
            nameView.setText(obj.getName());
        }
        // The count is shown with a unit suffix appended, so 12 becomes "12张".
        countView.setText(obj.getCount() + "张");

        List<String> photos = obj.getPhotos();
        // With no photos both rows are hidden. One to three photos show only the first row, and
        // four or more show both rows.
        if (photos != null && photos.size() != 0) {
            firstRow.setVisibility(VISIBLE);
            if (photos.size() <= 3) {
                secondRow.setVisibility(GONE);
            } else {
                secondRow.setVisibility(VISIBLE);
            }
            // The copy is padded with nulls up to six entries so every slot receives a URI. Slots
            // without a photo are then reset rather than keeping an image from an earlier entity.
            // For example, 4 photos fill slots 0 to 3 and clear slots 4 and 5.
            List<String> tmpList = new ArrayList<>();
            tmpList.addAll(photos);
            if (photos.size() < 6) {
                for (int i = photos.size(); i < 6; i++) {
                    tmpList.add(null);
                }
            }
            // Only the first six photos get a slot. Any extra photos still count toward picCount
            // but are never shown here.
            for (int i = 0; i < 6; i++) {
                picViews.get(i).setImageURI(tmpList.get(i));
            }
        } else {
            firstRow.setVisibility(GONE);
            secondRow.setVisibility(GONE);
        }
    }
}
