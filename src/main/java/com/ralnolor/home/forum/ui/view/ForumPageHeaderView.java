/*
 * Header view that inflates its own layout as children of this RelativeLayout and paints a white
 * background.
 */
package com.ralnolor.home.forum.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ralnolor.home.R;

public class ForumPageHeaderView extends RelativeLayout {

    public ForumPageHeaderView(Context context) {
        super(context);
        initView();
    }

    public ForumPageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ForumPageHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor ends here, so the header looks the same whether built from code or from
     * XML. Passing this as the root attaches the inflated views directly.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_forum_page_header, this);
        setBackgroundColor(getResources().getColor(R.color.white));
    }
}
