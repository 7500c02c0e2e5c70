/*
 * Shows similar nursing homes as an optional title followed by one NursingHomeItemView per home,
 * and bind rebuilds all of these rows each time. Tapping a row opens the nursing home route for
 * that row's home id through RouteHelper, so navigation needs no other state from this view.
 */
package com.ralnolor.home.nursinghome.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.c.route.RouteHelper;
import com.ralnolor.home.lib.url.UrlBuilder;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHome;
import com.ralnolor.home.nursinghome.ui.view.entity.SimilarList;
import com.ralnolor.home.ui.view.ItemBinder;

import java.util.List;

public class NHSimilarView extends LinearLayout implements ItemBinder<SimilarList> {
    private TextView titleView;

    public NHSimilarView(Context context) {
        super(context);
        initView();
    }

    public NHSimilarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NHSimilarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NHSimilarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){
        setOrientation(VERTICAL);
    }

    @Override
    public void bind(SimilarList similar) {
        removeAllViews();
        // The title row is added only when the title is non-null and non-empty; otherwise the
        // first home row sits at the top. similar itself must be non-null, because getTitle is
        // called on it directly.
        if (!TextUtils.isEmpty(similar.getTitle())) {
            TextView titleView = new TextView(getContext());
            titleView.setText(similar.getTitle());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setTextColor(getResources().getColor(R.color.main_content_text_color));
            // The padding is 10dp on the left, 30dp on top and 10dp at the bottom, with none on
            // the right.
            titleView.setPadding(ResourceUtils.dpToPx(getContext(), 10), ResourceUtils.dpToPx(getContext(), 30), 0, ResourceUtils.dpToPx(getContext(), 10));
            addView(titleView);
        }

        List<NursingHome> homes = similar.getHomes();
        // A null home list leaves only the title, or an empty view when the title is empty too.
        if (homes != null) {
            for (int i = 0; i < homes.size(); i++) {
                NursingHome home = homes.get(i);

                NursingHomeItemView itemView = new NursingHomeItemView(getContext());
                itemView.bind(home);
                // The listener captures this iteration's home, so each row opens its own id rather
                // than the last one in the list.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = RouteHelper.buildHomeUrl("/nursinghome");
                        UrlBuilder urlBuilder = new UrlBuilder(url);
                        // The id is appended as text: home id 42 becomes the parameter id=42.
                        urlBuilder.putParam("id", home.getHomeId() + "");
                        RouteHelper.openRoute(getContext(), urlBuilder.toUrlString());
                    }
                });
                addView(itemView);
            }
        }
    }
}
