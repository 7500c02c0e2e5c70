/*
 * Toast base that builds its custom view in the constructor: context is stored first so createView
 * can inflate from it, then bindView runs, then setView.
 */
package com.ralnolor.home.ui.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public abstract class CustomToast extends Toast {

    protected Context context;

    public CustomToast(Context context) {
        super(context);

        this.context = context;
        View view = createView();
        bindView(view);

        setView(view);
    }

    protected abstract View createView();

    protected abstract void bindView(View view);
}
