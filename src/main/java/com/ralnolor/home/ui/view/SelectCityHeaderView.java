package com.ralnolor.home.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ralnolor.home.R;

/**
 * The head of the city list, where the letter bar's "#" jumps to.
 */
public class SelectCityHeaderView extends LinearLayout {
    public SelectCityHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_select_city_header, this);
    }
}
