/*
 * Builds a drop-down filter panel that edits a caller-owned RoomInfo in place and reports it when
 * the panel closes. The PopupWindow is inflated on the first show and reused after that. bindViews
 * wires a price range seek bar and two grids of selectable Schedule items: areas come from the
 * department's schedule and organizations from the doctor's. Cursor moves and item taps write
 * straight into condition, and the dismiss listener hands that same object to
 * FilterConditionListener. Items and cursors start from condition's current values.
 */
package com.ralnolor.home.nursinghome.ui.filter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.lib.config.ScreenInfo;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.nursinghome.ui.callback.FilterConditionListener;
import com.ralnolor.home.nursinghome.ui.view.entity.ChargeInfo;
import com.ralnolor.home.nursinghome.ui.view.entity.Facility;
import com.ralnolor.home.nursinghome.ui.view.entity.RoomInfo;
import com.ralnolor.home.ui.view.RangeSeekbar;
import com.ralnolor.home.ui.view.entity.FilterState;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 筛选条件辅助类
 */
public class FilterPopupHelper {
    /**
     * Null until the first show. It is built once and reused, so later shows keep the earlier
     * views and selections.
     */
    private PopupWindow popupWindow;
    private Activity activity;
    private FilterConditionListener listener;
    /**
     * The caller's object, held by reference and changed directly by every control.
     */
    private RoomInfo condition;
    /**
     * Source of the price bounds and of both Schedule lists.
     */
    private Facility filterData;
    /**
     * The currently highlighted item of each grid. A tap clears the previous one, so each grid has
     * at most one selected item.
     */
    private TextView selectedAreaView;
    private TextView selectedOrgView;

    /**
     * Tags that tell createItemView which condition field a grid edits.
     */
    private static final String AREA_TYPE = "area";
    private static final String ORG_TYPE = "organization";
    private FilterState filterState;

    public FilterPopupHelper(Activity activity, RoomInfo condition,
                             Facility data, FilterConditionListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.condition = condition;
        this.filterData = data;
        init();
    }

    private void init() {
    }

