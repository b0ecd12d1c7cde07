/*
 * Adds a clear icon at the right end of an EditText. The icon shows only while the field has focus
 * and is not empty. Text changes and focus changes both call setClearButtonVisible to re-evaluate
 * the icon. A touch released over the icon area empties the text, and the resulting text change
 * hides the icon again.
 */
package cn.com.obvizo.dasheng.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.com.obvizo.dasheng.utils.MobileUtil;
import cn.com.syratia.jiahaoyou.R;

public class ClearContentEditText extends EditText implements View.OnTouchListener, View.OnFocusChangeListener {

	private Drawable imgCloseButton;

	public ClearContentEditText(Context context) {
		super(context);
		initView();
		initListener();
	}

	public ClearContentEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initListener();
	}
	
	private void initView() {
		imgCloseButton = getResources().getDrawable(R.drawable.btn_clear_text);
		// Explicit bounds are needed because setCompoundDrawables, unlike the intrinsic-bounds
		// variant, draws with the drawable's own bounds.
		imgCloseButton.setBounds(0, 0, imgCloseButton.getIntrinsicWidth(),
				imgCloseButton.getIntrinsicHeight());
		int rigthPadding = getPaddingRight();
		// A right padding of exactly 0 is replaced with 10 dp. Any padding set in XML or code is
		// left as is.
		if (rigthPadding == 0) {
			setPadding(getPaddingLeft(), getPaddingTop(),
					MobileUtil.dpToPx(10), getPaddingBottom());
		}
	}

	private void initListener() {
		setOnTouchListener(this);
		setOnFocusChangeListener(this);
		addTextChangedListener(new EditTextWatcher());
	}

	private class EditTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			setClearButtonVisible();
		}
	}

	private void setClearButtonVisible() {
		boolean isVisible = false;
		if (isFocused()) {
			if (!TextUtils.isEmpty(getText().toString())) {
				isVisible = true;
			}
		}
		// Indices 0, 1 and 3 (left, top, bottom) are passed back unchanged. Only the right slot,
		// index 2, toggles between the icon and null.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], isVisible ? imgCloseButton : null,
				getCompoundDrawables()[3]);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The hit test runs only while the icon is shown, and only on finger-up. It counts x
		// beyond width minus right padding minus icon width. For example, width 600, padding 30
		// and icon 48 give a hit when x > 522.
		if (getCompoundDrawables()[2] != null
				&& event.getAction() == MotionEvent.ACTION_UP) {
			boolean isInnerWidth = (event.getX() > (getWidth()
					- getPaddingRight() - imgCloseButton.getIntrinsicWidth()));
			if (isInnerWidth) {
				setText("");
			}
		}
		// Returning false leaves the touch to EditText's own handling, such as focus and cursor
		// placement.
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		setClearButtonVisible();
	}
}
