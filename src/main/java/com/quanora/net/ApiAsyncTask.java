/*
 * Abstract Thread subclass whose subclasses must supply both run and cancel.
 */
package com.quanora.net;

/**
 * 所有耗时操作需要用异步线程执行
 * 
 */
public abstract class ApiAsyncTask extends Thread {

	public abstract void cancel(boolean cancel);

	@Override
	public abstract void run();
}
