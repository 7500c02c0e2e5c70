/*
 * Sets up ItemTouchHelper for drag-to-reorder with swiping turned off. The allowed drag directions
 * depend on the layout manager. Accepted moves go to the adapter if it implements
 * ItemMoveListener, and view holders that implement DragStateListener are told when a drag starts
 * and ends. Adapters and holders that lack these interfaces are simply not notified.
 */
package com.ralnolor.home.lib.drag;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 列表拖动回调
 *
 */
public class TouchCallback extends ItemTouchHelper.Callback {

    /* 是否支持长按就可以进行拖动  */
    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press dragging off, a drag begins only when code calls startDrag on the
        // ItemTouchHelper.
        return false;
    }

    /* 是否支持swip操作 */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /* 定义item可以支持的拖动和swip的方向 */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags;
        // 网格可四向拖动，其他只允许上下拖动
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            // Grid and staggered grid items can sit side by side, so all four directions are
            // allowed; a LinearLayoutManager gets only UP and DOWN.
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /* 目标item相对于原始item的位置若发生变化
     * @param source 来源item
     * @param target 目标item
     * */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        //如果itemView的类型不同，不执行拖放操作
        if (source.getItemViewType() == target.getItemViewType() && target.getAdapterPosition() != 1) {
            // A drop on an item of a different view type, or on adapter position 1, is refused;
            // any reordering of data happens only inside onItemMove.
            if (recyclerView.getAdapter() instanceof ItemMoveListener) {
                ((ItemMoveListener) recyclerView.getAdapter()).onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            }
            return true;

        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Fires for any non-idle state; since no swipe flags are set, in practice this is the
        // start of a drag.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof DragStateListener) // 如果选中了条目开始进行拖动
        {
            final DragStateListener vh = (DragStateListener) viewHolder;
            vh.onDragStart();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 当拖动结束时
        if (viewHolder instanceof DragStateListener) {
            final DragStateListener vh = (DragStateListener) viewHolder;
            vh.onDragEnd();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
