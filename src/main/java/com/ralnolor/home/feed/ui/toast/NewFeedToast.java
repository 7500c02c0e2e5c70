/*
 * A short toast pinned 44dp from the top and stretched to the screen width, using the same layout
 * as the new-feed tip popup; a null or empty message leaves the layout's own text.
 */
package com.ralnolor.home.feed.ui.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.lib.config.ScreenInfo;
import com.ralnolor.home.ui.toast.CustomToast;

public class NewFeedToast extends CustomToast {
    private TextView messageView;
    public NewFeedToast(Context context, String message) {
        super(context);
        setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, ResourceUtils.dpToPx(context, 44f));
        setDuration(Toast.LENGTH_SHORT);
        if (!TextUtils.isEmpty(message)) {
            // messageView is assigned only in bindView, so this line needs bindView to have run
            // during super(context).
            messageView.setText(message);
        }
    }

    @Override
    protected void bindView(View view) {
        messageView = (TextView) view.findViewById(R.id.tv_content);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
        // Widens the text view to the full screen width taken from ScreenInfo.
        lp.width = ScreenInfo.screenWidth;
        messageView.setLayoutParams(lp);
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(context).inflate(R.layout.toast_new_feed_tips, null);
    }
}
