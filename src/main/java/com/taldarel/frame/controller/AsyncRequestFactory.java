/*
 * Runs a caller-supplied load step on AsyncTask's shared thread pool and passes the filled result
 * to a second callback. addAsyncTask builds a task, records it in a static list shared by every
 * factory instance, and starts it. doInBackground creates an AsyncRequestResult, stores the first
 * string argument, and lets ILoadingCallback fill it on the worker thread. onPostExecute then
 * hands that same object to IResultCallback on the main thread. clearTasks cancels and forgets
 * every recorded task.
 */
package com.taldarel.frame.controller;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AsyncRequestFactory
{

	private AsyncRequestFactory(){ 
	}

	private class AsyncRequestTask extends AsyncTask<String, Integer, AsyncRequestResult>
	{
		private ILoadingCallback onLoadingCallback;
		private IResultCallback resultCallback;

		@Override
		protected AsyncRequestResult doInBackground(String... args)
		{
			AsyncRequestResult result = new AsyncRequestResult();

			// Only the first argument is kept; the argument-less addAsyncTask passes an empty
			// string, so arg becomes "".
			if ( args != null )
				result.arg = args[0];

			if ( onLoadingCallback != null )
			{
				onLoadingCallback.load(result);
			}

			return result;
		}

		@Override
		protected void onPostExecute(AsyncRequestResult result)
		{
			if ( resultCallback != null )
				resultCallback.resultCallback(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values)
		{
			super.onProgressUpdate(values);
		}

		public final void execute(ILoadingCallback onLoadingCallback, IResultCallback resultCallback, String... args)
		{
			this.onLoadingCallback = onLoadingCallback;
			this.resultCallback = resultCallback;

			// THREAD_POOL_EXECUTOR lets several tasks run in parallel, where plain execute would
			// queue them one after another.
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
		}
		public final void execute(ILoadingCallback onLoadingCallback, IResultCallback resultCallback)
		{
			this.onLoadingCallback = onLoadingCallback;
			this.resultCallback = resultCallback;

			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		}
	}

	public interface IResultCallback
	{
		public void resultCallback(AsyncRequestResult result);
	}

	public interface ILoadingCallback
	{
		public void load(AsyncRequestResult result);
	}

	public class AsyncRequestResult
	{
		public Object error; // 异常信息对象
		public String errorMsg = ""; // 出错的信息描述
		public String errorId = ""; // 操作失败的提示ID
		public JSONObject json;
		public String arg;
		public Object obj;
	}

	/**
	 * Static, so tasks from every factory instance land in one list; it is created on the first
	 * add and emptied only by clearTasks.
	 */
	private static List<AsyncRequestTask> tasks = null;

	void clearTasks()
	{
		if ( tasks != null )
		{
			for ( AsyncRequestTask task : tasks )
			{
				if ( task != null )
				{
					// cancel(true) may interrupt a running load, and a cancelled task does not
					// reach onPostExecute, so its result callback is skipped.
					task.cancel(true);
				}
			}
			tasks.clear();
		}
	}

	public static final AsyncRequestFactory getNewInstance()
	{
		return new AsyncRequestFactory();
	}

	public final void addAsyncTask(ILoadingCallback onLoadingCallback, IResultCallback resultCallback, String... args)
	{
		AsyncRequestTask task = new AsyncRequestTask();
		if ( tasks == null )
		{
			tasks = new ArrayList<AsyncRequestTask>();
		}
		tasks.add(task);
		task.execute(onLoadingCallback, resultCallback, args);
	}
	
	public final void addAsyncTask(ILoadingCallback onLoadingCallback, IResultCallback resultCallback)
	{
		AsyncRequestTask task = new AsyncRequestTask();
		if ( tasks == null )
		{
			tasks = new ArrayList<AsyncRequestTask>();
		}
		tasks.add(task);
		task.execute(onLoadingCallback, resultCallback);
	}
}
