/*
 * Pull-to-refresh header that shows a still frame chosen by pull distance while the user drags,
 * and a looping GIF while the refresh runs. initView inflates the layout, loads all twenty frame
 * drawables up front and opens the GIF from assets. The PtrFrameLayout then drives it through the
 * PtrUIHandler callbacks. Prepare sets the pull hint, and position changes pick a frame through
 * setProgress and switch to the release hint past 100%. Begin swaps in the GIF and starts it, and
 * reset pauses it and clears the text. currentFrame is kept between setProgress calls so an
 * unchanged frame is not set again.
 */
package com.ralnolor.home.thirdparty.ptr;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LPtrHeaderView extends RelativeLayout implements PtrUIHandler {

    private GifImageView loadingImage;
    private TextView tipText;
    private GifDrawable gifDrawable;

    /**
     * Must equal the length of loadingFrames, because setProgress indexes frames with values up to
     * FRAME_COUNT - 1.
     */
    private static final int FRAME_COUNT = 20;
    private int[] loadingFrames = {R.drawable.loading_01, R.drawable.loading_02, R.drawable.loading_03, R.drawable.loading_04, R.drawable.loading_05,
            R.drawable.loading_06, R.drawable.loading_07, R.drawable.loading_08, R.drawable.loading_09, R.drawable.loading_10,
            R.drawable.loading_11, R.drawable.loading_12, R.drawable.loading_13, R.drawable.loading_14, R.drawable.loading_15,
            R.drawable.loading_16, R.drawable.loading_17, R.drawable.loading_18, R.drawable.loading_19, R.drawable.loading_20};

    private List<Drawable> frames = new ArrayList<>();

    /**
     * -1 matches no real frame index, so the first setProgress call always sets an image.
     */
    int currentFrame = -1;

    public LPtrHeaderView(Context context) {
        super(context);
        initView();
    }

    public LPtrHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LPtrHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_ptr_header, this);
        // Fixes the header height at 48dp whatever the layout file declares.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(getContext(), 48.0F)));

        for (int resId : loadingFrames) {
            frames.add(getResources().getDrawable(resId));
        }

        // If the asset cannot be opened, the exception is printed and gifDrawable stays null;
        // pauseLoading checks for that case.
        try {
            gifDrawable = new GifDrawable(getContext().getAssets(), "loading.gif");
        } catch (IOException e) {
            e.printStackTrace();
        }

        loadingImage = (GifImageView) headerView.findViewById(R.id.ptr_loading_img);
        tipText = (TextView) headerView.findViewById(R.id.ptr_text);
        // Shows the first frame before any pull has happened.
        loadingImage.setImageDrawable(frames.get(0));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // The GIF stays as the displayed image after reset until setProgress next picks a frame
        // different from currentFrame.
        pauseLoading();
        tipText.setText("");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        tipText.setText(getResources().getString(R.string.pull_to_refresh_pull_txt));
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        tipText.setText(getResources().getString(R.string.pull_to_refresh_refreshing_txt));
        loadingImage.setImageDrawable(gifDrawable);

        if (!gifDrawable.isPlaying()) {
            gifDrawable.start();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Frame updates are skipped whenever the library reports status 3, so the GIF set in
        // onUIRefreshBegin is not replaced by a still frame.
        if (status != 3) {
            float progress = ptrIndicator.getCurrentPercent();
            setProgress(progress);
        }

        // The release hint appears only while the finger is still down and the pull has passed
        // 100% of the refresh distance.
        if (ptrIndicator.getCurrentPercent() > 1.0f && isUnderTouch) {
            tipText.setText(getResources().getString(R.string.pull_to_refresh_release_txt));
        }
    }

    // maps the pull progress onto one of the loading frames
    protected void setProgress(float progress) {
        // Scales progress to a frame index and truncates it, e.g. 0.37 * 20 = 7.4 gives frame 7.
        // An overshoot such as 1.2 gives 24, which is clamped to 19 below. The clamp runs after
        // the currentFrame check, so each overshooting call compares 24 with 19 and sets frame 19
        // again.
        int frame = (int) (((progress / 1.0f) * FRAME_COUNT));
        if (frame != currentFrame) {
            if (frame > FRAME_COUNT - 1) frame = FRAME_COUNT - 1;

            loadingImage.setImageDrawable(frames.get(frame));
            currentFrame = frame;
        }
    }

    /**
     * Pauses only when the GIF loaded and is running, so a reset before any refresh does nothing.
     */
    private void pauseLoading() {
        if (gifDrawable != null && gifDrawable.isPlaying())
            gifDrawable.pause();
    }
}
