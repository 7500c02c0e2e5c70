/*
 * Turns a mixed list of rows into views. getItemViewType sorts each item into one of five kinds by
 * its class, and getView reuses or builds the matching view and binds the item to it. Comment rows
 * also receive the callback given through setCommentCallback. The item list and the context come
 * from BaseListAdapter.
 */
package com.ralnolor.home.feed.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.account.ui.view.CommentItemView;
import com.ralnolor.home.account.ui.view.entity.LikeMessage;
import com.ralnolor.home.feed.ui.view.FeedDetailContentDownView;
import com.ralnolor.home.feed.ui.view.FeedDetailContentItemView;
import com.ralnolor.home.feed.ui.view.FeedDetailContentUpView;
import com.ralnolor.home.feed.ui.view.entity.FeedContent;
import com.ralnolor.home.feed.ui.view.entity.FeedDetailBottomItem;
import com.ralnolor.home.feed.ui.view.entity.FeedDetailTopItem;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.ui.view.adapter.BaseListAdapter;
import com.ralnolor.home.ui.view.entity.TypeNamed;

/**
 * The rows of an article page: the headline block, the content parts, the like-and-share block,
 * then the comment section. A LikeMessage with a message type is a section header ("3" the
 * comments, "1" the hot ones, "2" the latest ones); any other LikeMessage is a comment.
 */
public class FeedDetailAdapter extends BaseListAdapter {
    /**
     * The platform adapter requires type ids from 0 to getViewTypeCount() - 1; adding a type means
     * raising the count as well.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_PART = 1;
    private static final int TYPE_BOTTOM = 2;
    private static final int TYPE_HEADER = 3;
    private static final int TYPE_COMMENT = 4;

    /**
     * Handed to every comment row on each getView; it stays null until setCommentCallback is
     * called, and rows then receive null.
     */
    private BaseHttpCallback<LikeMessage> commentCallback;

    public FeedDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Hears the replies sent from the comment rows.
     */
    public void setCommentCallback(BaseHttpCallback<LikeMessage> callback) {
        this.commentCallback = callback;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order. Any item that is not one of the three row classes is cast
        // to LikeMessage, so the list may hold only these four kinds; any other kind makes the
        // cast throw ClassCastException.
        TypeNamed item = items.get(position);
        if (item instanceof FeedDetailTopItem) {
            return TYPE_TOP;
        } else if (item instanceof FeedContent.FeedContentPart) {
            return TYPE_PART;
        } else if (item instanceof FeedDetailBottomItem) {
            return TYPE_BOTTOM;
        } else if (((LikeMessage) item).getMessageType() != null) {
            return TYPE_HEADER;
        }
        return TYPE_COMMENT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeNamed item = items.get(position);
        // Each case reuses convertView only when it is already the right view class and otherwise
        // builds a new one.
        switch (getItemViewType(position)) {
            case TYPE_TOP:
                FeedDetailContentUpView upView = convertView instanceof FeedDetailContentUpView
                        ? (FeedDetailContentUpView) convertView : new FeedDetailContentUpView(context);
                upView.bind((FeedDetailTopItem) item);
                return upView;
            case TYPE_PART:
                FeedDetailContentItemView partView = convertView instanceof FeedDetailContentItemView
                        ? (FeedDetailContentItemView) convertView : new FeedDetailContentItemView(context);
                partView.bind((FeedContent.FeedContentPart) item);
                return partView;
            case TYPE_BOTTOM:
                FeedDetailContentDownView downView = convertView instanceof FeedDetailContentDownView
                        ? (FeedDetailContentDownView) convertView : new FeedDetailContentDownView(context);
                downView.bind((FeedDetailBottomItem) item);
                return downView;
            case TYPE_HEADER:
                // The header layout's root must be a TextView, because the inflated view is cast
                // to one.
                TextView headerView = convertView instanceof TextView ? (TextView) convertView
                        : (TextView) LayoutInflater.from(context).inflate(R.layout.view_feed_comment_header, parent, false);
                String type = ((LikeMessage) item).getMessageType();
                // Type "1" shows the hot title and "2" the latest title; "3" or any other non-null
                // value shows the plain comments title.
                if ("1".equals(type)) {
                    headerView.setText(R.string.feed_comment_hot);
                } else if ("2".equals(type)) {
                    headerView.setText(R.string.feed_comment_latest);
                } else {
                    headerView.setText(R.string.feed_comment_title);
                }
                return headerView;
            default:
                CommentItemView commentView = convertView instanceof CommentItemView
                        ? (CommentItemView) convertView : new CommentItemView(context);
                // Set on every call and before bind, so a recycled row carries the adapter's
                // current callback even if that callback changed after the row was built.
                commentView.setCommentCallback(commentCallback);
                commentView.bind((LikeMessage) item);
                return commentView;
        }
    }
}
