package com.bradanix.yrecyclerview.listener;

/**
 * Lets one listener take both pull-down refresh and pull-up load-more callbacks.
 */
public interface OnBothLoadListener {

    // 刷新 即下拉
    void onRefresh();

    // 加载更多 即上拉
    void onLoadMore();
}
