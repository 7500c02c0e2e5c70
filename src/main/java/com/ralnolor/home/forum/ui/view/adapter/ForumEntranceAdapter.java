/*
 * List adapter for forum entrance rows. Each row is inflated from one item layout and filled with
 * the icon, title and subtitle of a ForumEntranceEntity.
 */
package com.ralnolor.home.forum.ui.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnolor.home.R;
import com.ralnolor.home.forum.ui.view.entity.ForumEntranceEntity;
import com.ralnolor.home.lib.common.util.StringUtils;

public class ForumEntranceAdapter extends BaseQuickAdapter{

    public ForumEntranceAdapter() {
        super(R.layout.view_forum_entrance_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw BaseQuickAdapter passes each item as an Object, so every item in the data must
        // be a ForumEntranceEntity or this cast throws ClassCastException.
        bindEntrance(helper, (ForumEntranceEntity) item);
    }

    protected void bindEntrance(BaseViewHolder helper, ForumEntranceEntity item) {
        final SimpleDraweeView pic = helper.getView(R.id.iv_pic);
        // getIconRes must hold a valid drawable resource id, since it goes straight to
        // Resources.getDrawable.
        pic.setImageDrawable(mContext.getResources().getDrawable(item.getIconRes()));
        final TextView title = helper.getView(R.id.tv_title);
        title.setText(StringUtils.valueOf(item.getTitle()));
        final TextView subtitle = helper.getView(R.id.tv_subtitle);
        subtitle.setText(StringUtils.valueOf(item.getSubtitle()));
    }
}
