/*
 * Confirmation screen after a password reset. Its only exit is the button, which finishes with
 * RESULT_OK so the caller closes too.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.syratia.jiahaoyou.R;

public class ResetPwdSuccessActivity extends BaseActivity {

    private Button mBtnLogin;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.reset_pwd_success_activity);
    }

    @Override
    public void initView() {
        mBtnLogin = (Button) findViewById(R.id.btn_gas);
        mBtnLogin.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        if (v == mBtnLogin) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Left empty so the back key neither finishes the screen nor sends a cancelled result to the
     * caller.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
