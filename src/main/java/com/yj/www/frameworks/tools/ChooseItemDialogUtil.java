/*
 * Builds a list dialog whose items come from a string-array resource and reports the chosen item's
 * position, display name and paired value through its own OnClickListener.
 */
package com.yj.www.frameworks.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ChooseItemDialogUtil {
	public static AlertDialog createDialog(final Context ctx,
			CharSequence title, final int nameResId, final int valueResId,
			final OnClickListener onClickListener) {
		AlertDialog.Builder b = new AlertDialog.Builder(ctx);
		b.setItems(nameResId, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The same index reads both arrays, so the value array must be at least as long as
				// the name array and ordered to match it.
				String name = ctx.getResources().getStringArray(nameResId)[which];
				String value = ctx.getResources().getStringArray(valueResId)[which];
				// A null listener is allowed; the dialog still closes when an item is picked.
				if (onClickListener != null) {
					onClickListener.onClick(dialog, which, name, value);
				}
			}
		});
		b.setTitle(title);
		return b.create();
	}

	public interface OnClickListener {
		public void onClick(DialogInterface dialog, int which, String name,
				String value);
	}
}
