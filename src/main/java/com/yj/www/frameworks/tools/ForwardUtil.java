/*
 * Starts an activity by class, optionally with extras and a request code. Every path builds its
 * intent in _makeIntent, which sets CLEAR_TOP and, for contexts that are not activities, adds
 * NEW_TASK.
 */
package com.yj.www.frameworks.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ForwardUtil {
	public static void forward(Context ctx, Class<? extends Activity> targetClass) {
		forward(ctx, targetClass, null);
	}

	public static void forward(Context ctx, Class<? extends Activity> targetClass, Bundle extras) {
		ctx.startActivity(_makeIntent(ctx, targetClass, extras));
	}

	public static void forwardForResult(Context ctx, Class<? extends Activity> targetClass, int requestCode) {
		forwardForResult(ctx, targetClass, null, requestCode);
	}

	public static void forwardForResult(Context ctx, Class<? extends Activity> targetClass, Bundle extras, int requestCode) {
		// Only an Activity can receive a result; from any other context the target is started
		// plainly and requestCode is dropped.
		if(ctx instanceof Activity) {
			((Activity)ctx).startActivityForResult(_makeIntent(ctx, targetClass, extras), requestCode);
		} else {
			forward(ctx, targetClass, extras);
		}
	}

	private static Intent _makeIntent(Context ctx, Class<? extends Activity> targetClass, Bundle extras) {
		Intent intent = new Intent(ctx, targetClass);
		// setFlags replaces all flags, so CLEAR_TOP is set first and NEW_TASK is added after it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if(!(ctx instanceof Activity)) {
			// Android requires NEW_TASK when an activity is started from a context that is not an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if(extras != null) {
			intent.putExtras(extras);
		}
		return intent;
	}
}
