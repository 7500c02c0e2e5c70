/*
 * Square toast with a message and an icon, placed bottom-centre 250 dp up, shown briefly. An empty
 * tip or an icon id of 0 leaves the layout's defaults.
 */
package com.ralnolor.home.ui.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;

public class IconToast extends CustomToast{

    /**
     * These fields have no initializers because bindView assigns them during the super
     * constructor; an initializer would run afterwards and reset them to null.
     */
    private TextView messageView;
    private ImageView iconView;


    public IconToast(Context context, String tip, int iconResId) {
        super(context);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ResourceUtils.dpToPx(context, 250.0F));
        setDuration(LENGTH_SHORT);

        if (!TextUtils.isEmpty(tip)) {
            messageView.setText(tip);
        }

        if (iconResId != 0) {
            iconView.setImageDrawable(context.getResources().getDrawable(iconResId));
        }
    }

    @Override
    protected void bindView(View view) {
        messageView = (TextView) view.findViewById(R.id.tv_content);
        iconView = (ImageView) view.findViewById(R.id.iv_icon);
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(context).inflate(R.layout.toast_square, null);
    }
}
