/*
 * Shows a single environment picture from the bound entity's URL. The thumbnail is sized once at
 * construction to one third of the screen width minus 40dp, with a 106:80 width-to-height ratio.
 */
package com.ralnolor.home.nursinghome.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.lib.config.ScreenInfo;
import com.ralnolor.home.nursinghome.ui.view.entity.EnvPicEntity;
import com.ralnolor.home.ui.view.ItemBinder;

public class NHEnvPicView extends RelativeLayout implements ItemBinder<EnvPicEntity> {

    private SimpleDraweeView picView;

    public NHEnvPicView(Context context) {
        super(context);
        initViews();
    }

    public NHEnvPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NHEnvPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public NHEnvPicView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_nh_env_pic, this);
        picView = (SimpleDraweeView) view.findViewById(R.id.iv_pic);
        // This is the same width formula as the NHEnvItemView thumbnails, so these pictures line
        // up with those rows. For example, (1080 - 120) / 3 = 320 px at 3x density.
        picView.getLayoutParams().width = (ScreenInfo.screenWidth - ResourceUtils.dpToPx(getContext(), 40)) / 3;
        // Integer arithmetic keeps the 106:80 ratio: a 320 px width gives 320 * 80 / 106 = 241 px
        // tall, with the fraction dropped.
        picView.getLayoutParams().height = picView.getLayoutParams().width * 80 / 106;
    }


    @Override
    public void bind(EnvPicEntity obj) {
        // The drawee loads the URL through Fresco, and each bind replaces the previous request.
        picView.setImageURI(obj.getUrl());
    }
}
