/*
 * Only native declarations, with no Java bodies: create, delete and field accessors for group
 * custom info objects, each taking a raw native pointer, plus getters for the read/write
 * permission constants.
 */
package com.tencent.imcore;

/**
 * Stand-in for the Tencent IM core's JNI table, which is not served here: the native declarations
 * the wrappers in this package call. No native library is loaded, so calling any of them throws
 * UnsatisfiedLinkError.
 */
public class internalJNI {

    public static native long new_GroupCustomInfo();

    public static native void delete_GroupCustomInfo(long cPtr);

    public static native void GroupCustomInfo_setInfo(long cPtr, GroupCustomInfo self, long value);

    public static native long GroupCustomInfo_getInfo(long cPtr, GroupCustomInfo self);

    public static native long new_GroupBaseCustomInfo();

    public static native void delete_GroupBaseCustomInfo(long cPtr);

    public static native long GroupBaseCustomInfo_SWIGUpcast(long cPtr);

    public static native long new_GroupMemberCustomInfo();

    public static native void delete_GroupMemberCustomInfo(long cPtr);

    public static native long GroupMemberCustomInfo_SWIGUpcast(long cPtr);

    public static native long new_GroupCustomInfoElem();

    public static native void delete_GroupCustomInfoElem(long cPtr);

    public static native void GroupCustomInfoElem_key_set(long cPtr, GroupCustomInfoElem self, byte[] value);

    public static native byte[] GroupCustomInfoElem_key_get(long cPtr, GroupCustomInfoElem self);

    public static native void GroupCustomInfoElem_value_set(long cPtr, GroupCustomInfoElem self, byte[] value);

    public static native byte[] GroupCustomInfoElem_value_get(long cPtr, GroupCustomInfoElem self);

    public static native int kRootWriteRootRead_get();

    public static native int kRootWriteMemberRead_get();

    public static native int kOwnerWriteOwnerRead_get();

    public static native int kOwnerWriteMemberRead_get();

    public static native int kOwnerWriteAdminRead_get();

    public static native int kAdminWriteAdminRead_get();

    public static native int kAdminWriteMemberRead_get();

    public static native int kMemberWriteMemberRead_get();

    public static native int kSelfWriteSelfRead_get();

    public static native int kSelfWriteMemberRead_get();
}
