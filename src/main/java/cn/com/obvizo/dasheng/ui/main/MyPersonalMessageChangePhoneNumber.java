/*
 * Lets the logged-in user replace their phone number in two steps: request an SMS code for the new
 * number, then submit the number with that code. The flag mIsGetCode carries state between the
 * buttons. Tapping Get Code sets it. Any failed check, the end of the countdown or a failed code
 * request clears it. Save uses it to choose between checking the code and re-running the phone
 * checks. The phone checks run as a chain (not blank, valid format, different from the stored
 * number), and only the last step starts the 60-second TimeCount and sends the code request. Once
 * the server accepts the change, the new number is written into the stored login info and the
 * screen closes.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.ResponseRet;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.MemberInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.EditTextFocusUtil;
import cn.com.obvizo.dasheng.utils.ValidationPhone;
import cn.com.syratia.jiahaoyou.R;

/**
 * 个人中心 修改电话
 */
public class MyPersonalMessageChangePhoneNumber extends BaseActivity
{
    private EditText mEtInputPhone, mEtCode;
    private TextView mTvWarn;
    private TextView mTvKeep;
    private Button mBtnGetCode, mBtnBack;
    private LoadingDialog mLoadingDialog;
    /**
     * While it counts down, the Get Code button is disabled and shows the seconds left.
     */
    private TimeCount mTimeCount;
    /**
     * Read once from the stored login info at start and compared against the new number.
     */
    private String mPhoneFromDb;
    private Boolean mIsGetCode = false;
    /**
     * Captured when Save is tapped and written to the database only after the server accepts it.
     * Later edits to the field therefore don't change what is stored.
     */
    private String mNumberText;

    @Override
    public void setContentLayout()
    {
        setContentView(R.layout.my_personal_message_change_phone_number);
    }

    @Override
    public void initView()
    {
        mLoadingDialog = new LoadingDialog(this);
        //设置计数器
        mTimeCount = new TimeCount(60000, 1000);
        findWidget();
        setListener();
        getDataFromDb();
    }

    private void getDataFromDb()
    {
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();
        if (loginInfo != null)
        {
            mPhoneFromDb = loginInfo.getMember().getPhone();
        }
    }

    private void setListener()
    {
        mBtnBack.setOnClickListener(this);
        mTvKeep.setOnClickListener(this);
        mBtnGetCode.setOnClickListener(this);
        EditTextFocusUtil.editTextFocus(mEtInputPhone);
        EditTextFocusUtil.editTextFocus(mEtCode);
    }

    private void findWidget()
    {
        mBtnGetCode = (Button) findViewById(R.id.btn_get_code);
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mEtInputPhone = (EditText) findViewById(R.id.et_input_phone_number);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mTvWarn = (TextView) findViewById(R.id.tv_warn);
        mTvKeep = (TextView) findViewById(R.id.tv_keep);
    }

    /**
     * 获取验证码
     */
    public Boolean getValicode(String phone)
    {
        // Returns true only when login info exists and the request was actually sent. The caller
        // stores the result into mIsGetCode.
        Boolean isGetCode = false;
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();
        if (loginInfo != null)
        {
            isGetCode = true;
            mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
            HttpDataRequest request = DaShengGas.getInstance().getValicode(phone);
            TaskManager.startHttpDataRequset(request, this);
        }
        return isGetCode;
    }

    /**
     * 修改用户电话
     */
    public void upMemberPhone(String phone, String code)
    {
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();
        if (loginInfo != null)
        {
            mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
            String memberId = loginInfo.getMemberid();
            HttpDataRequest request = DaShengGas.getInstance().upMemberPhone(memberId, phone, code);
            TaskManager.startHttpDataRequset(request, this);
        }
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result)
    {
        super.onHttpRecvOK(tag, extraInfo, result);
        if (HttpTagDispatch.HttpTag.UP_MEMBER_PHONE.equals(tag))
        {
            ResponseRet responseRet = (ResponseRet) result;
            if (responseRet.getMsgcode() == 100)
            {
                mLoadingDialog.closeDlg();
                // The local copy is updated before the screen closes, so other screens reading
                // login info see the new number.
                keepData2Db();
                finish();
            }
            else
            {
                TipsToast.getInstance().showTipsError(responseRet.getMsg());
                // On rejection the screen stays open so the user can correct the code and tap Save
                // again.
                mLoadingDialog.closeDlg();
            }
        }
        else if (HttpTagDispatch.HttpTag.GET_VALICODE.equals(tag))
        {
            ResponseRet responseRet = (ResponseRet) result;
            if (responseRet.getMsgcode() == 100)
            {
                // Both outcomes close the dialog. A failed code request also shows the server
                // message, stops the countdown and clears mIsGetCode.
                mLoadingDialog.closeDlg();
            }
            else
            {
                TipsToast.getInstance().showTipsError(responseRet.getMsg());
                // cancel() stops the ticks but does not call onFinish. Calling onFinish directly
                // re-enables the button, shows the retry label and clears mIsGetCode.
                mTimeCount.cancel();
                mTimeCount.onFinish();
                mLoadingDialog.closeDlg();
            }
        }
    }

