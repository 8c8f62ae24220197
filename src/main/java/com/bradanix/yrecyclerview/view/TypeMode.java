package com.bradanix.yrecyclerview.view;

/**
 * 刷新模式
 */
public enum TypeMode {
    /**
     * 仅支持下拉刷新
     */
    ONLY_REFRESH,

    /**
     * 仅支持上拉加载更多
     */
    ONLY_LOAD_MORE,
    /**
     * 支持上拉加载更多与下拉刷新
     */
    BOTH
}
