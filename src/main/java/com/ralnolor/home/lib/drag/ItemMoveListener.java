/*
 * TouchCallback calls this on the adapter with both adapter positions of a move.
 */
package com.ralnolor.home.lib.drag;

/**
 * Item移动回调监听器
 *
 */
public interface ItemMoveListener {
	void onItemMove(int fromPosition, int toPosition);
}
