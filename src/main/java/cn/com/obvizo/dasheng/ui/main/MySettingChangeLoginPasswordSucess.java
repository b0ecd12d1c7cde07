/*
 * Confirms a changed login password and sends the user back to log in. The back key is swallowed,
 * so the OK button is the only way off this screen.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.syratia.jiahaoyou.R;

public class MySettingChangeLoginPasswordSucess extends BaseActivity {

    private RelativeLayout mRlOk;
    private Intent intent;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_setting_change_login_password_success);
    }

    @Override
    public void initView() {
        mRlOk = (RelativeLayout) findViewById(R.id.rl_ok);

        mRlOk.setOnClickListener(this);

        add(MySettingChangeLoginPasswordSucess.this);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.rl_ok:
                // exit() from BaseActivity runs before LoginActivity is started.
                exit();
                intent = new Intent(MySettingChangeLoginPasswordSucess.this, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }

    //禁用返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back press, so it never reaches the default handling
            // that would close the screen.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
