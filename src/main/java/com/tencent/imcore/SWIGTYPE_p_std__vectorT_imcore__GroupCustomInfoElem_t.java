/*
 * Carries the native address of a vector of group custom info entries so it can be passed between
 * GroupCustomInfo methods. It owns nothing and has no delete.
 */
package com.tencent.imcore;

public class SWIGTYPE_p_std__vectorT_imcore__GroupCustomInfoElem_t {
	private long swigCPtr;

	/**
	 * futureUse is ignored, so this wrapper never frees the address it holds.
	 */
	protected SWIGTYPE_p_std__vectorT_imcore__GroupCustomInfoElem_t(long cPtr, boolean futureUse) {
		this.swigCPtr = cPtr;
	}

	protected SWIGTYPE_p_std__vectorT_imcore__GroupCustomInfoElem_t() {
		this.swigCPtr = 0;
	}

	protected static long getCPtr(SWIGTYPE_p_std__vectorT_imcore__GroupCustomInfoElem_t obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
