/*
 * Hooks that TouchCallback calls on view holders when a drag starts and when it ends.
 */
package com.ralnolor.home.lib.drag;

public interface DragStateListener {
	public void onDragStart();
	public void onDragEnd();
}
