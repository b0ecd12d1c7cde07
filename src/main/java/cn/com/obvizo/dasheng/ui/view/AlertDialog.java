/*
 * Builds a modal message dialog with a title, a message, an optional success image and cancel/OK
 * buttons. The window is sized to the screen minus the status bar. Both buttons start out calling
 * closeDlg. setCancelBtn and setOkBtn swap in a caller's listener when it is non-null. closeDlg
 * does the dismissal on the activity's UI thread.
 */
package cn.com.obvizo.dasheng.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.utils.MobileUtil;
import cn.com.syratia.jiahaoyou.R;

public class AlertDialog extends Dialog {

    private Activity mActivity;

    private Button mCancelBtn;
    private Button mOkBtn;
    private TextView mTitleTxt;
    private TextView mMsgTxt;
    private ImageView mTitleLineImg;
    private ImageView mSuccImg;

    public AlertDialog(Activity actvity) {
        // setContentView must run before initView, because the findViewById lookups need the
        // inflated layout. mActivity must be set before setProperty, which reads it to get the
        // status bar height.
        super(actvity, R.style.Common_Dialog);
        setContentView(R.layout.dlg_alert_layout);

        mActivity = actvity;
        setProperty();

        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        initView();
        initListener();
    }

    private void initView() {
        mCancelBtn = findViewById(R.id.btn_cancel);
        mOkBtn = findViewById(R.id.btn_confirm);
        mTitleTxt = findViewById(R.id.txt_title);
        mMsgTxt = findViewById(R.id.txt_msg);
        mTitleLineImg = findViewById(R.id.img_title_line);
        mSuccImg = findViewById(R.id.img_succ);
    }

    private void initListener() {
        mCancelBtn.setOnClickListener(onClick);
        mOkBtn.setOnClickListener(onClick);
    }

    //设置title
    public void setTitle(String txt) {
        // An empty or null title falls back to the dialog_title_msg string. The title and its
        // underline are made visible either way.
        if (!TextUtils.isEmpty(txt)) {
            mTitleTxt.setText(txt);
        } else {
            mTitleTxt.setText(R.string.dialog_title_msg);
        }
        mTitleTxt.setVisibility(View.VISIBLE);
        mTitleLineImg.setVisibility(View.VISIBLE);
    }

    public void setImageVisible(boolean isVisible) {
        // The success image and the title block are shown as opposites: with the image visible,
        // the title and its line are GONE, and the reverse.
        mSuccImg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mTitleTxt.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        mTitleLineImg.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String txt) {
        mMsgTxt.setText(txt);
    }

    public void setMessageGravity(int gravity) {
        mMsgTxt.setGravity(gravity);
    }

    /**
     * An empty text falls back to dialog_btn_cancel. A non-null listener replaces the default
     * closeDlg handler, so that listener must dismiss the dialog itself if it should close. The
     * cancel button is then forced visible.
     */
    public void setCancelBtn(String txt, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(txt)) {
            mCancelBtn.setText(txt);
        } else {
            mCancelBtn.setText(R.string.dialog_btn_cancel);
        }

        if (listener != null) {
            mCancelBtn.setOnClickListener(listener);
        }

        mCancelBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Works like setCancelBtn, with the dialog_btn_ok fallback, but leaves the OK button's
     * visibility unchanged.
     */
    public void setOkBtn(String txt, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(txt)) {
            mOkBtn.setText(txt);
        } else {
            mOkBtn.setText(R.string.dialog_btn_ok);
        }

        if (listener != null) {
            mOkBtn.setOnClickListener(listener);
        }
    }

    //关闭Dlg
    public void closeDlg() {
        // Does nothing when there is no activity or it is already finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        // Posting to the activity's UI thread lets callers on other threads close the dialog. The
        // isShowing check keeps dismiss from running on a dialog that is not shown.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeDlg();
        }
    };

    //设置属性
    private void setProperty() {
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        // Height is the display height minus the status bar. For example, a 1920 px display with a
        // 72 px status bar gives 1848 px. Width is the full display width.
        p.height = d.getHeight() - MobileUtil.getStatusBarHeight(mActivity);
        p.width = d.getWidth();
        window.setAttributes(p);
    }
}
