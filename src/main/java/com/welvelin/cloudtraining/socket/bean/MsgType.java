/*
 * Each constant holds a fixed prefix string, returned by getType.
 */
package com.welvelin.cloudtraining.socket.bean;

public enum MsgType {

    TRANSPORT("%*&#901:"), TEXT("%*&#902:"), PICTURE("%*&#903:"), VIDEO("%*&#904:"), AUDIO("%*&#905:"), FILE("%*&#906:")
    , LINK("%*&#907:"), HTML("%*&#908:"),CONTROL("%*&#909:"),RECORD("%*&#910:"),LOGOUT("%*&#911:");

    private String type;

    MsgType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Enum constants are single shared instances, so this changes the prefix for that constant
     * everywhere in the process.
     */
    public void setType(String type) {
        this.type = type;
    }
}
