/*
 * Shows a GIF from the app's assets as the pull-to-refresh indicator, in the image view e that it
 * inherits from LoadingLayout. The constructor reads two attributes, sets a matrix scale type and
 * loads the GIF. If loading fails, k stays null and every later hook does nothing. During a pull,
 * a(float) pauses the GIF once the scale passes 0.3, b() starts it again, and d() pauses it
 * through k(). Field b records that first pause, so it happens only once for each instance,
 * because nothing shown sets b back to -1.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralnolor.home.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class GifLoadingLayout extends LoadingLayout {

	static final int a = 1200;
	private b_2 i;
	// -1 until the GIF has been paused once during a pull
	int b = -1;
	private final boolean h;
	private final String l;
	private final Matrix g;
	private GifDrawable k;
	private int[] j = new int[]{
			R.drawable.loading_01,
			R.drawable.loading_02,
			R.drawable.loading_03,
			R.drawable.loading_04,
			R.drawable.loading_05,
			R.drawable.loading_06,
			R.drawable.loading_07,
			R.drawable.loading_08,
			R.drawable.loading_09,
			R.drawable.loading_10,
			R.drawable.loading_11,
			R.drawable.loading_12,
			R.drawable.loading_13,
			R.drawable.loading_14,
			R.drawable.loading_15,
			R.drawable.loading_16,
			R.drawable.loading_17,
			R.drawable.loading_18,
			R.drawable.loading_19,
			R.drawable.loading_20
	};

	public GifLoadingLayout(Context context, PullToRefreshBase.b_2 mode, PullToRefreshBase.h scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
		h = attrs.getBoolean(16, true);
		// name of the GIF file in the assets
		l = attrs.getString(13);

		// With MATRIX scale type the view draws through g, which starts as the identity matrix, so
		// the GIF is drawn unscaled from the view's top left corner.
		e.setScaleType(ImageView.ScaleType.MATRIX);
		g = new Matrix();
		e.setImageMatrix(g);
		try {
			k = new GifDrawable(context.getAssets(), l);
			e.setImageDrawable(k);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void a(Drawable drawable) {

	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_rotate;
	}

	@Override
	protected void a() {

	}

	@Override
	protected void c() {

	}

	@Override
	protected void a(float scale) {
		if (k != null && b == -1 && scale > 0.3) {
			k.pause();
			b = 0;
		}
	}

	@Override
	protected void b() {
		// The isPlaying check keeps start from being called on a GIF that is already running.
		if (k != null && !k.isPlaying()) {
			k.start();
		}
	}

	@Override
	protected void d() {
		k();
	}

	private void k() {
		if (k != null && k.isPlaying()) {
			k.pause();
		}
	}

}
