/*
 * Builds a themed dialog from the library layout: Builder only collects texts and listeners, and
 * create() inflates the layout, fills in the title and message, and wires the two buttons. The
 * divider and the button backgrounds depend on how many buttons have text: the left and right
 * drawables are used only when both buttons show, the single drawable otherwise. A click goes to
 * the given listener with BUTTON_NEGATIVE or BUTTON_POSITIVE, or dismisses the dialog when no
 * listener was given.
 */
package com.yj.www.frameworks.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yj.www.frameworks.R;

/**
 * Dialog with a title, a message and up to two buttons (negative on the left, positive on the
 * right), built through Builder.
 */
public class CustomDialog extends Dialog {

    /**
     * theme is a style resource; create() always passes lib_common_app_custom_dialog_style.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters only store values and return this for chaining; no view is touched until create(),
     * so the order of set calls does not matter and a later call replaces an earlier one.
     */
    public static class Builder {
        private Context mContext;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        /**
         * mContext resolves every resource-id overload and later inflates the layout and backs the
         * dialog.
         */
        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * The text is resolved at call time through getText, so an unknown id throws
         * Resources.NotFoundException here rather than in create().
         */
        public Builder setTitle(int titleResId) {
            return setTitle(mContext.getText(titleResId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageResId) {
            return setMessage(mContext.getText(messageResId));
        }

        /**
         * Null text hides the button in create() even when a listener is given; a null listener
         * keeps the button, which then only dismisses.
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getText(textResId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getText(textResId), listener);
        }

        /**
         * Each call builds a new dialog. A button without text is hidden; a button without a
         * listener just dismisses the dialog.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(mContext, R.style.lib_common_app_custom_dialog_style);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.lib_common_app_custom_dialog, null);

            TextView titleTv = (TextView) contentView.findViewById(R.id.lib_common_app_custom_dialog_title_tv);
            titleTv.setText(title);
            // Only null hides the title; an empty CharSequence keeps the view visible with no
            // text.
            titleTv.setVisibility(title == null ? View.GONE : View.VISIBLE);
            TextView messageTv = (TextView) contentView.findViewById(R.id.lib_common_app_custom_dialog_message_tv);
            // The message view is never hidden; with no message it just shows empty.
            messageTv.setText(message);

            Button cancelBtn = (Button) contentView.findViewById(R.id.lib_common_app_custom_dialog_cancel_btn);
            Button confirmBtn = (Button) contentView.findViewById(R.id.lib_common_app_custom_dialog_confirm_btn);
            // For example, positive "OK" with negative "Cancel" shows the divider and gives left
            // and right backgrounds; with only "OK" set, the divider is gone and the confirm
            // button gets the single background.
            boolean both = positiveText != null && negativeText != null;
            contentView.findViewById(R.id.lib_common_app_custom_dialog_firstline_v)
                    .setVisibility(both ? View.VISIBLE : View.GONE);

            // Negative text goes on the cancel button and positive text on the confirm button,
            // which fixes negative on the left when both show.
            bindButton(dialog, cancelBtn, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE,
                    both ? R.drawable.lib_common_app_custom_dialog_check_left_btn
                            : R.drawable.lib_common_app_custom_dialog_check_single_btn);
            bindButton(dialog, confirmBtn, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE,
                    both ? R.drawable.lib_common_app_custom_dialog_check_right_btn
                            : R.drawable.lib_common_app_custom_dialog_check_single_btn);

            // The content is set before returning so the caller can show() it at once; each
            // create() gives a fresh dialog with listeners bound to that dialog.
            dialog.setContentView(contentView);
            return dialog;
        }

        /**
         * which is handed back to the listener, so one listener can serve both buttons and tell
         * them apart.
         */
        private void bindButton(final CustomDialog dialog, Button button, CharSequence text,
                final DialogInterface.OnClickListener listener, final int which, int background) {
            // Returning early leaves a hidden button with no text, background or click handler.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setBackgroundResource(background);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener replaces the default dismiss: it gets the dialog and must call
                    // dismiss itself if the dialog should close.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
