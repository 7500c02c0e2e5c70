package com.ralnolor.home.account.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.ui.view.entity.DetailInfo;
import com.ralnolor.home.ui.view.ItemBinder;

public class MessageSelectorView extends RelativeLayout implements ItemBinder<DetailInfo> {
    private TextView titleText;
    private TextView badgeText;
    private DetailInfo tabEntity;

    public MessageSelectorView(Context context) {
        super(context);
        initView(null);
    }

    public MessageSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public MessageSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MessageSelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        View container = LayoutInflater.from(getContext()).inflate(R.layout.view_message_title_tab, this);
        titleText = (TextView) container.findViewById(R.id.text);
        badgeText = (TextView) container.findViewById(R.id.news);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BottomSelector);
        String titleTextStr = typedArray.getString(R.styleable.BottomSelector_selectorTitle);
        float textSize = typedArray.getDimension(R.styleable.BottomSelector_selectorTextSize, 51.0F);
        if (!TextUtils.isEmpty(titleTextStr)) {
            titleText.setText(titleTextStr);
        }
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        typedArray.recycle();
    }

    public void setTextSize(int textSize) {
        if (textSize > 0) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        titleText.setEnabled(selected);
        titleText.setSelected(selected);
        if (selected) {
            Drawable drawable = getResources().getDrawable(R.drawable.line_selected);
            drawable.setBounds(0, 0, ResourceUtils.dpToPx(getContext(), 16.0F), ResourceUtils.dpToPx(getContext(), 2.0F));
            titleText.setCompoundDrawables(null, null, null, drawable);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.line_unselected);
            drawable.setBounds(0, 0, ResourceUtils.dpToPx(getContext(), 16.0F), ResourceUtils.dpToPx(getContext(), 2.0F));
            titleText.setCompoundDrawables(null, null, null, drawable);
        }
    }

    @Override
    public void bind(DetailInfo tab) {
        this.tabEntity = tab;
        if (tab != null) {
            titleText.setText(StringUtils.valueOf(tab.getTitle()));
            setBadgeText(tab.getBadge());
        } else {
            titleText.setText("");
            badgeText.setVisibility(GONE);
        }
    }

    public DetailInfo getTabEntity() {
        return tabEntity;
    }

    public void setBadgeText(String text) {
        if (TextUtils.isEmpty(text) || "0".equals(text)) {
            badgeText.setVisibility(GONE);
        } else {
            badgeText.setVisibility(VISIBLE);
            badgeText.setText(text);
        }
    }
}
