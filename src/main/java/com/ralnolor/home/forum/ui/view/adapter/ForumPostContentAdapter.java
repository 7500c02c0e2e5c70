/*
 * Multi-type adapter for the inner rows of a post, with one registered type mapped to the
 * content_up layout.
 */
package com.ralnolor.home.forum.ui.view.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnolor.home.R;
import com.ralnolor.home.forum.ui.view.entity.ForumPostInnerEntity;

import java.util.List;

public class ForumPostContentAdapter extends BaseMultiItemQuickAdapter{


    public ForumPostContentAdapter(List data) {
        super(data);
        addItemType(ForumPostInnerEntity.TYPE_INNER, R.layout.view_forum_post_content_up);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPostContent(helper, (ForumPostInnerEntity) item);
    }

    /**
     * No view is filled in either branch, so each row shows its layout exactly as inflated,
     * whatever the item holds.
     */
    protected void bindPostContent(BaseViewHolder helper, ForumPostInnerEntity item) {
        switch (helper.getItemViewType()) {
            case ForumPostInnerEntity.TYPE_INNER: {
                break;
            }
            default: {
                break;
            }
        }
    }
}
