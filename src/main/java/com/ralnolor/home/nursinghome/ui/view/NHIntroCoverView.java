/*
 * Shows a nursing home's cover image, name and price, with one button to save the home and another
 * to share it. bind stores the entity in a field that both click handlers read, so the buttons act
 * on the last bound home. The favorite handler rewrites two fields of that entity, then inserts or
 * replaces it through the application's DAO session. The share handler builds a share URL from the
 * name, price and first picture and opens it as a route.
 */
package com.ralnolor.home.nursinghome.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnolor.home.R;
import com.ralnolor.home.application.LApplication;
import com.ralnolor.home.util.StringListUtils;
import com.ralnolor.home.c.route.RouteHelper;
import com.ralnolor.home.c.share.ShareHelper;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHome;
import com.ralnolor.home.ui.view.ItemBinder;

public class NHIntroCoverView extends LinearLayout implements ItemBinder<NursingHome> {
    private SimpleDraweeView coverView;
    private ImageView shareButton;
    private ImageView favButton;
    private TextView titleView;
    private TextView priceView;

    /**
     * The last bound entity, read by both click handlers. It stays null until bind runs, and only
     * the share handler checks for that.
     */
    private NursingHome nursingHome;

    public NHIntroCoverView(Context context) {
        super(context);
        initViews();
    }

    public NHIntroCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NHIntroCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public NHIntroCoverView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_nh_cover, this);
        coverView = (SimpleDraweeView) view.findViewById(R.id.iv_cover);
        shareButton = (ImageView) view.findViewById(R.id.iv_share);
        favButton = (ImageView) view.findViewById(R.id.iv_fav);
        favButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets typeNative to 1 and stores the joined pictures in joinedPictures.
                // The entity is changed in place before it is saved.
                nursingHome.setTypeNative(1);
                nursingHome.setJoinedPictures(StringListUtils.joinList(nursingHome.getPictures()));
                // insertOrReplace writes the row whether or not one with the same key already
                // exists. A second tap therefore overwrites the stored row instead of adding
                // another.
                LApplication.getDaoSession().getNHItemEntityDao().insertOrReplace(nursingHome);
            }
        });

        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nursingHome != null) {
                    String img = null;
                    // The first picture doubles as the share image. With no pictures, the image argument
                    // is null.
                    if (nursingHome.getPictures() != null && nursingHome.getPictures().size() > 0) {
                        img = nursingHome.getPictures().get(0);
                    }
                    // The third argument is always null here. The resulting share link is opened
                    // through the router like any other route.
                    String shareUrl = ShareHelper.buildShareUrl(nursingHome.getName(), nursingHome.getPrice(), null, img);
                    RouteHelper.openRoute(getContext(), shareUrl);
                }
            }
        });
        // These lookups can come after the listeners are set, because the listeners only run on
        // taps.
        titleView = (TextView) view.findViewById(R.id.tv_title);
        priceView = (TextView) view.findViewById(R.id.tv_price);

    }

    @Override
    public void bind(NursingHome obj) {
        // Kept for the button handlers. The fields below change only when a value is present, so a
        // null name or price leaves the previous text in place.
        this.nursingHome = obj;
        // The first picture is used as the cover URL. Without pictures, the cover keeps its previous
        // image.
        if (obj.getPictures() != null && obj.getPictures().size() > 0) {
            coverView.setImageURI(obj.getPictures().get(0));
        }

        if (obj.getName() != null) {
            titleView.setText(obj.getName());
        }

        if (obj.getPrice() != null) {
            priceView.setText(obj.getPrice());
        }
    }
}
