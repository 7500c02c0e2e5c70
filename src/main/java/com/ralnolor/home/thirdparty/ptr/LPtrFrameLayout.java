/*
 * Pull-to-refresh container that only forwards each of its three constructors to PtrFrameLayout
 * and adds no behaviour of its own.
 */
package com.ralnolor.home.thirdparty.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class LPtrFrameLayout extends PtrFrameLayout {

    public LPtrFrameLayout(Context context) {
        super(context);
    }

    public LPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
