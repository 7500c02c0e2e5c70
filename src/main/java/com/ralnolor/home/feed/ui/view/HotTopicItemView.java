/*
 * Shows one hot topic as a cover picture, a title with a topic marker in front, and a subtitle,
 * and opens the topic's detail route when tapped. bind stores the FeedMedia in the topic field and
 * fills the views. The click listener set up in initViews reads that field, so a tap before the
 * first bind does nothing.
 */
package com.ralnolor.home.feed.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnolor.home.R;
import com.ralnolor.home.feed.ui.view.entity.FeedMedia;
import com.ralnolor.home.lib.common.span.TopicSpan;
import com.ralnolor.home.lib.url.UrlBuilder;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.c.route.RouteHelper;
import com.ralnolor.home.ui.click.DebouncedClickListener;
import com.ralnolor.home.ui.view.ItemBinder;

public class HotTopicItemView extends RelativeLayout implements ItemBinder<FeedMedia> {
    /**
     * Text placed at the start of every title; its length sets the range the span covers in bind.
     */
    private static final String TOPIC_TAG = "#topic#";
    private SimpleDraweeView picView;
    private TextView titleView;
    private TextView subtitleView;

    private FeedMedia topic;

    public HotTopicItemView(Context context) {
        super(context);
        initViews();
    }

    public HotTopicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HotTopicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_hot_topic_item, this);
        picView = (SimpleDraweeView) view.findViewById(R.id.iv_hot_pic);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);

        setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (topic != null) {
                    // The route is built fresh on each tap from the topic bound at that moment, so
                    // a rebound view opens the new topic.
                    String url = RouteHelper.buildHomeUrl("/feed_detail");
                    UrlBuilder builder = new UrlBuilder(url);
                    // The id parameter carries topic.getArticleId().
                    builder.putParam("id", "" + topic.getArticleId());
                    RouteHelper.openRoute(getContext(), builder.toUrlString());
                }
            }
        });
    }

    @Override
    public void bind(FeedMedia item) {
        topic = item;
        // For a title "Music" the text is "#topic# Music". The span below covers indexes 0 to 7,
        // the tag only, and leaves the space and the title as plain text. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge of the span outside it.
        String title = TOPIC_TAG + " " + StringUtils.valueOf(item.getTitle());
        SpannableStringBuilder spannable = new SpannableStringBuilder(title);
        TopicSpan span = new TopicSpan(getContext(), R.drawable.home_icon_topic);
        spannable.setSpan(span, 0, TOPIC_TAG.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        titleView.setText(spannable);
        subtitleView.setText(StringUtils.valueOf(item.getSubtitle()));
        picView.setImageURI(item.getCover());
    }
}
