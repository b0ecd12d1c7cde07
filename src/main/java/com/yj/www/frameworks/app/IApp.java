package com.yj.www.frameworks.app;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.Request;

/**
 * Requests, toasts and lifecycle of a screen; AppImpl implements it, BaseActivity and
 * BaseFragment delegate to it.
 */
public interface IApp {

    public void executeRequest(Request<?> request);

    public Context getContext();

    public void showToast(CharSequence msg);

    public void onCreate(Bundle savedInstanceState);

    public void onDestroy();

    public void onResume();

    public void onPause();

    public void onStart();

    public void onStop();
}
