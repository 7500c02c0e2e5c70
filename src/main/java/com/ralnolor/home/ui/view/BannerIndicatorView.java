/*
 * Draws one dot per banner page in a horizontal row and marks the current page by disabling its
 * dot, so the dot drawable's enabled state decides how it looks. setPointCount creates the dots
 * and appends them, setcurrentPoint moves the marker, and clearPoints removes every dot so that a
 * new count can be set.
 */
package com.ralnolor.home.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.lib.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class BannerIndicatorView extends LinearLayout {
    /**
     * Loaded once, when the class is initialised, so BaseApplication.instance must already be set
     * at that point.
     */
    private static Drawable defaultPointDrawable = BaseApplication.instance.getResources()
            .getDrawable(R.drawable.banner_indicator_bg);
    /**
     * A drawable set through setPagePointDrawable replaces the default only for dots created
     * afterwards; existing dots keep their drawable.
     */
    private Drawable pointDrawable = null;

    /**
     * 指示点ImageView List
     */
    private List<ImageView> points = new ArrayList<>();

    /**
     * 点与点之间的间隔
     */
    private int spaceBetweenPoints = 0;

    /**
     * 上下文
     */
    private Context context;

    /**
     * @description 构造器
     */
    public BannerIndicatorView(Context context) {
        this(context, null);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * @description 设置点与点之间的间隔
     */
    public void setSpaceBetweenPoints(int space) {
        this.spaceBetweenPoints = space;
    }

    /**
     * @description 设置每个分页点的形状id
     */
    public void setPagePointDrawable(int resId) {
        pointDrawable = BaseApplication.instance.getResources().getDrawable(resId);
    }

    /**
     * @description 设置当前页指示点为current位置的点
     */
    public void setcurrentPoint(int current) {
        // Indexes out of range are ignored. With three dots and current 1, all three are enabled
        // and then dot 1 is disabled.
        if (current >= 0 && current < points.size()) {
            for (int i = 0; i < points.size(); i++) {
                points.get(i).setEnabled(true);
            }
            points.get(current).setEnabled(false);
        }
    }

    /**
     * @description 设置指示点的数量。总页数。
     */
    public void setPointCount(int count) {
        // A count of one or less adds no dots. Dots are appended to the existing list, so
        // clearPoints must run first to replace them; otherwise the indexes used by
        // setcurrentPoint would span both sets.
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                ImageView point = new ImageView(context);
                if (pointDrawable == null) {
                    // newDrawable gives each ImageView its own drawable instance, so each dot can
                    // show its own enabled state.
                    point.setImageDrawable(defaultPointDrawable.getConstantState()
                            .newDrawable());
                } else {
                    point.setImageDrawable(pointDrawable.getConstantState()
                            .newDrawable());
                }
                point.setPadding(ResourceUtils.dpToPx(context, 2.0F), 0, ResourceUtils.dpToPx(context, 2.0F), 0);
                points.add(point);
                if (i != count - 1) {
                    // -2 is wrap_content. The last dot gets no params, so gaps appear only between
                    // dots: three dots with a space of 8 get two right margins of 8 px.
                    LayoutParams params = new LayoutParams(-2,
                            -2);

                    params.rightMargin = spaceBetweenPoints;
                    point.setLayoutParams(params);
                }
                addView(points.get(i));
                // The first dot starts as the current one.
                if (i == 0) {
                    points.get(i).setEnabled(false);
                }
            }
        }
    }

    /**
     * @description 清空所有指示点
     */
    public void clearPoints() {
        points.clear();
        removeAllViews();
    }
}
