/*
 * A tab view made of a single label that shows a short underline while it is selected. The title
 * and text size come from the BottomSelector attributes, bind replaces the text, and setSelected
 * switches the label's state and the underline together.
 */
package com.ralnolor.home.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;

/**
 * 底部分组选择器
 */
public class BottomSelectorView extends RelativeLayout implements ItemBinder<String> {

    private TextView label;

    public BottomSelectorView(Context context) {
        super(context);
        initAttrs(null);
    }

    public BottomSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public BottomSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    @TargetApi(21)
    public BottomSelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }

    /**
     * Every constructor calls this; the constructor without attributes passes null, and then the
     * defaults apply. A title attribute is applied only when it is non-empty; otherwise the
     * layout's own text stays.
     */
    private void initAttrs(AttributeSet attrs) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_with_bottom_line, this);
        label = (TextView) root.findViewById(R.id.text);

        // A missing size falls back to 51 px.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BottomSelector);
        String text = ta.getString(R.styleable.BottomSelector_selectorTitle);
        // getDimension returns pixels, which is why the size is applied with the PX unit.
        float size = ta.getDimension(R.styleable.BottomSelector_selectorTextSize, 51);
        if (!TextUtils.isEmpty(text)) {
            label.setText(text);
        }
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // The TypedArray is recycled once all values have been read from it.
        ta.recycle();
    }

    /**
     * The size is in pixels; zero or negative values are ignored.
     */
    public void setTextSize(int size) {
        if (size > 0) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The label's enabled and selected states both follow the selection, so an unselected
        // label is also disabled.
        label.setEnabled(selected);
        label.setSelected(selected);
        if (selected) {
            Drawable drawable = getResources().getDrawable(R.drawable.line_selected);
            // setCompoundDrawables uses the drawable's own bounds, so they are set here to 16 by 2
            // dp, converted to pixels.
            drawable.setBounds(0, 0, ResourceUtils.dpToPx(getContext(), 16), ResourceUtils.dpToPx(getContext(), 2));
            label.setCompoundDrawables(null, null, null, drawable);
        } else {
            label.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void bind(String data) {
        // A null value keeps the current text.
        if (data != null) {
            label.setText(data);
        }
    }
}
