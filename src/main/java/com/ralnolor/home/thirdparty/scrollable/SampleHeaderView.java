/*
 * Header frame that inflates view_sample_header and reads three SampleHeaderView styleable
 * attributes. The text goes to the inner TextView, and two colours are stored for callers through
 * the getters. The two shorter constructors chain to the three-argument one, so initView runs
 * exactly once per instance. Without attributes both colours stay 0 and the text keeps the
 * layout's value.
 */
package com.ralnolor.home.thirdparty.scrollable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnolor.home.R;

public class SampleHeaderView extends FrameLayout {

    public SampleHeaderView(Context context) {
        this(context, null);
    }

    public SampleHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SampleHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private int collapsedColor;
    private int expandedColor;

    private void initView(Context context, AttributeSet attrs) {

        inflate(context, R.layout.view_sample_header, this);

        textView = ViewUtils.findView(this, R.id.text_view);

        if (attrs != null) {
            // Indexes 0, 1 and 2 are positions within R.styleable.SampleHeaderView, so they must
            // follow the attribute order of that declaration. A missing colour reads as 0. The
            // finally block recycles the TypedArray even if a read throws.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SampleHeaderView);
            try {
                collapsedColor = a.getColor(2, 0);
                expandedColor = a.getColor(1, 0);
                textView.setText(a.getString(0));
            } finally {
                a.recycle();
            }
        }
    }

    public TextView getTextView() {
        return textView;
    }

    private TextView textView;

    public int getCollapsedColor() {
        return collapsedColor;
    }

    public int getExpandedColor() {
        return expandedColor;
    }
}
