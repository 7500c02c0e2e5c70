/*
 * List adapter that shows each ChargeItem in the base adapter's items as an NHChargeItemView.
 */
package com.ralnolor.home.nursinghome.ui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralnolor.home.nursinghome.ui.view.NHChargeItemView;
import com.ralnolor.home.nursinghome.ui.view.entity.ChargeItem;
import com.ralnolor.home.ui.view.adapter.BaseListAdapter;

public class NHChargeAdapter extends BaseListAdapter {
    public NHChargeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled view is reused only if it is already an NHChargeItemView; any other view, or
        // none, gets a new one.
        if (convertView != null && convertView instanceof NHChargeItemView) {
            view = convertView;
        } else {
            view = new NHChargeItemView(context);
        }

        NHChargeItemView itemView = (NHChargeItemView)view;
        // The item at this position must be a ChargeItem, or the cast throws ClassCastException.
        itemView.bind((ChargeItem)items.get(position));
        return view;
    }
}
