/*
 * Abstract base for a screen where the user enters an SMS verification code and, optionally, a
 * payment password. onCreate inflates the layout, looks up every view in initViews and only then
 * attaches click listeners. That order must hold, because listener setup reads the view fields and
 * they are null until initViews runs. The shared onClick routes by view id either to the confirm
 * and resend hooks that subclasses implement, or to a help dialog that is built once and then
 * reused. Subclasses call showNotice with the phone number and setPasswordContainerShown as
 * needed, and can read the package-visible input fields directly.
 */
package com.dorrafen.www.paymentcenter.bindcard.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.frameworks.app.BaseActivity;
import com.yj.www.frameworks.app.CustomDialog;
import com.yj.www.frameworks.widget.CountDownButton;
import com.yj.www.frameworks.widget.CusEditText;

/**
 * 手机校验基类
 *
 */

public abstract class BaseValidMobileActivity extends BaseActivity implements View.OnClickListener {

    /** 提示 */
    TextView mNoticeTv;
    /** 验证码 */
    CusEditText mCodeCet;
    /** 获取验证码按钮 */
    CountDownButton mCodeBtn;
    /** 密码布局 */
    LinearLayout mPasswordContainerLl;
    /** 支付密码 */
    CusEditText mPasswordPge;
    /** 确认支付密码 */
    CusEditText mPassword1Pge;
    /** 确认按钮 */
    Button mOkBtn;
    /** 收不到验证码 */
    TextView mCannotGetCodeTv;
    /** 收不到验证码的Dialog */
    private Dialog mCannotGetCodeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks up views by id in this layout, so the content view must be set before it
        // is called.
        setContentView(R.layout.paymentcenter_bindcard_validmobile_activity);
        initViews();
        initEventsAfterInitViews();
    }

    /**
     * 是否显示输入密码的布局
     * @param isShown
     */
    public void setPasswordContainerShown(boolean isShown) {
        // GONE, unlike INVISIBLE, removes the password fields from the layout, so they take up no
        // space when hidden.
        mPasswordContainerLl.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示提示
     */
    public void showNotice(String mobile) {
        // Only numbers longer than 10 characters are masked: the first four characters are kept,
        // indexes 4 to 6 become three asterisks, and everything from index 7 on is kept, so the
        // length does not change. For example, "12345678901" becomes "1234***8901". Shorter or
        // empty values are shown unmasked.
        if(!TextUtils.isEmpty(mobile) && mobile.length() > 10) {
            mobile = mobile.substring(0, 4) + "***" + mobile.substring(7);
        }
        mNoticeTv.setText(String.format(getString(R.string.paymentcenter_bindcard_validmobile_activity_notice), mobile));
    }

    public void onCannotGetCodeClick() {
        // The dialog is created on the first tap and cached. The isShowing check below keeps
        // repeated taps from calling show on a dialog that is already visible.
        if(mCannotGetCodeDialog == null) {
            CustomDialog.Builder b = new CustomDialog.Builder(getContext());
            b.setTitle(R.string.paymentcenter_cannotGetCode);
            b.setMessage(Html.fromHtml(getString(R.string.paymentcenter_bindcard_validmobile_activity_cannotgetcode_message)));
            b.setPositiveButton(R.string.paymentcenter_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mCannotGetCodeDialog = b.create();
        }
        if(!mCannotGetCodeDialog.isShowing()) {
            mCannotGetCodeDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in initEventsAfterInitViews send clicks here, so any
        // other id is ignored.
        if(v.getId() == mOkBtn.getId()) {
            onOkBtnClick();
        }else if(v.getId() == mCannotGetCodeTv.getId()) {
            onCannotGetCodeClick();
        }else if(v.getId() == mCodeBtn.getId()) {
            onResendBtnClick();
        }
    }

    /**
     * 确认按钮点击事件
     */
    public abstract void onOkBtnClick();

    /**
     * 重新发送事件
     */
    public abstract void onResendBtnClick();

    /**
     * Must run after initViews, because before that these view fields are still null.
     */
    private void initEventsAfterInitViews() {
        mOkBtn.setOnClickListener(this);
        mCannotGetCodeTv.setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
    }

    /**
     * Each cast must match the widget type declared in the layout for that id, or a
     * ClassCastException is thrown at startup.
     */
    private void initViews() {
        mNoticeTv = (TextView) findView(R.id.paymentcenter_bindcard_validmobile_activity_notice_tv);
        mCodeCet = (CusEditText) findView(R.id.paymentcenter_bindcard_validmobile_activity_code_cet);
        mCodeBtn = (CountDownButton) findView(R.id.paymentcenter_bindcard_validmobile_activity_code_btn);
        mPasswordContainerLl = (LinearLayout) findView(R.id.paymentcenter_bindcard_validmobile_activity_passwordContainer_ll);
        mPasswordPge = (CusEditText) findView(R.id.paymentcenter_bindcard_validmobile_activity_password_pge);
        mPassword1Pge = (CusEditText) findView(R.id.paymentcenter_bindcard_validmobile_activity_password1_pge);
        mOkBtn = (Button) findView(R.id.paymentcenter_bindcard_validmobile_activity_ok_btn);
        mCannotGetCodeTv = (TextView) findView(R.id.paymentcenter_bindcard_validmobile_activity_cannotGetCode_tv);
    }

}
