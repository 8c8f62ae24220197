/*
 * Owns or borrows a native GroupCustomInfo object through swigCPtr. swigCMemOwn decides whether
 * delete, which is also called from finalize, frees it. setInfo and getInfo pass the native
 * address of a vector of GroupCustomInfoElem entries back and forth.
 */
package com.tencent.imcore;

public class GroupCustomInfo {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected GroupCustomInfo(long cPtr, boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(GroupCustomInfo obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Can be called more than once: the pointer is zeroed on the first call, so later calls and
	 * finalize do nothing.
	 */
	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = false;
				internalJNI.delete_GroupCustomInfo(this.swigCPtr);
			}
			this.swigCPtr = 0;
		}
	}

	public GroupCustomInfo() {
		this(internalJNI.new_GroupCustomInfo(), true);
	}

	public void setInfo(SWIGTYPE_p_std__vectorT_imcore__GroupCustomInfoElem_t value) {
		// Only the vector's native address is passed, and a null wrapper becomes address 0 through
		// getCPtr.
		internalJNI.GroupCustomInfo_setInfo(this.swigCPtr, this, SWIGTYPE_p_std__vectorT_imcore__GroupCustomInfoElem_t.getCPtr(value));
	}

	public SWIGTYPE_p_std__vectorT_imcore__GroupCustomInfoElem_t getInfo() {
		// The wrapper returned holds the vector's native address and has no delete of its own, so
		// releasing it frees nothing.
		return new SWIGTYPE_p_std__vectorT_imcore__GroupCustomInfoElem_t(internalJNI.GroupCustomInfo_getInfo(this.swigCPtr, this), false);
	}

}
