/*
 * Names the two kinds of chat partner as plain constants, with no wire text.
 */
package com.welvelin.cloudtraining.socket.bean;

/**
 * Whether a conversation is with one person or with a group.
 */
public enum MsgTransferMemberType {
    PEER, GROUP
}
