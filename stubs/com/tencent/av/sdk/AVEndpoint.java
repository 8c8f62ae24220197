package com.tencent.av.sdk;

/**
 * Stand-in for the Tencent AV SDK's room member, which is not served here: a type only, handed to
 * the room callbacks.
 */
public class AVEndpoint {
}
