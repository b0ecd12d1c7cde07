/*
 * Contract for the UI helpers that activities and fragments share: resolving a Context, showing a
 * progress spinner and toasts, starting activities with optional extras and request codes, and
 * queueing or cancelling HTTP tasks. BaseContextImpl implements it by passing each call, with the
 * resolved Context, to a utility class.
 */
package com.yj.www.frameworks.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yj.www.frameworks.http.HttpTask;

public interface BaseContext {

	public Context getContext();
	
	public void showSpinner(String msg);
	public void dismissSpinner();
	
	public void toast(String msg);
	
	/**
	 * 跳转到指定Activity
	 * @param targetClass
	 */
	public void forward(Class<? extends Activity> targetClass);
	
	/**
	 * 跳转到指定Activity,Bundle参数会传递到下一个Activity
	 * @param targetClass
	 */
	public void forward(Class<? extends Activity> targetClass,Bundle extras);
	
	/**
	 * 跳转到指定Activity,执行完毕后获得返回结果
	 * @param targetClass
	 */
	public void forwardForResult(Class<? extends Activity> targetClass,int requestCode);
	
	/**
	 * 跳转到指定Activity,Bundle参数会传递到下一个Activity，执行完毕后获得返回结果
	 * @param targetClass
	 */
	public void forwardForResult(Class<? extends Activity> targetClass,Bundle extras,int requestCode);
	
	/**
	 * 跳转到指定Intent,寻找可以匹配该intent的Activity
	 */
	public void startActivityForResult(Intent intent, int requestCode);
	
	/**
	 * addSimpleTask takes a String-typed task. In BaseContextImpl each add method calls its own
	 * HttpUtil method, and cancelTasks cancels by the same Context.
	 */
	public <T> void addTask(HttpTask<T> task);
	public void addSimpleTask(HttpTask<String> task);
	public <T> void addUploadFileTask(HttpTask<T> task);
	
	public void cancelTasks();	
}
