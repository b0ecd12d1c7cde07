/*
 * Shows the last step of the forgotten-password flow; the OK button closes the screen.
 */
package com.dorrafen.www.paymentcenter.bindcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.frameworks.app.BaseActivity;

/**
 * @menu 忘记密码流程结果
 */
public class ForgetPasswordResultActivity extends BaseActivity implements View.OnClickListener {

    Button mOkBtn;

    public static void launchForResult(Activity context, int reqCode) {
        Intent intent = new Intent(context, ForgetPasswordResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_bindcard_forgetpasswordresult_activity);

        mOkBtn = (Button) findView(R.id.paymentcenter_ok_btn);

        mOkBtn.setOnClickListener(this);
    }

    /**
     * Every close that goes through finish, including the OK button, reports RESULT_OK, so the
     * caller gets the same result however the screen was left.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
