/*
 * Lets a MatrixImageView child stop the pager from taking swipes while it drags an image. The
 * startDrag and stopDrag callbacks toggle one flag, which is read on every intercept check.
 */
package com.welvelin.cloudtraining.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MatrixImageViewPager extends ViewPager implements MatrixImageView.OnDragListener{
	private boolean isImageViewDragging = false;
	
	public MatrixImageViewPager(Context context,AttributeSet attr){
		super(context,attr);
	}
	/**
	 * 			ViewGroup
	 * 				|
	 * 			viewpager
	 * 				|
	 * 			MatrixImageView
	 * MatrixImageView拖动图片时通过startDrag通知ViewPager不拦截事件，
	 * 通过stopDrag通知ViewPager可以重新拦截事件。
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
		// While the image is being dragged, touches pass to the child; otherwise the normal paging
		// interception applies.
		return isImageViewDragging? false : super.onInterceptTouchEvent(motionEvent);
	}
	
	@Override
	public void startDrag() {
		isImageViewDragging = true;
	}

	@Override
	public void stopDrag() {
		isImageViewDragging = false;
	}

}
