/*
 * Backs a list of CityItem rows with an in-memory list and lets a letter bar jump to the first row
 * of a letter. setData swaps the whole list and notifies the view; positionOf scans that same
 * list, so the positions it returns match getView's. Each row reuses a recycled view when one is
 * given and otherwise inflates item_letter_bar, then goes to the subclass's bindView.
 */
package com.ralnolor.home.thirdparty.letterbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ralnolor.home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of letter-indexed items, in the order given; subclasses fill each row in bindView.
 */
public abstract class LetterBarAdapter<T extends CityItem> extends BaseAdapter {
    private Context context;
    private List<T> items = new ArrayList<>();

    public LetterBarAdapter(Context context) {
        this.context = context;
    }

    public abstract void bindView(int position, View convertView, T item);

    /**
     * null shows an empty list.
     */
    public void setData(List<T> data) {
        // Keeps the caller's list itself rather than a copy, so later changes to it show after the
        // next notifyDataSetChanged.
        items = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public boolean containsLetter(String letter) {
        return positionOf(letter) >= 0;
    }

    /**
     * The position of the first item under the letter, or -1.
     */
    public int positionOf(String letter) {
        // Linear scan in list order: the first matching row wins even if items of one letter are
        // not grouped, and case is ignored, so "a" finds rows under "A".
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getLetter().equalsIgnoreCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_letter_bar, parent, false);
        }
        bindView(position, convertView, getItem(position));
        return convertView;
    }

    /**
     * Hands the tapped item to onItemClick; taps on header or footer rows are ignored.
     */
    public abstract static class ItemClickListener<T> implements AdapterView.OnItemClickListener {
        public abstract void onItemClick(T item);

        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof CityItem) {
                onItemClick((T) item);
            }
        }
    }
}
