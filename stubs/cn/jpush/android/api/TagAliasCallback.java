package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK's alias/tag result callback, which is not served here. Code 0 means
 * success, the only answer the stand-in gives.
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
