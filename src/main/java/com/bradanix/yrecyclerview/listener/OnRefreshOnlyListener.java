/*
 * Callback contract for listeners that handle only the refresh action, without load-more.
 */
package com.bradanix.yrecyclerview.listener;

/**
 * Describe:只实现 刷新
 */

public interface OnRefreshOnlyListener {

    void onRefresh();
}
