/*
 * Callback through which the filter popup hands its RoomInfo back when dismissed.
 */
package com.ralnolor.home.nursinghome.ui.callback;

import com.ralnolor.home.nursinghome.ui.view.entity.RoomInfo;

public interface FilterConditionListener {
    /**
     * 过滤条件发生变化
     */
    void onConditionChanged(RoomInfo roomInfo);
}
