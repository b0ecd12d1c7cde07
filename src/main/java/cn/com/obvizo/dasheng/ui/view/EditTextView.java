/*
 * An EditText that reports an Enter key release to an optional InputDoneLinstener. It can also set
 * its text with the cursor at the end and then bring up the soft keyboard after a short delay.
 */
package cn.com.obvizo.dasheng.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.com.obvizo.dasheng.utils.MobileUtil;

public class EditTextView extends EditText implements View.OnKeyListener {

	private InputDoneLinstener mInputDoneLinstener;

	public InputDoneLinstener getInputDoneLinstener() {
		return mInputDoneLinstener;
	}

	public void setInputDoneLinstener(InputDoneLinstener inputDoneLinstener) {
		mInputDoneLinstener = inputDoneLinstener;
	}

	public EditTextView(Context context) {
		super(context);
		initListener();
	}

	public EditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListener();
	}

	private void initListener() {
		setOnKeyListener(this);
	}

	public void setTextAndRequestFocus(String content) {
		setText(content);
		// content must be non-null, since its length is read to place the cursor after the last
		// character.
		setSelection(content.length());

		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the main thread. No focus is requested here; the only follow-up is
		// the showInputKeyboard call 200 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				MobileUtil.showInputKeyboard(true, EditTextView.this);
			}
		}, 200);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the up event of an Enter press reaches onInputDone, so one press calls it once.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {// 回车键
			if (null != mInputDoneLinstener) {
				mInputDoneLinstener.onInputDone();
			}
		}
		// Returning false lets the key event continue to the default handling.
		return false;
	}

	public interface InputDoneLinstener {
		void onInputDone();
	}
}
