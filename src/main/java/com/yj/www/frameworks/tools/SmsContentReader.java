package com.yj.www.frameworks.tools;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * [工具类/通用] 监听短信并读取验证码的工具类
 *
 */
public class SmsContentReader {

	private SmsContentObserver observer;
	private Handler handler;
	private Context ctx;
	private String title;
	private int codeLen;
	private OnReceiveVerifyCodeListener onReceiveVerifyCodeListener;

	public static SmsContentReader newInstance(Context ctx, String title, int codeLen,
			OnReceiveVerifyCodeListener onReceiveVerifyCodeListener) {

		SmsContentReader r = new SmsContentReader(ctx, title, codeLen, onReceiveVerifyCodeListener);
		return r;
	}

	public static void register(SmsContentReader r) {
		r.register();
	}

	public static void unrigister(SmsContentReader r) {
		r.unregister();
	}

	private SmsContentReader(Context ctx, String title, int codeLen,
			OnReceiveVerifyCodeListener onReceiveVerifyCodeListener) {
		this.ctx = ctx;
		// The handler is bound to the main looper, so onChange and the listener both run on the
		// main thread.
		handler = new Handler(Looper.getMainLooper());
		observer = new SmsContentObserver(ctx, handler);
		this.title = title;
		this.codeLen = codeLen;
		this.onReceiveVerifyCodeListener = onReceiveVerifyCodeListener;
	}

	public void register() {
		ctx.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, observer);
	}

	public void unregister() {
		ctx.getContentResolver().unregisterContentObserver(observer);
	}

	public interface OnReceiveVerifyCodeListener {
		void onReceiveVerifyCode(String code);
	}

	/**
	 * 短信内容监听器类
	 */
	public class SmsContentObserver extends ContentObserver {
		private Context mContext;

		public SmsContentObserver(Context context, Handler handler) {
			super(handler);
			mContext = context;
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			Uri uri = Uri.parse("content://sms/inbox");
			Cursor c = mContext.getContentResolver().query(uri, null, null, null, "date desc");
			if (c != null) {
				// Read messages are skipped, and a message without the title or a digit run lets
				// the scan move on to older ones.
				while (c.moveToNext()) {
					int isRead = c.getInt(c.getColumnIndex("read"));
					if (isRead != 0) {
						continue;
					}

					String body = c.getString(c.getColumnIndex("body"));
					Log.d("-->", body);
					if (!body.contains(title)) {
						continue;
					} else {
						// With codeLen 6 and the body "code 583920 valid", the pattern \d{6}
						// yields "583920".
						Pattern p = Pattern.compile("\\d{" + codeLen + "}");
						Matcher m = p.matcher(body);
						if (m.find()) {
							onReceiveVerifyCodeListener.onReceiveVerifyCode(m.group());
							// break stops at the newest match, so the listener gets at most one
							// code per change.
							break;
						}
					}
				}

				c.close();
			}
		}
	}
}
