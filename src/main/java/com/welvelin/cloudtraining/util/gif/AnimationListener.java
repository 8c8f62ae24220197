package com.welvelin.cloudtraining.util.gif;

/**
 * Called once an animation run ends, with the number of loops completed.
 */
public interface AnimationListener {

	/**
	 * Invoked when an animation has finished executing
	 * 
	 * @param loopNumber
	 *            The number of times the animation has looped
	 */
	public void onAnimationCompleted(int loopNumber);

}
