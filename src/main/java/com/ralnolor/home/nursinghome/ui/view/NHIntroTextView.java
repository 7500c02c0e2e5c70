/*
 * Builds an introduction block as a vertical stack of TextViews framed by two 1px divider lines,
 * and rebuilds it from an IntroEntity on every bind. The constructors only set the orientation and
 * a 10dp side padding. bind clears all children and then adds, in order, the top divider, one row
 * for the description, one "label: value" row per option, and the bottom divider. Each row comes
 * from createTextView, which colors the part after the first colon differently from the part
 * before it.
 */
package com.ralnolor.home.nursinghome.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnolor.home.R;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.nursinghome.ui.view.entity.IntroEntity;
import com.ralnolor.home.nursinghome.ui.view.entity.Introduction;
import com.ralnolor.home.ui.view.ItemBinder;

import java.util.List;

public class NHIntroTextView extends LinearLayout implements ItemBinder<IntroEntity> {
    private SimpleDraweeView photoView;
    private ImageView leftIcon;
    private ImageView rightIcon;

    public NHIntroTextView(Context context) {
        super(context);
        initView();
    }

    public NHIntroTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NHIntroTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NHIntroTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        int padding = ResourceUtils.dpToPx(getContext(), 10);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void bind(IntroEntity entity) {
        // Clearing first lets a reused view be bound again; without it a second bind would append
        // another set of dividers and rows below the first.
        removeAllViews();

        View titleLine1 = new View(getContext());
        titleLine1.setBackgroundColor(getResources().getColor(R.color.line_color_title));
        // The height of 1 is in raw pixels, not dp, so the line stays one pixel thick on any
        // screen; the 12dp bottom margin separates it from the first row.
        LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineLp.bottomMargin = ResourceUtils.dpToPx(getContext(), 12);
        addView(titleLine1, lineLp);

        // A missing description gives an empty first row.
        addView(createTextView(StringUtils.valueOf(entity.getDescription())));
        // A null option list leaves only the description row between the two dividers.
        List<Introduction.Option> optionList = entity.getOptions();
        if (optionList != null) {
            for (int i = 0; i < optionList.size(); i++) {
                // Each option becomes text such as "Beds: 120"; createTextView later finds the ":
                // " separator and colors the value.
                String text = optionList.get(i).getLabel() + ": " + optionList.get(i).getValue();
                addView(createTextView(text));
            }
        }

        View titleLine2 = new View(getContext());
        titleLine2.setBackgroundColor(getResources().getColor(R.color.line_color_title));
        LayoutParams lineLp2 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineLp2.topMargin = ResourceUtils.dpToPx(getContext(), 12);
        addView(titleLine2, lineLp2);
    }

    private TextView createTextView(String content){
        TextView textView = new TextView(getContext());
        // This base color covers the label and the colon; the span below overrides only the text
        // after the colon.
        textView.setTextColor(0xFF919191);

        SpannableString spanString = new SpannableString(content);
        // Only the first colon splits the row: in "Hours: 8:00-18:00" the colon at index 5 starts
        // the colored part, and the later colon stays inside it.
        int index = content.indexOf(":");
        // index > 0 skips rows with no colon (-1) and rows that start with one (0), so those stay
        // wholly in the base color. For "Beds: 120" index is 4 and the span covers indices 5 to 9,
        // " 120", including the leading space.
        if (index > 0) {
            // Text after the colon uses the main text color
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.main_text_color));
            spanString.setSpan(span, index + 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spanString);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Every row has 12dp bottom padding, so the last row's padding plus the bottom divider's
        // 12dp top margin leaves 24dp above that line.
        textView.setPadding(0, 0, 0, ResourceUtils.dpToPx(getContext(), 12));
        return textView;
    }
}
