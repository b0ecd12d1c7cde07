/*
 * A modal loading dialog with a message and a frame-by-frame animation, sized to the screen minus
 * the status bar. showDlg updates the message and shows the dialog, with the animation, only while
 * the activity is not finishing and MobileUtil.isForgroundRunning() is true. closeDlg stops the
 * animation and dismisses the dialog.
 */
package cn.com.obvizo.dasheng.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.utils.MobileUtil;
import cn.com.syratia.jiahaoyou.R;

public class LoadingDialog extends Dialog {

	private Activity mActivity;
	private ImageView mLoadingImg;
	private TextView mTxtLoading;
	private AnimationDrawable mAnimationDrawable;

	public LoadingDialog(Activity context) {
		super(context, R.style.Loading_Dialog);
		// mActivity is assigned before setProperty, which needs it for the status bar height.
		mActivity = context;
		setContentView(R.layout.dlg_loading_layout);
		setProperty();

		setCanceledOnTouchOutside(false);
		mTxtLoading = findViewById(R.id.txt_loading_msg);
		mLoadingImg = findViewById(R.id.loading_img);
		// The loading_img background in the layout must be an AnimationDrawable, or this cast
		// fails.
		mAnimationDrawable = (AnimationDrawable) mLoadingImg.getBackground();
	}

	// 设置等待层消息内容
	public void setMessage(String message) {
		// An empty or null message keeps the previously shown text.
		if (!TextUtils.isEmpty(message)) {
			mTxtLoading.setText(message);
		}
	}
	
	// 显示等待层
	public void showDlg(String message) {
		if (!TextUtils.isEmpty(message)) {
			mTxtLoading.setText(message);
		}
		if (!mActivity.isFinishing()) {
			if (MobileUtil.isForgroundRunning()) {
				showLoadingImg();
				show();
			}
		}
	}

	// 隐藏等待层
	public void closeDlg() {
		// Calls on a dialog that is not showing do nothing, so repeated calls are harmless.
		if (isShowing()) {
			hiddenLoadingImg();
			dismiss();
		}
	}

	private void showLoadingImg() {
		// The animation is started in a posted runnable rather than inline. Stopping it first
		// makes start() replay from the first frame, and any exception is swallowed.
		mLoadingImg.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (mAnimationDrawable.isRunning()) {
						mAnimationDrawable.stop();
					}
					mAnimationDrawable.start();
				} catch (Exception e) {
				}
			}
		});
	}

	private void hiddenLoadingImg() {
		mLoadingImg.post(new Runnable() {
			@Override
			public void run() {
				try {
					mAnimationDrawable.stop();
				} catch (Exception e) {
				}

			}
		});
	}

	private void setProperty() {
		Window window = getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		p.height = d.getHeight() - MobileUtil.getStatusBarHeight(mActivity);
		p.width = d.getWidth();
		window.setAttributes(p);
	}
}
