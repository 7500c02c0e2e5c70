/*
 * Stacks hot-topic rows vertically, one HotTopicItemView per topic, with a 12dp colored divider
 * above, between and below them. setTopics rebuilds the whole list on each call.
 */
package com.ralnolor.home.feed.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.feed.ui.view.entity.FeedMedia;

import java.util.List;

public class HotTopicHeaderView extends LinearLayout {
    public HotTopicHeaderView(Context context) {
        super(context);
        initView();
    }

    public HotTopicHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotTopicHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
    }

    /**
     * Clears the old children first, so a second call replaces the list rather than appending to
     * it. A null or empty list leaves the view empty, with no dividers. n topics give n items and
     * n+1 dividers: 2 topics add 5 children, in the order divider, item, divider, item, divider.
     */
    public void setTopics(List<FeedMedia> topics) {
        removeAllViews();
        if (topics == null || topics.size() == 0) {
            return;
        }

        addDivider();
        for(int i=0; i<topics.size(); i++) {
            addTopicItem(topics.get(i));
            addDivider();
        }
    }

    private void addTopicItem(FeedMedia topic) {
        HotTopicItemView topicView = new HotTopicItemView(getContext());
        topicView.bind(topic);
        addView(topicView);
    }

    private void addDivider() {
        View dider = new View(getContext());
        dider.setBackgroundColor(getResources().getColor(R.color.color07));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(getContext(), 12f));
        addView(dider, params);
    }
}
