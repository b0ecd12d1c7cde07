/*
 * Collects a payment password with its confirmation, a toggle for password-free small payments
 * with a limit amount, and protocol consent, then submits them for the logged-in member. Clicks go
 * through onClickEvent, and the commit button runs checkText and then, only if it passes,
 * toCommit, which hands a save request to TaskManager with this activity as the callback. The
 * reply arrives in onHttpRecvOK or onHttpRecvError, and both close the loading dialog first. On
 * success the cached login info is updated, saved and broadcast. The screen then either closes,
 * or, when opened with the is_register_perfect extra, shows a dialog whose buttons set a return
 * type for the caller.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.ResponseRet;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.MemberSetting;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.AlertDialog;
import cn.com.obvizo.dasheng.ui.view.HyperLinkTextView;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.syratia.jiahaoyou.R;

/**
 * 完善支付信息
 */
public class PerfectPayInfoActivity extends BaseActivity implements HyperLinkTextView.ClickHyperLinkListener {

    /**
     * Pre-filled into the limit field by initData. The user may overwrite it before submitting.
     */
    private static final String DEFAULT_MONEY = "500";

    private TextView mTvTitle;
    private EditText mEtPayPwd;
    private EditText mEtConfirmPwd;
    private EditText mEtFreeMoney;
    private Button mBtnCommit;
    private ImageView mIvSmallFree;
    private ImageView mIvProtocal;
    private HyperLinkTextView mTvPayProtocal;
    private RelativeLayout mRlSmallFree;
    
    private LoadingDialog mLoadingDialog;
    
