/*
 * Callback contract that receives the position of a clicked list item.
 */
package com.bradanix.yrecyclerview.listener;

public interface OnItemClickListener {

    // item被点击的回调
    void onItemClick(int position);
}