    private void showPopup() {
        // Only the first call inflates and configures the popup.
        if (popupWindow == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.popup_filter_condition, null);
            bindViews(view);

            // Full screen width, parent height, focusable.
            popupWindow = new PopupWindow(view, ScreenInfo.screenWidth, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setClippingEnabled(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (listener != null) {
                        // Runs on every dismissal, even when nothing was changed.
                        listener.onConditionChanged(condition);
                    }
                }
            });
        }
    }

    private String[] buildSeekMarks() {
        // getSize min and max serve as the price bounds of the seek bar.
        int minPrice = filterData.getSize().getMin();
        // Nine marks split the span into eight equal steps in thousands, counted from the minimum.
        // For example, min 0 and max 40000 give a span of 5 and marks 0k, 5k, ..., 40k.
        float span = (filterData.getSize().getMax() - minPrice) * 1.0f / 8 / 1000;
        String[] marks = new String[9];
        for (int k = 0; k < 9; k++) {
            // "0.#" keeps at most one decimal, for example min 0 and max 4000 give a span of 0.5
            // and marks 0k, 0.5k, 1k, ... 4k.
            marks[k] = new DecimalFormat("0.#").format(minPrice / 1000f + k * span) + "k";
        }
        return marks;
    }

    private void bindViews(View root) {
        RangeSeekbar seekbar = (RangeSeekbar) root.findViewById(R.id.seekbar);
        seekbar.setOnCursorChangeListener(new RangeSeekbar.OnCursorChangeListener() {
            @Override
            public void onLeftCursorChanged(int index, String text) {
                // index is the cursor's mark position from 0 to 8, and text is that mark's label,
                // turned back into a price.
                condition.getRange().setMin(index);
                condition.getRange().setMinPrice(parseSeekValue(text));
            }

            @Override
            public void onRightCursorChanged(int index, String text) {
                condition.getRange().setMax(index);
                condition.getRange().setMaxPrice(parseSeekValue(text));
            }
        });
        seekbar.setTextMarks(buildSeekMarks());

        ((TextView) root.findViewById(R.id.tv_result)).setText(String.format(activity.getString(R.string
                .nh_search_result_tips), condition.getCount()));
        int left = condition.getRange().getMin();
        int right = condition.getRange().getMax();
        // 8 is the last of the nine marks, so a stored max of 0 shows the full range.
        right = right == 0 ? 8 : right; // 这里如果右边没值，则默认不限
        seekbar.setLeftSelection(left);
        seekbar.setRightSelection(right);
        // Each section is filled only when its source object exists; otherwise the layout's
        // defaults stay.
        if (filterData.getDepartment() != null) {
            ((TextView) root.findViewById(R.id.tv_location)).setText(StringUtils.valueOf(filterData
                    .getDepartment().getName()));
            addAreaItems((LinearLayout) root.findViewById(R.id.area_layout));
        }
        if (filterData.getDoctor() != null) {
            TextView tv = (TextView) root.findViewById(R.id.tv_org);
            String text = filterData.getDoctor().getName();
            // A null name leaves the layout's text in place.
            if (text != null) {
                tv.setText(text);
            }
            addOrgItems((LinearLayout) root.findViewById(R.id.org_layout));
        }
    }

    /**
     * 20k这样的格式，转为 20000
     */
    private int parseSeekValue(String text) {
        // Expects a label ending in "k", such as the marks from buildSeekMarks. For example
        // "12.5k" gives 12.5 × 1000 = 12500, and the cast drops any fraction.
        int index = text.indexOf("k");
        String real = text.substring(0, index);
        return (int) (Float.valueOf(real) * 1000);
    }

    private void addAreaItems(LinearLayout root) {
        // Area items come from the department's schedule.
        List<Facility.Schedule> areaList = filterData.getDepartment().getSchedule();

        fillItems(areaList, root, AREA_TYPE);
    }

    private void addOrgItems(LinearLayout root) {
        // Organization items come from the doctor's schedule.
        List<Facility.Schedule> orgList = filterData.getDoctor().getSchedule();
        fillItems(orgList, root, ORG_TYPE);
    }

    private void fillItems(List<Facility.Schedule> dataList, LinearLayout root, final
    String type) {
        // A null or empty list adds no rows.
        if (dataList != null && dataList.size() > 0) {
            LinearLayout lineLayout = null;

            for (int i = 0; i < dataList.size(); i++) {
                // A new row starts at every fourth item, for example 6 items give rows of 4 and 2.
                if (i % 4 == 0) { // 每行最多放4个
                    lineLayout = new LinearLayout(activity);
                    lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(ViewGroup
                            .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    parentParams.bottomMargin = ResourceUtils
                            .dpToPx(activity, 13);
                    root.addView(lineLayout, parentParams);
                }
                // Subtracts 2 × 16 + 3 × 12 = 68dp from the screen width and splits the rest four
                // ways, for example (1080 − 204) / 4 = 219px where 68dp is 204px.
                int width = (ScreenInfo.screenWidth - ResourceUtils.dpToPx(activity, 2 * 16 +
                        3 * 12)) / 4;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup
                        .LayoutParams.WRAP_CONTENT);

                // The first item of each row gets no left margin.
                if (i % 4 != 0) {
                    params.leftMargin = ResourceUtils.dpToPx(activity, 16);
                }

                final TextView item = createItemView(type, dataList.get(i));
                // lineLayout is never null here, because i = 0 always creates the first row.
                lineLayout.addView(item, params);
            }
        }
    }

    private TextView createItemView(final String type, final Facility.Schedule schedule) {
        final TextView item = new TextView(this.activity);

        // 设置背景
        Drawable drawable = this.activity.getResources().getDrawable(R.drawable
                .bg_area);
        // The background drawable and the color selector below both follow the view's selected
        // state, which the tap handler and back-fill set.
        item.setBackgroundDrawable(drawable);

        // 设置文字内容
        item.setText(StringUtils.valueOf(schedule.getDay()));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // 设置文字颜色
        ColorStateList textColor = this.activity.getResources().getColorStateList(R.color
                .selector_area_text);
        item.setTextColor(textColor);

        // 设置填充
        int paddingHeight = ResourceUtils.dpToPx(this.activity, 9);
        item.setPadding(0, paddingHeight, 0, paddingHeight);
        item.setGravity(Gravity.CENTER);

        // 设置点击事件
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An area tap stores the schedule on condition's charge; an organization tap
                // stores it on condition itself.
                if (AREA_TYPE.equals(type)) {
                    if (selectedAreaView != null) {
                        selectedAreaView.setSelected(false);
                    }
                    condition.getCharge().setSchedule(schedule);
                    selectedAreaView = item;
                } else if (ORG_TYPE.equals(type)) {
                    if (selectedOrgView != null) {
                        selectedOrgView.setSelected(false);
                    }
                    condition.setSchedule(schedule);
                    selectedOrgView = item;
                }
                item.setSelected(true);
            }
        });

        // 回填逻辑
        if (AREA_TYPE.equals(type)) {
            ChargeInfo charge = this.condition.getCharge();
            if (charge != null) {
                Facility.Schedule conditionSchedule = charge.getSchedule();
                if (conditionSchedule != null) {
                    if (StringUtils.valueOf(schedule.getDay()).equals(conditionSchedule.getDay())) {
                        item.setSelected(true);
                        selectedAreaView = item;
                    }
                }
            }
        } else if (ORG_TYPE.equals(type)) {
            Facility.Schedule conditionSchedule = this.condition.getSchedule();
            if (conditionSchedule != null) {
                String day = conditionSchedule.getDay();
                if (StringUtils.valueOf(schedule.getDay()).equals(day)) {
                    item.setSelected(true);
                    selectedOrgView = item;
                }
            }
        }
        return item;
    }

    /**
     * Builds the popup if needed, then anchors it under view, shifted 1px down.
     */
    public void show(View view) {
        showPopup();
        try {
            popupWindow.update();
            popupWindow.showAsDropDown(view, 0, 1);
        } catch (Exception e) {
        }
    }
}
