/*
 * Holds a native GroupBaseCustomInfo object as a GroupCustomInfo subclass. It keeps its own native
 * pointer, and the parent gets an upcast pointer to the same object. delete frees the native
 * object once, through the derived pointer, and then lets the parent clear its own pointer.
 */
package com.tencent.imcore;

public class GroupBaseCustomInfo extends GroupCustomInfo {
	private long swigCPtr;

	protected GroupBaseCustomInfo(long cPtr, boolean cMemoryOwn) {
		// The parent gets the upcast address and the ownership flag; this class reads and clears
		// that shared swigCMemOwn in delete.
		super(internalJNI.GroupBaseCustomInfo_SWIGUpcast(cPtr), cMemoryOwn);
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(GroupBaseCustomInfo obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	@Override
	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = false;
				internalJNI.delete_GroupBaseCustomInfo(this.swigCPtr);
			}
			this.swigCPtr = 0;
		}
		// Runs after swigCMemOwn has been set to false, so the parent only zeroes its pointer and
		// does not free the native object a second time.
		super.delete();
	}

	public GroupBaseCustomInfo() {
		this(internalJNI.new_GroupBaseCustomInfo(), true);
	}

}
