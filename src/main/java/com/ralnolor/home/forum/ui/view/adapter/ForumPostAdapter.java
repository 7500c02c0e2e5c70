/*
 * Multi-type list adapter for forum posts. The item type each ForumPostEntity reports picks one of
 * three layouts, and binding then differs by that type. Post rows show a rank badge, content rows
 * get a title with icon spans, and head rows are left as inflated.
 */
package com.ralnolor.home.forum.ui.view.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.forum.ui.view.entity.ForumPostEntity;
import com.ralnolor.home.lib.common.span.TopicSpan;

import java.util.List;

public class ForumPostAdapter extends BaseMultiItemQuickAdapter{



    public ForumPostAdapter(List data) {
        super(data);
        addItemType(ForumPostEntity.TYPE_POST, R.layout.view_forum_post_item);
        addItemType(ForumPostEntity.TYPE_CONTENT, R.layout.view_forum_post_item_inner);
        addItemType(ForumPostEntity.TYPE_HEAD, R.layout.view_forum_post_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPost(helper, (ForumPostEntity) item);
    }

    protected void bindPost(BaseViewHolder helper, ForumPostEntity item) {
        final int itemType = helper.getItemViewType();
        switch (itemType) {
            case ForumPostEntity.TYPE_CONTENT: {
                final TextView title = helper.getView(R.id.tv_title);
                final SpannableStringBuilder spannableString = new SpannableStringBuilder("[hot] [best]  老师的空对方过后个多个双方各多个间快乐圣诞节饭");

                // The spans cover characters 0 to 4, the "[hot]" marker, and 6 to 11, the "[best]"
                // marker. Each gets a TopicSpan holding the matching drawable id. End indexes are
                // exclusive, so changing the text means recomputing both ranges.
                spannableString.setSpan(new TopicSpan(helper.itemView.getContext(), R.drawable.icon_hot), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TopicSpan(helper.itemView.getContext(), R.drawable.icon_best), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.setText(spannableString);
                break;
            }
            case ForumPostEntity.TYPE_POST: {
                final ImageView pic = helper.getView(R.id.iv_pic);
                final int rank = item.getRank();

                // Ranks 0 to 8 map to forum_icon_rank_01 through forum_icon_rank_09, rank 9 maps
                // to forum_icon_rank_10, and any larger rank hides the badge. For example, rank 4
                // looks up forum_icon_rank_05. Every branch sets visibility because a recycled row
                // may still carry the previous row's state.
                if (rank < 9) {
                    pic.setVisibility(View.VISIBLE);
                    pic.setImageDrawable(mContext.getResources().getDrawable(ResourceUtils.getDrawableId(mContext, "forum_icon_rank_0" + (rank + 1))));
                }
                else if (rank == 9) {
                    pic.setVisibility(View.VISIBLE);
                    pic.setImageDrawable(mContext.getResources().getDrawable(ResourceUtils.getDrawableId(mContext, "forum_icon_rank_10")));
                }
                else {
                    pic.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                break;
            }
        }
    }


    private class PostViewHolder extends BaseViewHolder {

        public PostViewHolder(View view) {
            super(view);
        }
    }
}
