/*
 * Text-only toast placed bottom-centre 315 dp up and shown for the long duration; an empty tip
 * leaves the layout's text unchanged.
 */
package com.ralnolor.home.ui.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;

public class TextToast extends CustomToast {

    /**
     * This field has no initializer because bindView sets it during the super constructor, and an
     * initializer would reset it afterwards.
     */
    private TextView messageView;

    public TextToast(Context context, String tip) {
        super(context);


        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ResourceUtils.dpToPx(context, 315.0F));
        setDuration(LENGTH_LONG);

        if (!TextUtils.isEmpty(tip)) {
            messageView.setText(tip);
        }
    }

    @Override
    protected void bindView(View view) {
        messageView = (TextView) view.findViewById(R.id.tv_content);
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(context).inflate(R.layout.toast_common, null);
    }
}
