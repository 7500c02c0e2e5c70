/*
 * An empty-list placeholder with a refresh button that forwards clicks to a listener set later. It
 * replaces both initView and bind of its parent, so the icon, title and subtitle views are never
 * looked up, and bind only keeps the item.
 */
package com.ralnolor.home.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ralnolor.home.R;
import com.ralnolor.home.ui.view.entity.ActionItem;

/**
 * 带刷新按钮的 空列表占位图
 */
public class EmptyWithRefreshView extends ListEmptyView implements ItemBinder<ActionItem> {

    /**
     * Assigned in initView during the superclass constructor; an initialiser on this field would
     * run afterwards and reset it to null.
     */
    private View refreshButton;

    private OnClickListener refreshListener;

    public EmptyWithRefreshView(Context context) {
        super(context);
    }

    public EmptyWithRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyWithRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public EmptyWithRefreshView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_list, this);
        refreshButton = root.findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setOnRefreshListener can be called after
                // construction; with no listener set, clicks do nothing.
                if (refreshListener != null) {
                    refreshListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void bind(ActionItem data) {
        // titleView, subtitleView and iconView stay null in this class, so this override must not
        // call super.bind.
        if (data != null) {
            this.data = data;
        }
    }

    public void setOnRefreshListener(OnClickListener listener) {
        this.refreshListener = listener;
    }
}
