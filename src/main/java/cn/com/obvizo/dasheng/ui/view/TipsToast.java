/*
 * Shows centered toasts with an icon and a message, using one shared Toast and one reused content
 * view. Each show method builds the view with makeTipsView and passes it to showTips, which
 * creates the Toast on first use and reuses it afterwards. Methods without IgnoreRunning show only
 * when MobileUtil reports the app in the foreground. showTipsError also clears the stored user and
 * opens LoginActivity for one exact message.
 */
package cn.com.obvizo.dasheng.ui.view;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.obvizo.dasheng.DaShengGasApplication;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.ui.main.LoginActivity;
import cn.com.obvizo.dasheng.ui.main.MainActivity;
import cn.com.obvizo.dasheng.utils.MobileUtil;
import cn.com.syratia.jiahaoyou.R;

public class TipsToast {

    /**
     * Used whenever showTips receives a duration of 0.
     */
    private static final int TIPS_TIME = Toast.LENGTH_SHORT;
    private static final int IMG_SUCCESS = R.drawable.loading_success;
    private static final int IMG_ERROR = R.drawable.loading_fail;
    private static final int IMG_WARNING = R.drawable.tips_warning;
    private static final int IMG_SOFT_WARNING = R.drawable.tips_smile;
    /**
     * Shared by all calls and created on first use with the application's base context.
     */
    static volatile Toast mToast;
    static TipsToast mTipsToast = new TipsToast();
    /**
     * Inflated once and reused, so each new tip overwrites the icon and text of the same view.
     */
    View v;

    private TipsToast() {

    }

    public static TipsToast getInstance() {
        return mTipsToast;
    }

    /**
     * Inflates the shared layout on the first call, then sets the icon and message on it;
     * synchronized covers that first inflation.
     */
    private synchronized View makeTipsView(String msg, int tipsImage) {
        LayoutInflater inflater = LayoutInflater.from(DaShengGasApplication.getInstance().getApplicationContext());
        if (null == v) {
            v = inflater.inflate(R.layout.layout_tips, null, true);
        }

        if (v != null) {
            ImageView tips_icon = (ImageView) v.findViewById(R.id.tips_icon);
            TextView tips_msg = (TextView) v.findViewById(R.id.tips_msg);

            tips_icon.setImageResource(tipsImage);
            tips_msg.setText(msg);
        }
        return v;
    }

    /**
     * Inflates a new view on every call, unlike makeTipsView.
     */
    private View makeEmptyTipsView() {
        View v = LayoutInflater.from(DaShengGasApplication.getInstance().getApplicationContext()).inflate(
                R.layout.layout_tips_empty, null, true);
        return v;
    }

    /**
     * Below API 14 an existing toast is cancelled before being shown again. From 14 on, the same
     * Toast just gets the new view and is shown again.
     */
    private void showTips(View v, int duration) {
        Log.i("TEST", "" + MobileUtil.getSystemSdk());
        if (mToast != null) {
            if (MobileUtil.getSystemSdk() < 14) {
                mToast.cancel();
            }
        } else {
            mToast = new Toast(DaShengGasApplication.getInstance().getBaseContext());
        }

        mToast.setView(v);
        mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0); // 居中
        mToast.setDuration(duration == 0 ? TIPS_TIME : duration);
        mToast.show();
    }

    public void showTipsSuccess(String msg) {
        if (MobileUtil.isForgroundRunning()) {
            final View v = makeTipsView(msg, IMG_SUCCESS);
            showTips(v, 0);
        }
    }

    public void showTipsError(String msg) {
        if (MobileUtil.isForgroundRunning()) {
            // This exact message clears the stored user, starts LoginActivity from MainActivity's
            // instance and shows a re-login tip instead of the message.
            if ("您的账号在其他设备上登录，您已被迫下线".equals(msg)){
                UserDBHelper.getInstance().logoutUserInfo();
                Intent intent = new Intent(MainActivity.getInstance(), LoginActivity.class);
                MainActivity.getInstance().startActivity(intent);
                final View v = makeTipsView("登陆超时，请重新登陆！", IMG_ERROR);
                showTips(v, 0);
            }else {
                final View v = makeTipsView(msg, IMG_ERROR);
                showTips(v, 0);
            }
        }
    }

    public void showTipsWarning(String msg) {
        if (MobileUtil.isForgroundRunning()) {
            final View v = makeTipsView(msg, IMG_WARNING);
            showTips(v, 0);
        }
    }

    public void showTipsWarning(String msg, int time) {
        if (MobileUtil.isForgroundRunning()) {
            final View v = makeTipsView(msg, IMG_WARNING);
            showTips(v, time);
        }
    }

    public void showTipsSoftWarning(String msg) {
        if (MobileUtil.isForgroundRunning()) {
            final View v = makeTipsView(msg, IMG_SOFT_WARNING);
            showTips(v, 0);
        }
    }

    public void showTipsSoftWarning(String msg, int time) {
        if (MobileUtil.isForgroundRunning()) {
            final View v = makeTipsView(msg, IMG_SOFT_WARNING);
            showTips(v, time);
        }
    }

    /**
     * Shows even when the app is not reported as running in the foreground.
     */
    public void showTipsSuccessIgnoreRunning(String msg) {
        final View v = makeTipsView(msg, IMG_SUCCESS);
        showTips(v, 0);
    }

    public void showTipsErrorIgnoreRunning(String msg) {
        final View v = makeTipsView(msg, IMG_ERROR);
        showTips(v, 0);
    }

    public void showTipsWarningIgnoreRunning(String msg) {
        final View v = makeTipsView(msg, IMG_WARNING);
        showTips(v, 0);
    }

    public void showTipsSoftWarningIgnoreRunning(String msg) {
        final View v = makeTipsView(msg, IMG_SOFT_WARNING);
        showTips(v, 0);
    }

    /**
     * Cancels the current toast, then shows the empty layout through the same shared Toast.
     */
    public void dismissTips() {
        if (mToast != null) {
            mToast.cancel();
        }
        final View v = makeEmptyTipsView();
        showTips(v, 0);
    }
}
