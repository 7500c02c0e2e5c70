/*
 * Header that shows a row of styled tags inside an inflated TagView, followed by a 1px divider.
 * initView inflates the layout straight into this view and keeps its TagView, and bind relies on
 * that field. bind clears the tags and adds the same six fixed labels in the same order each time;
 * the TagHeaderEntity argument is not read. Each tag uses one color for its text and border and
 * the same color with a low alpha as its fill.
 */
package com.ralnolor.home.nursinghome.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnolor.home.R;
import com.ralnolor.home.nursinghome.ui.view.entity.TagHeaderEntity;
import com.ralnolor.home.thirdparty.tagview.TagItem;
import com.ralnolor.home.thirdparty.tagview.TagView;
import com.ralnolor.home.ui.view.ItemBinder;

public class NHTagHeaderView extends LinearLayout implements ItemBinder<TagHeaderEntity> {
    private TagView tagView;

    public NHTagHeaderView(Context context) {
        super(context);
        initView();
    }

    public NHTagHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NHTagHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NHTagHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){
        setOrientation(VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so findViewById searches the whole attached layout for R.id.tagview.
        View tagLayout = inflater.inflate(R.layout.view_nh_tag_header, this);
        tagView = (TagView) tagLayout.findViewById(R.id.tagview);

        // The divider is added after inflation, so it always sits below the tag layout in this
        // vertical stack.
        View dividerView = new View(getContext());
        dividerView.setBackgroundDrawable(getResources().getDrawable(R.drawable.divider_line));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        addView(dividerView, lp);
    }

    @Override
    public void bind(TagHeaderEntity headerEntity) {
        // Removing the old tags first stops repeated binds from piling up duplicates.
        tagView.removeAllTags();

        TagItem tagItem1 = new TagItem("最近");
        // In #AARRGGBB form the leading 1a is an alpha of 26 out of 255, about 10 percent, over
        // the same #2cc27b used for the border and text, so the fill is a faint tint of the
        // outline color.
        tagItem1.bgColor = Color.parseColor("#1a2cc27b");
        tagItem1.borderColor = Color.parseColor("#2cc27b");
        tagItem1.textColor = Color.parseColor("#2cc27b");
        tagItem1.borderWidth = 1;
        tagView.addTag(tagItem1);

        TagItem tagItem2 = new TagItem("口碑好");
        // Tags two to four share the #5b9cf5 palette, while tags one, five and six share #2cc27b.
        tagItem2.bgColor = Color.parseColor("#1a5b9cf5");
        tagItem2.borderColor = Color.parseColor("#5b9cf5");
        tagItem2.textColor = Color.parseColor("#5b9cf5");
        tagItem2.borderWidth = 1;
        tagView.addTag(tagItem2);

        TagItem tagItem3 = new TagItem("服务好");
        tagItem3.bgColor = Color.parseColor("#1a5b9cf5");
        tagItem3.borderColor = Color.parseColor("#5b9cf5");
        tagItem3.textColor = Color.parseColor("#5b9cf5");
        tagItem3.borderWidth = 1;
        tagView.addTag(tagItem3);

        TagItem tagItem4 = new TagItem("高端");
        tagItem4.bgColor = Color.parseColor("#1a5b9cf5");
        tagItem4.borderColor = Color.parseColor("#5b9cf5");
        tagItem4.textColor = Color.parseColor("#5b9cf5");
        tagItem4.borderWidth = 1;
        tagView.addTag(tagItem4);

        TagItem tagItem5 = new TagItem("性价比高");
        tagItem5.bgColor = Color.parseColor("#1a2cc27b");
        tagItem5.borderColor = Color.parseColor("#2cc27b");
        tagItem5.textColor = Color.parseColor("#2cc27b");
        tagItem5.borderWidth = 1;
        tagView.addTag(tagItem5);

        TagItem tagItem6 = new TagItem("民办");
        tagItem6.bgColor = Color.parseColor("#1a2cc27b");
        tagItem6.borderColor = Color.parseColor("#2cc27b");
        tagItem6.textColor = Color.parseColor("#2cc27b");
        tagItem6.borderWidth = 1;
        tagView.addTag(tagItem6);
    }
}
