/*
 * Shows text in which the first occurrence of a substring becomes a tappable link. The link is
 * drawn in a chosen color without underline and can be enlarged 1.2 times. A tap on it calls the
 * registered ClickHyperLinkListener.
 */
package cn.com.obvizo.dasheng.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class HyperLinkTextView extends TextView {
	private ClickHyperLinkListener mClickHyperLinkListener;

	public ClickHyperLinkListener getClickHyperLinkListener() {
		return mClickHyperLinkListener;
	}

	public void setClickHyperLinkListener(
			ClickHyperLinkListener clickHyperLinkListener) {
		mClickHyperLinkListener = clickHyperLinkListener;
	}

	public HyperLinkTextView(Context context) {
		super(context);
	}

	public HyperLinkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setClickText(String target, String clickStr, int clickColor,
			boolean isscaliry) {
		SpannableString s = new SpannableString(target);
		// indexOf finds only the first match. For example, target "Agree to terms" with clickStr
		// "terms" gives 9, so the spans cover 9 to 14.
		int clickindex = target.indexOf(clickStr);

		// When clickStr does not occur, plain text is set and no movement method is installed, so
		// nothing is clickable.
		if (clickindex == -1) {
			setText(target);
			return;
		}

		s.setSpan(new MyClickSpan(clickColor), clickindex, clickindex
				+ clickStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		if (isscaliry) {
			s.setSpan(new RelativeSizeSpan((float) 1.2), clickindex,
					clickindex + clickStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(s);
		// LinkMovementMethod is what routes taps on the text to ClickableSpan.onClick. Without it
		// the colored span would not respond.
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * As an inner class, the span reads mClickHyperLinkListener at tap time, so the listener may
	 * be set before or after setClickText.
	 */
	class MyClickSpan extends ClickableSpan {
		private int clickColor;

		public MyClickSpan(int color) {
			super();
			clickColor = color;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(clickColor);
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			if (null != mClickHyperLinkListener) {
				mClickHyperLinkListener.onClickHyperLink();
			}
		}
	}

	/**
	 * 超链接点击事件的接口
	 */
	public interface ClickHyperLinkListener {
		void onClickHyperLink();
	}
}
