/*
 * Static wrappers over android.util.Log that print only while the shared is_print_log flag is
 * true.
 */
package com.taldarel.util;

import android.util.Log;

/**
 * 项目日志输出工具<br>
 * 方便各模块兼容统一控制<br>
 * 可设置是否输出<br>
 *
 */
public final class Logger
{

	/**
	 * Starts false, so every call is dropped until some code sets it true; each call reads the
	 * current value.
	 */
	public static boolean is_print_log = false;

	public static void i(String tag, String msg)
	{		
		if(is_print_log)
		{
			Log.i(tag, msg);
		}
	}
	
	public static void d(String tag, String msg)
	{
		if(is_print_log)
		{
			Log.d(tag, msg);
		}
	}
	
	public static void w(String tag, String msg)
	{
		if(is_print_log)
		{
			Log.w(tag, msg);
		}
	}
	
	public static void e(String tag, String msg)
	{
		if(is_print_log)
		{
			Log.e(tag, msg);
		}
	}
	
	public static void v(String tag, String msg)
	{
		if(is_print_log)
		{
			Log.v(tag, msg);
		}
	}
}
