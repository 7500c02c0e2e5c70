/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: only the
 * members this app calls. Shares here go out through Android's chooser, which sends back nothing
 * that tells a pick from a back-out, and ShareAction answers its listener when it starts the
 * chooser: so no activity result is the share's, and onActivityResult has nothing to route.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Takes the results an activity forwards; none belongs to a share here (see above). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
