package com.ralnolor.home.account.model.store;

import com.ralnolor.home.account.ui.view.entity.ItemGroup;
import com.ralnolor.home.thirdparty.eventbus.event.MessageCountChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The unread counts per message tab ("reply", "like", "notify") from info/newinfo.htm.
 */
public class MessageCountManager {
    private static MessageCountManager instance;

    private ItemGroup counts = new ItemGroup();

    public static synchronized MessageCountManager getInstance() {
        if (instance == null) {
            instance = new MessageCountManager();
        }
        return instance;
    }

    public int getCount(String key) {
        if ("reply".equals(key)) {
            return counts.getReply();
        } else if ("like".equals(key)) {
            return counts.getLike();
        } else if ("notify".equals(key)) {
            return counts.getNotify();
        }
        return 0;
    }

    public int getTotalCount() {
        return counts.getReply() + counts.getLike() + counts.getNotify();
    }

    public void setCounts(ItemGroup counts) {
        this.counts = counts;
        EventBus.getDefault().post(new MessageCountChangedEvent());
    }
}
