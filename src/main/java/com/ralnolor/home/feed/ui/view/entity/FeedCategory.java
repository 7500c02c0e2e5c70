package com.ralnolor.home.feed.ui.view.entity;

import java.io.Serializable;

/**
 * A channel of the home tab. Two channels are equal when id and name are.
 */
public class FeedCategory implements Serializable {
    private long id;
    private String name;
    private long order;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * When the user last picked the channel.
     */
    public void setOrder(long order) {
        this.order = order;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FeedCategory)) {
            return false;
        }
        FeedCategory other = (FeedCategory) o;
        return id == other.id && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        return 31 * (int) (id ^ (id >>> 32)) + (name == null ? 0 : name.hashCode());
    }
}
