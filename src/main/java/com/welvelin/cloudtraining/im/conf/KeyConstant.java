/*
 * Defines fixed string keys with no methods or state: error message and code, group, user, name,
 * avatar and nickname details, meeting response and push data, message and media payloads, an
 * index and account number, a mode and group id, a sum and a time, and a set for audio/video
 * offers covering offer type, transaction id, sender flag, offer body and state updates. Each
 * value is distinct, so no two keys collide in one key-value container.
 */
package com.welvelin.cloudtraining.im.conf;

/**
 * Bundle key常量
 */
public class KeyConstant {
    public static final String KEY_ERROR_MSG = "key_error_message";
    public static final String KEY_ERROR_CODE = "key_error_code";
    public static final String KEY_GROUP_INFO = "key_group_info";
    public static final String KEY_USER_INFO = "key_user_info";
    public static final String KEY_USER_NAME = "key_user_name";
    public static final String KEY_HEAD_IMG = "key_head_img";
    public static final String KEY_USER_NICK = "key_user_nick";
    public static final String KEY_MEETING_RESPONSE = "key_meeting_response";
    public static final String KEY_MEETING_PUSH = "key_meeting_push";
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_MEDIA_INFO = "key_media_info";

    public static final String KEY_IDX = "key_idx";
    public static final String KEY_ACC_NO = "key_acc_no";

    public static final String KEY_MODE = "key_mode";
    public static final String KEY_GROUP_ID = "key_group_id";

    public static final String KEY_SUM = "key_sum";
    public static final String KEY_TIME = "key_time";

    /// tencent av key
    public static final String KEY_AV_OFFER_TYPE = "key_av_offer_type";
    // transactionId for invite and answer
    public static final String KEY_AV_TRANSACTION_ID = "key_av_transaction_id";
    // true if sender of this invite, otherwise false
    public static final String KEY_AV_IS_SENDER = "key_av_need_invite";
    public static final String KEY_AV_OFFER_BODY = "key_av_offer_body";

    public static final String KEY_AV_UPDATE_STATE = "key_av_update_state";
}
