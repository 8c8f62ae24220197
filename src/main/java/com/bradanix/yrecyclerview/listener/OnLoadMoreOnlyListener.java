package com.bradanix.yrecyclerview.listener;

/**
 * Describe: 只实现 加载更多
 */

public interface OnLoadMoreOnlyListener {

    /**
     * For callers that want pull-up loading but no refresh.
     */
    void onLoadMore();
}
