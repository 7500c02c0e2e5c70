/*
 * Adapter for String items on the library base class i. The base's b and a overrides simply
 * delegate to the public createViewHolder and bindViewHolder, which subclasses can override. Each
 * holder wraps a view inflated from vt_item as a TextView. Binding passes the item to setText on
 * the holder's a field and ignores payloads.
 */
package com.ralnolor.home.thirdparty.scrollable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnolor.home.R;

import java.util.List;

import ru.noties.a.i;

public class TextItemAdapter extends i<String, TextItemAdapter.ViewHolder> {

    @Override
    public ViewHolder b(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    public void a(Context context, ViewHolder viewHolder, String item, List<Object> payloads) {
        bindViewHolder(context, viewHolder, item, payloads);
    }

    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.vt_item, parent, false));
    }

    public void bindViewHolder(Context context, ViewHolder holder, String item, List<Object> payloads) {
        holder.a.setText(item);
    }

    public static class ViewHolder extends ru.noties.a.d_2<TextView> {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
