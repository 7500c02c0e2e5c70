/*
 * Wraps a FeedContent as the like-and-share row of an article page; FeedDetailAdapter recognises
 * it by its class.
 */
package com.ralnolor.home.feed.ui.view.entity;

import com.ralnolor.home.ui.view.entity.TypeNamed;

/**
 * The like-and-share block row of an article page.
 */
public class FeedDetailBottomItem implements TypeNamed {
    private FeedContent content;

    public FeedContent getContent() {
        return content;
    }

    public void setContent(FeedContent content) {
        this.content = content;
    }

    @Override
    public String getTypeName() {
        // Returns the simple class name, "FeedDetailBottomItem".
        return FeedDetailBottomItem.class.getSimpleName();
    }
}
