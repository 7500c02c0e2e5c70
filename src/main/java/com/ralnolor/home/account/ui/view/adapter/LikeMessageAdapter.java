package com.ralnolor.home.account.ui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralnolor.home.account.ui.view.MessageLikeItemView;
import com.ralnolor.home.account.ui.view.entity.LikeMessage;
import com.ralnolor.home.ui.view.adapter.BaseListAdapter;

public class LikeMessageAdapter extends BaseListAdapter {
    public LikeMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null && convertView instanceof MessageLikeItemView) {
            view = convertView;
        } else {
            view = new MessageLikeItemView(context);
        }

        ((MessageLikeItemView) view).bind((LikeMessage) items.get(position));
        return view;
    }
}
