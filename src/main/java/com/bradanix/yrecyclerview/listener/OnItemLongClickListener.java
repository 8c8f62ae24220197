/*
 * Callback contract that receives the position of a long-pressed list item.
 */
package com.bradanix.yrecyclerview.listener;

public interface OnItemLongClickListener {

    // item被长按的回调
    void onItemLongClick(int position);
}
