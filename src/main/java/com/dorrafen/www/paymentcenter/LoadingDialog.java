/*
 * Builds a loading dialog whose layout shows a title, a message and a frame animation that is
 * already running when create returns. Title and message must be set on the Builder before create,
 * because later changes do not reach a dialog already built.
 */
package com.dorrafen.www.paymentcenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context mContext;
        private String title;
        private String message;

        public Builder(Context context) {
            mContext = context;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Each call inflates a new layout into a new dialog, so one Builder can make several
         * dialogs with the same texts.
         */
        public LoadingDialog create() {
            final LoadingDialog dialog = new LoadingDialog(mContext, R.style.paymentcenter_custom_dialog_dialogStyle);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.paymentcenter_loading_dialog, null);
            TextView mTitleTv = (TextView) contentView.findViewById(R.id.toast_title);
            mTitleTv.setText(title);
            TextView mMessageTv = (TextView) contentView.findViewById(R.id.toast_content);
            mMessageTv.setText(message);

            ImageView img1 = (ImageView) contentView.findViewById(R.id.toast_img1);
            img1.setImageResource(R.drawable.paymentcenter_anim_loading);
            // The cast needs the loading drawable resource to be an animation drawable.
            AnimationDrawable loadingAnim = (AnimationDrawable) img1.getDrawable();
            loadingAnim.start();
            dialog.setContentView(contentView);
            return dialog;
        }
    }
}
