/*
 * Base fragment with an optional title bar. Subclasses assign titleView and backButton while they
 * build their view, setTitle writes into the title, and a back tap finishes the hosting activity.
 */
package com.ralnolor.home.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnolor.home.lib.ui.fragment.BaseFragment;

public class LBaseFragment extends BaseFragment {

    protected TextView titleView;
    protected ImageView backButton;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // onCreateView runs before this callback, so a button found there is already set; with no
        // button, no handler is attached.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

    }

    protected void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
