/*
 * Row view for one nursing home: an inflated layout with a picture, title, address and price, plus
 * a 1px divider placed under it. initView looks up the four child views once and keeps them in
 * fields, and bind only fills them. List adapters can therefore recycle a view and bind it again
 * without inflating the layout again.
 */
package com.ralnolor.home.nursinghome.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnolor.home.R;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHome;
import com.ralnolor.home.ui.view.ItemBinder;

public class NursingHomeItemView extends RelativeLayout implements ItemBinder<NursingHome> {
    private SimpleDraweeView picView;
    private TextView titleView;
    private TextView addressView;
    private TextView priceView;

    public NursingHomeItemView(Context context) {
        super(context);
        initView();
    }

    public NursingHomeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NursingHomeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NursingHomeItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is attached directly to this RelativeLayout, so the returned view is this
        // view and the lookups below search the inflated children.
        View contentView = inflater.inflate(R.layout.view_nh_item, this);

        picView = (SimpleDraweeView) contentView.findViewById(R.id.iv_pic);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        addressView = (TextView) contentView.findViewById(R.id.tv_address);
        priceView = (TextView) contentView.findViewById(R.id.tv_price);

        View lineView = new View(getContext());
        lineView.setBackgroundDrawable(getResources().getDrawable(R.drawable.divider_line));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // BELOW needs a view with the id nh_layout inside the inflated layout; the rule anchors
        // the divider under that view instead of at the top of this RelativeLayout.
        lp.addRule(BELOW, R.id.nh_layout);
        addView(lineView, lp);
    }

    @Override
    public void bind(NursingHome nursingHome) {
        // Only the first picture is used. With null or empty pictures the picture
        // is not touched and keeps whatever it showed before.
        if (nursingHome.getPictures() != null && nursingHome.getPictures().size() > 0) {
            picView.setImageURI(Uri.parse(nursingHome.getPictures().get(0)));
        }

        // All three texts are set on every bind, so a recycled row never keeps the previous home's
        // name, address or price, unlike the picture.
        titleView.setText(StringUtils.valueOf(nursingHome.getName()));
        addressView.setText(StringUtils.valueOf(nursingHome.getAddress()));
        priceView.setText(StringUtils.valueOf(nursingHome.getPrice()));
    }
}
