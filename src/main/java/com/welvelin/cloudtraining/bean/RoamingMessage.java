/*
 * Holds one history message: the sender, a time text, an optional millisecond time, a numeric type
 * and a body whose form depends on the type.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * One chat message from the server's history.
 */
public class RoamingMessage {
    /**
     * Sender as sent, with no format check.
     */
    @JsonKey
    private String from;
    @JsonKey
    private String time;
    /**
     * 0 when the server leaves it out; time is used then.
     */
    @JsonKey
    private Long milliseconds = 0L;
    /**
     * Message type as in ImMessage: 1 text, 2 picture, 4 voice.
     */
    @JsonKey
    private Integer type;
    /**
     * The text, or a JSON array of file addresses for pictures and voice.
     */
    @JsonKey
    private String message;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns 0L when never set, but null after setMilliseconds(null), so handle both before doing
     * arithmetic.
     */
    public Long getMilliseconds() {
        return milliseconds;
    }

    public void setMilliseconds(Long milliseconds) {
        this.milliseconds = milliseconds;
    }

    /**
     * Integer, so a message without a type is null, and switching on it unboxes and throws
     * NullPointerException.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * For types 2 and 4, parse this as a JSON array before using the addresses.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "RoamingMessage{" +
                "from='" + from + '\'' +
                ", time='" + time + '\'' +
                ", milliseconds=" + milliseconds +
                ", type=" + type +
                ", message='" + message + '\'' +
                '}';
    }
}
