package com.ralnolor.home.account.ui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralnolor.home.account.ui.view.MessageNotifyItemView;
import com.ralnolor.home.ui.view.entity.FeedItem;
import com.ralnolor.home.ui.view.adapter.BaseListAdapter;

public class NotifyMessageAdapter extends BaseListAdapter {
    public NotifyMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null && convertView instanceof MessageNotifyItemView) {
            view = convertView;
        } else {
            view = new MessageNotifyItemView(context);
        }

        ((MessageNotifyItemView) view).bind((FeedItem) items.get(position));
        return view;
    }
}
