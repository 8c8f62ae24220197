/*
 * Wraps one native key/value entry of group custom info, with both the key and the value handled
 * as byte arrays across JNI. When swigCMemOwn is true, delete frees the native entry, and finalize
 * calls delete.
 */
package com.tencent.imcore;

public class GroupCustomInfoElem {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected GroupCustomInfoElem(long cPtr, boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	protected static long getCPtr(GroupCustomInfoElem obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Zeroes swigCPtr after the first call, so any later call, including the one from finalize,
	 * skips the native delete.
	 */
	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = false;
				internalJNI.delete_GroupCustomInfoElem(this.swigCPtr);
			}
			this.swigCPtr = 0;
		}
	}

	public GroupCustomInfoElem() {
		this(internalJNI.new_GroupCustomInfoElem(), true);
	}

	/**
	 * The key crosses JNI as a byte array rather than a String, so its bytes reach native code
	 * without a text encoding step.
	 */
	public void setKey(byte[] value) {
		internalJNI.GroupCustomInfoElem_key_set(this.swigCPtr, this, value);
	}

	public byte[] getKey() {
		return internalJNI.GroupCustomInfoElem_key_get(this.swigCPtr, this);
	}

	public void setValue(byte[] value) {
		internalJNI.GroupCustomInfoElem_value_set(this.swigCPtr, this, value);
	}

	public byte[] getValue() {
		return internalJNI.GroupCustomInfoElem_value_get(this.swigCPtr, this);
	}

}
