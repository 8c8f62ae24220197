/*
 * An enum-style class whose constants take their integer values from native getters when the class
 * is initialized. swigValue and toString expose the number and the name. swigToEnum maps a native
 * integer back to a constant, using the array index as a shortcut and falling back to a scan. The
 * constructors that take no value use swigNext to number constants in sequence.
 */
package com.tencent.imcore;

public final class GroupCustomInfoPermission {
  /**
   * Each constant calls its native getter during class initialization, so the native library must
   * already be loaded by then.
   */
  public final static GroupCustomInfoPermission kRootWriteRootRead = new GroupCustomInfoPermission("kRootWriteRootRead", internalJNI.kRootWriteRootRead_get());
  public final static GroupCustomInfoPermission kRootWriteMemberRead = new GroupCustomInfoPermission("kRootWriteMemberRead", internalJNI.kRootWriteMemberRead_get());
  public final static GroupCustomInfoPermission kOwnerWriteOwnerRead = new GroupCustomInfoPermission("kOwnerWriteOwnerRead", internalJNI.kOwnerWriteOwnerRead_get());
  public final static GroupCustomInfoPermission kOwnerWriteMemberRead = new GroupCustomInfoPermission("kOwnerWriteMemberRead", internalJNI.kOwnerWriteMemberRead_get());
  public final static GroupCustomInfoPermission kOwnerWriteAdminRead = new GroupCustomInfoPermission("kOwnerWriteAdminRead", internalJNI.kOwnerWriteAdminRead_get());
  public final static GroupCustomInfoPermission kAdminWriteAdminRead = new GroupCustomInfoPermission("kAdminWriteAdminRead", internalJNI.kAdminWriteAdminRead_get());
  public final static GroupCustomInfoPermission kAdminWriteMemberRead = new GroupCustomInfoPermission("kAdminWriteMemberRead", internalJNI.kAdminWriteMemberRead_get());
  public final static GroupCustomInfoPermission kMemberWriteMemberRead = new GroupCustomInfoPermission("kMemberWriteMemberRead", internalJNI.kMemberWriteMemberRead_get());
  public final static GroupCustomInfoPermission kSelfWriteSelfRead = new GroupCustomInfoPermission("kSelfWriteSelfRead", internalJNI.kSelfWriteSelfRead_get());
  public final static GroupCustomInfoPermission kSelfWriteMemberRead = new GroupCustomInfoPermission("kSelfWriteMemberRead", internalJNI.kSelfWriteMemberRead_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the index first: if the value is v and swigValues[v] carries v, that constant is
   * returned without a loop. Otherwise every entry is scanned, and a value that no constant
   * carries throws IllegalArgumentException.
   */
  public static GroupCustomInfoPermission swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + GroupCustomInfoPermission.class + " with value " + swigValue);
  }

  private GroupCustomInfoPermission(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Sets swigNext to the following number, so a constant declared next without a value would get
   * swigValue + 1, for example 5 after a 4.
   */
  private GroupCustomInfoPermission(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private GroupCustomInfoPermission(String swigName, GroupCustomInfoPermission swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Static initializers run in source order, so this array is built from constants that already
   * exist, and the next line then sets swigNext to 0.
   */
  private static GroupCustomInfoPermission[] swigValues = { kRootWriteRootRead, kRootWriteMemberRead, kOwnerWriteOwnerRead, kOwnerWriteMemberRead, kOwnerWriteAdminRead, kAdminWriteAdminRead, kAdminWriteMemberRead, kMemberWriteMemberRead, kSelfWriteSelfRead, kSelfWriteMemberRead };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
