/*
 * Collects the member's ID number for pay-password recovery. The phone and code extras from the
 * phone step are read at startup and passed on unchanged. Next first rejects an empty entry, then
 * any number not exactly eighteen characters long. A valid number opens the new-password screen
 * with the ID type and number, and a RESULT_OK from there is passed back before this screen
 * closes.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.EditTextFocusUtil;
import cn.com.syratia.jiahaoyou.R;

/**
 * 主页面-我-设置-设置支付密码-找回支付密码-输入身份证号 Activity
 *
 */
public class MySettingFindPayPasswordPaper extends BaseActivity {

    private static final int REQ_FINISH = 201;
    private Button mBtnNext;
    private Button mBtnBack;

    private EditText mEtNumber;

    private Intent intent;
    private Intent intentData;

    private String mValiCode;
    /**
     * Fixed ID type sent with every request from this screen; no control here changes it.
     */
    private String mIdType = "0";
    private String mIdNumber;
    private String mIdNumberTag;

    private String mPhone;
    private Context context;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_setting_find_pay_password_paper);
    }

	@Override
	public void initView() {
        context = this;
        intentData = getIntent();
        // 从上个界面获取手机号和验证码
        mPhone = intentData.getStringExtra("phone");
        mValiCode = intentData.getStringExtra("valiCode");

        findWidget();
        setListener();
	}

    private void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);

        EditTextFocusUtil.editTextFocus(mEtNumber);
    }

    private void findWidget() {
        mBtnBack  = (Button) findViewById(R.id.btn_back);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mEtNumber = (EditText) findViewById(R.id.et_number);
    }

	@Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                validationPaperIsNull();
                break;
        }

    }

    /**
     * 验证身份证是否为空
     * */
    private void validationPaperIsNull() {

        mIdNumber = mEtNumber.getText().toString();
        mIdNumberTag = mEtNumber.getTag().toString();
        // 若不为空则执行下个方法
        if (!mIdNumber.equals("") && !mIdNumber.equals(mIdNumberTag)) {
            validationPaperLength();
        } else {
            // 为空则给出提示
            TipsToast.getInstance().showTipsError(
                    getResources().getString(
                            R.string.input_paper_no));
        }

    }

    /**
     * 验证身份证长度
     * */
    private void validationPaperLength() {

        // Only the length is checked, so any eighteen characters pass: seventeen or nineteen show
        // the wrong-number tip.
        if (mIdNumber.length() != 18) {
            TipsToast.getInstance().showTipsError(
                    getResources().getString(
                            R.string.paper_no_wrong));
        } else {
           startActivity();
        }

    }

    // 跳转到下个界面
    private void startActivity() {
        intent = new Intent(context, MySettingFindPayPasswordFinish.class);
        intent.putExtra("phone", mPhone);
        intent.putExtra("valiCode", mValiCode);
        intent.putExtra("idNumber", mIdNumber);
        intent.putExtra("idType", mIdType);
        // All four values are passed on, and the next screen's result comes back under REQ_FINISH.
        startActivityForResult(intent, REQ_FINISH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_FINISH:
                if (resultCode == RESULT_OK) {
                    // Passing RESULT_OK upward makes the phone verification screen close as well,
                    // so the whole recovery flow unwinds after success.
                    setResult(RESULT_OK);
                    finish();
                }
                break;

            default:
                break;
        }
    }

}