    /**
     * 保存信息到db
     */
    public void keepData2Db()
    {
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();
        if (loginInfo != null)
        {
            MemberInfo memberInfo = loginInfo.getMember();
            // The MemberInfo object is changed in place, and saveUserInfo then stores the whole
            // LoginInfo.
            memberInfo.setPhone(mNumberText);
        }
        userDBHelper.saveUserInfo(loginInfo);
    }

    @Override
    public void onClickEvent(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_keep:
                mNumberText = mEtInputPhone.getText().toString();
                // True only after a code was requested and the countdown has not finished.
                // Otherwise Save re-runs the phone checks, and with the flag false these end at
                // the "please get a code" tip.
                if (mIsGetCode)
                {
                    String code_text = mEtCode.getText().toString();
                    // Text equal to the field's tag counts as not filled in, the same as empty
                    // text.
                    String code_tag = mEtCode.getTag().toString();
                    validationCode(code_text, code_tag);
                }
                else
                {
                    validationPhoneIsNull(view);
                }
                break;
            case R.id.btn_get_code:
                // Set before validating so that validationPhoneIsInDb knows this tap should send a
                // code. Any failed check clears it again.
                mIsGetCode = true;
                validationPhoneIsNull(view);
                break;
        }
    }

    /**
     * 验证手机号是否为空
     */
    private void validationPhoneIsNull(View view)
    {
        String number_text_ = mEtInputPhone.getText().toString();
        String number_tag_ = mEtInputPhone.getTag().toString();
        // Both blank input and input equal to the view's tag are rejected before the format check.
        if (number_text_.equals(number_tag_) || number_text_.equals(""))
        {
            mIsGetCode = false;
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.please_input_right_phone));
        }
        else
        {
            validationPhone(view, number_text_);
        }
    }

    /**
     * 验证手机号
     */
    private void validationPhone(View view, String number_text_)
    {
        if (ValidationPhone.isMobileNO(number_text_))
        {
            validationPhoneIsInDb(view, number_text_);
        }
        else
        {
            mIsGetCode = false;
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.is_not_phone_));
        }
    }

    /**
     * 验证手机号是否已经存在
     */
    private void validationPhoneIsInDb(View view, String number_text_)
    {
        // The new number must differ from the stored one. This branch clears mIsGetCode.
        if (mPhoneFromDb.equals(number_text_))
        {
            mIsGetCode = false;
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.phone_is_exist));
        }
        else
        {
            if (!mIsGetCode)
            {
                // Reached from Save when the number is valid but no code has been requested.
                TipsToast.getInstance().showTipsError(getResources().getString(R.string.please_click_get_code));
            }
            else
            {
                // The timer starts before the request. If the server refuses, the GET_VALICODE
                // branch cancels it and resets the button.
                mTimeCount.start();
                mTvWarn.setVisibility(View.VISIBLE);
                mIsGetCode = getValicode(number_text_);

            }

        }
    }

    /**
     * 验证验证码考虑
     */
    private void validationCode(String code_text, String code_tag)
    {
        // Only an empty code is rejected here. Whether the code is correct is decided by the
        // server in upMemberPhone.
        if (code_text.equals(code_tag) || code_text.equals(""))
        {
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.register_valicode_tips));
        }
        else
        {
            upMemberPhone(mNumberText, code_text);
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg)
    {
        mLoadingDialog.closeDlg();
        TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));
    }

    @Override
    protected void onDestroy()
    {
        // Stops the countdown so its callbacks don't update the button after the activity is
        // destroyed.
        mTimeCount.cancel();
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer
    {
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            mBtnGetCode.setText(getResources().getString(R.string.re_get));
            mBtnGetCode.setClickable(true);
            mIsGetCode = false;
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            mBtnGetCode.setClickable(false);
            // For example, 42000 ms left gives 42000 / 1000 = 42, followed by the "second" string.
            mBtnGetCode.setText(millisUntilFinished / 1000 + getResources().getString(R.string.second));
        }
    }
}
