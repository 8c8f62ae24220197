/*
 * Holds one shared Logger reference that starts null; Logger's methods are static.
 */
package com.taldarel.constant;

import com.taldarel.util.Logger;

public class Constant {

	public static Logger logger = null;

}