    /**
     * Sent to the server as "1" or "0", and also decides whether the parsed limit or 0 is stored
     * locally after success.
     */
    private boolean mIsSmallFree;
    /**
     * Starts true in initData. While it is false, checkText rejects every commit.
     */
    private boolean mIsAgreeProtocal;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.perfect_pay_info_activity);
    }

    /**
     * Views are bound before initListener and initData run, because both dereference these fields.
     */
    @Override
    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.txt_title_bar);
        mEtPayPwd = (EditText) findViewById(R.id.et_pay_pwd);
        mEtConfirmPwd = (EditText) findViewById(R.id.et_pay_pwd_confirm);
        mEtFreeMoney = (EditText) findViewById(R.id.et_free_money);
        mIvSmallFree = (ImageView) findViewById(R.id.iv_small_free);
        mIvProtocal = (ImageView) findViewById(R.id.iv_protocal);
        mTvPayProtocal = (HyperLinkTextView) findViewById(R.id.tv_pay_protocal);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mRlSmallFree = (RelativeLayout) findViewById(R.id.rl_small_free);
        mLoadingDialog = new LoadingDialog(this);
        initListener();
        initData();
    }

    private void initListener() {
        mTvTitle.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mIvSmallFree.setOnClickListener(this);
        mIvProtocal.setOnClickListener(this);
    }

    /**
     * The form starts with the toggle on and consent given. The protocol sentence is formatted
     * with the tip text inserted, and only that inserted part is made clickable, drawn in opaque
     * blue (ARGB 0xFF0000FF).
     */
    private void initData() {
        mIsSmallFree = true;
        changeSmallFreeView();
        mEtFreeMoney.setText(DEFAULT_MONEY);
        mIsAgreeProtocal = true;
        String modify = getString(R.string.perfect_pay_protocal_tip);
        String text = getString(R.string.perfect_pay_protocal, modify);
        mTvPayProtocal.setClickText(text, modify, 0xFF0000FF, false);
        mTvPayProtocal.setClickHyperLinkListener(this);
    }

    @Override
    public void onClickHyperLink() {
        startProtocal();
    }

    /**
     * The page base comes from the system property when it is set, otherwise from the built-in
     * default, and the agreement path is appended to it.
     */
    private void startProtocal() {
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("web_title", getString(R.string.perfect_pay_protocal_title));
        i.putExtra("web_url", System.getProperty("dasheng.web", "http://203.0.113.10:8080") + "/agreement/payagreement.htm");
        startActivity(i);
    }

    /**
     * INVISIBLE rather than GONE keeps the limit row's space in the layout, so nothing below it
     * shifts when the toggle flips.
     */
    private void changeSmallFreeView() {
        mIvSmallFree.setImageResource(mIsSmallFree ? R.drawable.icon_slider_open : R.drawable.icon_slider_close);
        mRlSmallFree.setVisibility(mIsSmallFree ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClickEvent(View v) {
        // The title bar acts as a back control and gives the same cancelled result as
        // onBackPressed.
        if (v == mTvTitle) {
            quitActivity(true, true);
        } else if (v == mIvSmallFree) {
            mIsSmallFree = !mIsSmallFree;
            changeSmallFreeView();
        } else if (v == mIvProtocal) {
            mIsAgreeProtocal = !mIsAgreeProtocal;
            mIvProtocal.setImageResource(mIsAgreeProtocal ? R.drawable.ico_check : R.drawable.ico_uncheck);
        } else if (v == mBtnCommit) {
            if (checkText()) {
                toCommit();
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one error and focusing
     * the field at fault. The method returns true only when every check passes. Values are trimmed
     * first, so " abc12 " is five characters and fails the length check before the confirmation is
     * even looked at. The money field must be non-empty and not exactly "0".
     */
    private boolean checkText() {
        //本函数中拿到的数据只能是EditText中显示的数据
        boolean valid = false;
        if (!mIsAgreeProtocal) {
            TipsToast.getInstance().showTipsError(getString(R.string.perfect_pay_protocal_unagree_tips));
        } else {
            String password = mEtPayPwd.getText().toString().trim();
            String pwdConfirm = mEtConfirmPwd.getText().toString().trim();
            String money = mEtFreeMoney.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                TipsToast.getInstance().showTipsError(getString(R.string.perfect_pay_pwd_tips));
                mEtPayPwd.requestFocus();
            } else if (password.length() < 6) {
                TipsToast.getInstance().showTipsError(getString(R.string.perfect_pay_pwd_length_tips));
                mEtPayPwd.requestFocus();
            } else if (TextUtils.isEmpty(pwdConfirm)) {
                TipsToast.getInstance().showTipsError(getString(R.string.perfect_pay_confirm_pwd_tips));
                mEtConfirmPwd.requestFocus();
            } else if (!password.equals(pwdConfirm)) {
                TipsToast.getInstance().showTipsError(getString(R.string.perfect_pay_pwd_confirm_tips));
                mEtConfirmPwd.requestFocus();
            } else if (TextUtils.isEmpty(money)) {
                TipsToast.getInstance().showTipsError(getString(R.string.perfect_pay_free_money_tips));
                mEtFreeMoney.requestFocus();
            } else if ("0".equals(money)) {
                TipsToast.getInstance().showTipsError(getString(R.string.perfect_pay_free_money_limit_tips));
                mEtFreeMoney.requestFocus();
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Does nothing, and shows no loading dialog, when no login info is cached. The fields are
     * re-read here instead of reusing checkText's locals, and the toggle is encoded as "1" or "0".
     */
    private void toCommit() {
        LoginInfo info = UserDBHelper.getInstance().getLoginInfo();
        if(info != null) {
            String password = mEtPayPwd.getText().toString().trim();
            String money = mEtFreeMoney.getText().toString().trim();
            showLoading();
            HttpDataRequest request = DaShengGas.getInstance()
                    .savePerfectAccount(info.getMemberid(), password, mIsSmallFree ? "1" : "0", money);
            TaskManager.startHttpDataRequset(request, this);
        }
    }

    /**
     * The isShowing guard skips showing the dialog again when it is already visible.
     */
    private void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.closeDlg();
        }
    }
    
    /**
     * Brings the cached login info in line with what the server just accepted: the perfect flag
     * becomes 1, the pay status follows the toggle, and the money is the parsed field value, or 0
     * when the toggle is off. If parsing throws, for example on "12a", the exception is caught and
     * setMemberSetting is skipped, but the save and the broadcast below still run.
     */
    private void sendLoginInfoChangedBroadcast() {
        //完善状态变更并发送广播
        LoginInfo loginInfo = UserDBHelper.getInstance().getLoginInfo();
        if(loginInfo != null) {
            //「完善信息」的状态
            loginInfo.setPerfect(1);
            MemberSetting memberSetting = loginInfo.getMemberSetting();
            memberSetting.setPayStatus(mIsSmallFree ? "1" : "0");
            try {
                memberSetting.setMoney(mIsSmallFree ? Long.valueOf(mEtFreeMoney.getText().toString().trim()) : 0);
                loginInfo.setMemberSetting(memberSetting);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //持久化
            UserDBHelper.getInstance().saveUserInfo(loginInfo);
            
            //也要发广播
            Intent intent = new Intent("cn.com.obvizo.dasheng.action.LOGIN_INFO_CHANGED");
            // The broadcast goes out only after the save, so receivers that re-read the stored
            // login info see the new state.
            sendBroadcast(intent);
        }
    }
    
    /**
     * The dialog can't be cancelled, so the user must pick a button. Both buttons return
     * RESULT_OK: the OK button sends return_recharge and the cancel button sends return_normal.
     */
    private void showSuccessDialog() {
        final AlertDialog dlg = new AlertDialog(this);
        dlg.setTitle(getString(R.string.perfect_pay_alert_title));
        dlg.setMessage(getString(R.string.perfect_pay_alert_message));
        dlg.setOkBtn(getString(R.string.perfect_pay_alert_right_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.closeDlg();
                quitActivity(false, false);
            }
        });
        dlg.setCancelBtn(getString(R.string.perfect_pay_alert_left_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.closeDlg();
                quitActivity(false, true);
            }
        });
        dlg.setCancelable(false);
        dlg.show();
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        dismissLoading();
        // Replies for other tags are ignored, apart from closing the loading dialog above.
        if (HttpTagDispatch.HttpTag.SAVE_PERFECT_ACCOUNT.equals(tag)) {
            ResponseRet info = (ResponseRet) result;
            // Only msgcode 100 counts as success. A non-null reply with any other code shows the
            // server's message, and a null reply shows the generic failure text.
            if (info != null && info.getMsgcode() == 100) {
                sendLoginInfoChangedBroadcast();
                
                // Outside the registration flow, the screen finishes without setting any result.
                boolean isRegisterPerfect = getIntent().getBooleanExtra("is_register_perfect", false);
                if(isRegisterPerfect) {
                    showSuccessDialog();
                } else {
                    TipsToast.getInstance().showTipsSuccess(getString(R.string.perfect_pay_commit_success));
                    finish();
                }
            } else {
                TipsToast.getInstance().showTipsError(info != null ? info.getMsg()
                        : getString(R.string.perfect_pay_commit_failed));
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        dismissLoading();
        // The transport error code and message are not shown; the user sees only the generic
        // failure text.
        if (HttpTagDispatch.HttpTag.SAVE_PERFECT_ACCOUNT.equals(tag)) {
            TipsToast.getInstance().showTipsError(getString(R.string.perfect_pay_commit_failed));
        }
    }
    
    /**
     * isCancel takes precedence, so isNormal is read only on the OK path. For example,
     * quitActivity(false, true) returns RESULT_OK with register_return_type set to
     * "return_normal".
     */
    private void quitActivity(boolean isCancel, boolean isNormal) {
        if(isCancel) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("register_return_type", isNormal ? "return_normal" : "return_recharge");
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }
    
    /**
     * Routed through quitActivity so the back key also sets RESULT_CANCELED before finishing.
     */
    @Override
    public void onBackPressed() {
        quitActivity(true, true);
    }
}
