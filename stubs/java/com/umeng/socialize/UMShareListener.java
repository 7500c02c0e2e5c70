/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: only the
 * members this app calls. Hears how a ShareAction ended.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    /** The share was handed to Android's share sheet. */
    void onResult(SHARE_MEDIA platform);

    /** No installed app takes the share, or starting it failed. */
    void onError(SHARE_MEDIA platform, Throwable t);

    /** The share was dropped because its screen is closing. */
    void onCancel(SHARE_MEDIA platform);
}
