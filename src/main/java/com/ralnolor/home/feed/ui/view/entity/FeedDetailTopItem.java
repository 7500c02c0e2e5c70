/*
 * Wraps a FeedContent as the headline row of an article page; FeedDetailAdapter recognises it by
 * its class.
 */
package com.ralnolor.home.feed.ui.view.entity;

import com.ralnolor.home.ui.view.entity.TypeNamed;

/**
 * The headline block row of an article page.
 */
public class FeedDetailTopItem implements TypeNamed {
    private FeedContent content;

    public FeedContent getContent() {
        return content;
    }

    public void setContent(FeedContent content) {
        this.content = content;
    }

    @Override
    public String getTypeName() {
        // Returns the simple class name, "FeedDetailTopItem".
        return FeedDetailTopItem.class.getSimpleName();
    }
}
