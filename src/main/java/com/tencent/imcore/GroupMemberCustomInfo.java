/*
 * Holds a native GroupMemberCustomInfo object as a GroupCustomInfo subclass. It keeps the derived
 * pointer while the parent holds the upcast one. delete frees the native object once, when this
 * wrapper owns it, and then calls the parent's delete.
 */
package com.tencent.imcore;

public class GroupMemberCustomInfo extends GroupCustomInfo {
	private long swigCPtr;

	protected GroupMemberCustomInfo(long cPtr, boolean cMemoryOwn) {
		// Both levels wrap the same native object, with different pointer values, and share a
		// single ownership flag.
		super(internalJNI.GroupMemberCustomInfo_SWIGUpcast(cPtr), cMemoryOwn);
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(GroupMemberCustomInfo obj) {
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
				internalJNI.delete_GroupMemberCustomInfo(this.swigCPtr);
			}
			this.swigCPtr = 0;
		}
		// swigCMemOwn has already been cleared, so the parent only resets its pointer and frees
		// nothing.
		super.delete();
	}

	public GroupMemberCustomInfo() {
		this(internalJNI.new_GroupMemberCustomInfo(), true);
	}

}
