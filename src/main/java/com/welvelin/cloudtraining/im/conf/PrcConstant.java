/*
 * Collects protocol constants for the messaging client: a retry count, binary marker bytes,
 * version and channel strings, command names, header and body size limits, a heartbeat period,
 * audio/video signalling commands, call state enums, message content types and encodings, group
 * and meeting change modes, answer strings and per-command index bases. It holds no state or
 * logic, and every field is a compile-time constant.
 */
package com.welvelin.cloudtraining.im.conf;

/**
 * 通讯协议相关参量常量
 */
public class PrcConstant {

    public static final int CONNECTION_OFF_RETRY_TIMES = 3;
    // 默认的二进制数据传输本身byte属性标志名字('L')
    public static final byte DEFAULT_NAME = 0x4C;
    // 默认的二进制数据传输本身byte属性标志版本('A')
    public static final byte DEFAULT_VERSION = 0x41;

    public static final String KICKED_CMD = "logout";
    public static final String KICKED_ID = "25d6b40acb1afaea561fab57191fe455";

    public static final String VER = "IM/1.0";
    public static final String CHANNEL = "lyim";
    public static final int STATUS_OK = 0;

    /**
     * Several command values are multi-word strings with spaces, such as "answer mmeeting" and
     * "notice promote meetingauthority", so they must be kept whole rather than treated as single
     * tokens.
     */
    public static final String CMD_LOGIN = "login";
    public static final String CMD_CGROUP = "cgroup";
    public static final String CMD_MGROUP = "mgroup";
    public static final String CMD_SEND = "send";
    public static final String CMD_FROMGROUP = "fromgroup";
    public static final String CMD_SNDGROUP = "sndgroup";
    public static final String CMD_PEER = "frompeer";
    public static final String CMD_MANAGE_MEETING = "mmeeting";
    public static final String CMD_ANSWER_MANAGE_MEETING = "answer mmeeting";
    public static final String CMD_CREATE_MEETING = "cmeeting";
    public static final String CMD_OFFLINE_MESSAGE = "offline msg";
    public static final String CMD_MEETING_UP_AUTHORITY = "promote meetingauthority";
    public static final String CMD_NOTICE_CGROUP = "notice cgroup";
    public static final String CMD_NOTICE_MGROUP = "notice mgroup";
    public static final String CMD_NOTICE_MANAGE_MEETING = "notice mmeeting";
    public static final String CMD_NOTICE_PROMOTE_UP_AUTHORITY = "notice promote meetingauthority";
    public static final String CMD_BROADCAST = "broadcast";


    public static final int CLIENT_TYPE = 1;
    /**
     * HEADER_LEN plus MAX_LENGTH_BODY is 6 + 65530 = 65536, so a header and the largest body
     * together total exactly 65536.
     */
    public static final int HEADER_LEN = 6;
    public static final int MAX_LENGTH_BODY = 65530;
    public static final int HEARTBEAT_INTERVAL = 60 * 1000;

    public static final String CMD_AV_INVITE_VIDEO = "invite video tencent";
    public static final String CMD_AV_INVITE_AUDIO = "invite audio tencent";
    public static final String CMD_AV_ANSWER_VIDEO = "answer video tencent";
    public static final String CMD_AV_ANSWER_AUDIO = "answer audio tencent";
    public static final String CMD_AV_UPDATE_STATE = "update tencent";

    public static final int MAX_OFFLINE_MSG_SIZE = 50;

    /**
     * ResponseState also declares all four ResponseReason names (opencamera, closecamera, openmic,
     * closemic), so those names exist in both enums as separate types.
     */
    public enum ResponseState {
        begin,
        going,
        ringing,
        accept,
        refuse,
        running,
        end,
        ignore,
        opencamera,
        closecamera,
        openmic,
        closemic,
    }

    public enum ResponseReason {
        opencamera,
        closecamera,
        openmic,
        closemic
    }

    /**
     * Names are used exactly as declared, including slient, and Enum.valueOf accepts only that
     * spelling.
     */
    public enum ResponseStatus {
        accept,
        refuse,
        slient,
        sorry,
        ignore,
        update
    }

    // 传输的消息内容类型
    public static final int TYPE_MSG_CONTENT_TEXT = 1;
    public static final int TYPE_MSG_CONTENT_PIC = 2;
    public static final int TYPE_MSG_CONTENT_VIDEO = 3;
    public static final int TYPE_MSG_CONTENT_AUDIO = 4;
    public static final int TYPE_MSG_CONTENT_FILE = 5;
    public static final int TYPE_MSG_CONTENT_LINK = 6;
    public static final int TYPE_MSG_CONTENT_RICH_TEXT = 7;
    public static final int TYPE_MSG_CONTENT_CMD = 8;
    public static final int TYPE_MSG_CONTENT_TRANSPARENT = 9;
    public static final int TYPE_MSG_CONTENT_RECORD = 10;

    // 消息内容的传输编码
    public static final int CODE_ASCII = 0;
    public static final int CODE_ASCII_BASE64 = 1;
    public static final int CODE_UTF8 = 2;
    public static final int CODE_UTF8_BASE64 = 3;

    // cgroup msg type
    public static final int GROUP_MODE_CHANGE_NAME = 0;
    public static final int GROUP_MODE_ADD_MEMBER = 1;
    public static final int GROUP_MODE_REDUCE_MEMBER = 2;

    // meeting msg type
    public static final int MEETING_MODE_CHANGE_NAME = 0;
    public static final int MEETING_MODE_ADD_MEMBER = 1;
    public static final int MEETING_MODE_REDUCE_MEMBER = 2;

    public static final int REQUEST_CODE_AV = 100;

    public static final String ANSWER_NO = "no";
    public static final String ANSWER_YES = "yes";
    public static final String TYPE_AV_ANSWER = "answer";
    public static final String TYPE_AV_OFFER = "offer";

    /**
     * IDX_MAX_COUNT equals the spacing between bases, so a base plus a counter below 100000000
     * stays inside its own band; for example IDX_BASE_SEND 500000000 + 42 = 500000042, which can
     * never reach IDX_BASE_AV.
     */
    public static final int IDX_MAX_COUNT = 100000000;
    // idx base counter
    public static final int IDX_BASE_LOGIN = 100000000;
    public static final int IDX_BASE_CGROUP = 200000000;
    public static final int IDX_BASE_MGROUP = 300000000;
    public static final int IDX_BASE_BROADCAST = 400000000;
    public static final int IDX_BASE_SEND = 500000000;
    public static final int IDX_BASE_AV = 700000000;
    public static final int IDX_BASE_CMEETING = 800000000;
    public static final int IDX_BASE_MMEETING = 900000000;
    public static final int IDX_BASE_AUTHORITY = 1000000000;
    /**
     * The largest band still fits in an int: 1100000000 + 99999999 = 1199999999, below
     * Integer.MAX_VALUE 2147483647.
     */
    public static final int IDX_BASE_ANSWER_INVITE = 1100000000;
}
