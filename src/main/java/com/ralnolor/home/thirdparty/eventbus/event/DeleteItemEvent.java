package com.ralnolor.home.thirdparty.eventbus.event;

/**
 * An article was found deleted: lists drop the row with this id.
 */
public class DeleteItemEvent {
    private long id;

    public long getId() {
        return id;
    }

    public void setItemId(long id) {
        this.id = id;
    }
}
