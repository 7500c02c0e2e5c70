package com.ralnolor.home.account.ui.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralnolor.home.R;

/**
 * Bottom sheet to pick a sex: 1 = male, 0 = female.
 */
public class SexPopupWindow {

    public interface OnSexSelectedListener {
        void onSexSelected(int sex);
    }

    private PopupWindow popupWindow;

    public SexPopupWindow(Activity activity, final OnSexSelectedListener listener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_sex, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);

        contentView.findViewById(R.id.tv_male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSexSelected(1);
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_female).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSexSelected(0);
                popupWindow.dismiss();
            }
        });
    }

    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
