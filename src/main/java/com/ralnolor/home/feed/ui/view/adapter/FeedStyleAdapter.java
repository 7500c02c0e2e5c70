/*
 * Chooses one of three row views for each FeedItem from the size of its image list and binds the
 * item to that view. convertView is reused only when it is already of the same class.
 * getItemViewType and getView use the same rule, so the count of 3 must stay in step with the
 * three TYPE constants.
 */
package com.ralnolor.home.feed.ui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralnolor.home.feed.ui.view.FeedStyle1View;
import com.ralnolor.home.feed.ui.view.FeedStyle2View;
import com.ralnolor.home.feed.ui.view.FeedStyleTextView;
import com.ralnolor.home.feed.ui.view.entity.FeedItem;
import com.ralnolor.home.ui.view.adapter.BaseListAdapter;

import java.util.List;

/**
 * The rows of a channel's list. The row style follows the pictures a FeedItem has: none gives a
 * text row, one or two a row with the first as cover, three or more a row of three pictures.
 */
public class FeedStyleAdapter extends BaseListAdapter {
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_COVER = 1;
    private static final int TYPE_PICTURES = 2;

    public FeedStyleAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        List<String> images = ((FeedItem) items.get(position)).getImages();
        // A null list counts as no images. For example, 0 images give TYPE_TEXT, 2 give TYPE_COVER
        // and 5 give TYPE_PICTURES.
        int count = images == null ? 0 : images.size();
        if (count >= 3) {
            return TYPE_PICTURES;
        }
        return count > 0 ? TYPE_COVER : TYPE_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedItem item = (FeedItem) items.get(position);
        // Calls getItemViewType again, so the view built here always matches the type the list
        // recycles by.
        switch (getItemViewType(position)) {
            case TYPE_PICTURES:
                FeedStyle2View picturesView = convertView instanceof FeedStyle2View
                        ? (FeedStyle2View) convertView : new FeedStyle2View(context);
                picturesView.bind(item);
                return picturesView;
            case TYPE_COVER:
                FeedStyle1View coverView = convertView instanceof FeedStyle1View
                        ? (FeedStyle1View) convertView : new FeedStyle1View(context);
                coverView.bind(item);
                return coverView;
            default:
                FeedStyleTextView textView = convertView instanceof FeedStyleTextView
                        ? (FeedStyleTextView) convertView : new FeedStyleTextView(context);
                textView.bind(item);
                return textView;
        }
    }
}
