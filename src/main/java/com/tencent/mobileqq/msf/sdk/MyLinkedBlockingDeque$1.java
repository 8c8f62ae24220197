/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.mobileqq.msf.sdk;

class MyLinkedBlockingDeque$1 {
}
