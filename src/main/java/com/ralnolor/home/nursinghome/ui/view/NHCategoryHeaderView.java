/*
 * Builds a vertical header with three icon-topped text entries followed by a one-pixel divider.
 * Tapping an entry opens a home route to the collection, history or rank page. Every constructor
 * runs setupViews, so the layout, icons and listeners are ready as soon as the view exists. bind
 * does nothing, so the header looks the same whatever entity it is given.
 */
package com.ralnolor.home.nursinghome.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.c.route.RouteHelper;
import com.ralnolor.home.nursinghome.ui.view.entity.CategoryHeaderEntity;
import com.ralnolor.home.ui.view.ItemBinder;

public class NHCategoryHeaderView extends LinearLayout implements ItemBinder<CategoryHeaderEntity> {
    private TextView favoriteView;
    private TextView historyView;
    private TextView rankView;
    public NHCategoryHeaderView(Context context) {
        super(context);
        setupViews();
    }

    public NHCategoryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public NHCategoryHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    @TargetApi(21)
    public NHCategoryHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupViews();
    }

    /**
     * Inflating with this view as root attaches the layout as the first child. The divider added
     * at the end therefore sits below the entries in the vertical order.
     */
    private void setupViews() {
        this.setOrientation(VERTICAL);
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.view_nh_header1, this);
        favoriteView = (TextView) view1.findViewById(R.id.tv_favorite);
        historyView = (TextView) view1.findViewById(R.id.tv_history);
        rankView = (TextView) view1.findViewById(R.id.tv_rank);
        // setCompoundDrawables draws each drawable at its own bounds, so every icon gets explicit
        // 30dp square bounds, for example 90 px at 3x density. Without bounds the icons would not
        // show.
        int px = ResourceUtils.dpToPx(getContext(), 30);
        Drawable drawable = getResources().getDrawable(R.drawable.find_btn_collect);
        drawable.setBounds(0, 0, px, px);
        favoriteView.setCompoundDrawables(null, drawable, null, null);

        drawable = getResources().getDrawable(R.drawable.find_btn_history);
        drawable.setBounds(0, 0, px, px);
        historyView.setCompoundDrawables(null, drawable, null, null);

        drawable = getResources().getDrawable(R.drawable.find_btn_rank);
        drawable.setBounds(0, 0, px, px);
        rankView.setCompoundDrawables(null, drawable, null, null);


        // Each listener builds its route from a fixed path and opens it with this view's context.
        // The three listeners differ only in that path.
        favoriteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteHelper.openRoute(getContext(), RouteHelper.buildHomeUrl("/collection"));
            }
        });

        historyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteHelper.openRoute(getContext(), RouteHelper.buildHomeUrl("/history"));
            }
        });

        rankView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteHelper.openRoute(getContext(), RouteHelper.buildHomeUrl("/rank"));
            }
        });
        View line = new View(getContext());
        line.setBackgroundDrawable(getResources().getDrawable(R.drawable.divider_line));
        // The height of 1 is in pixels, not dp, so the divider is one physical pixel thick at any
        // density.
        this.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Left empty, so the entity argument has no effect on what the header shows.
     */
    @Override
    public void bind(CategoryHeaderEntity newInstance) {

    }
}
