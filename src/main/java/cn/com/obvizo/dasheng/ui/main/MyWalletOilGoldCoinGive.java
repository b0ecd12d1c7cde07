/*
 * Transfers coins from the signed-in member to another member identified by phone number. A commit
 * click reads the inputs and their view tags, where a value equal to its tag counts as empty. It
 * then runs a chain of validators, each of which either shows an error toast and stops or passes
 * control to the next. When all of them pass, a confirmation dialog leads to saveDonateUGold,
 * which sends the request through TaskManager. On a successful reply, onHttpRecvOK lowers the
 * stored balance and opens the success screen.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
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
import cn.com.obvizo.dasheng.ui.view.AlertDialog;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.ValidationPhone;
import cn.com.syratia.jiahaoyou.R;

public class MyWalletOilGoldCoinGive extends BaseActivity {

    private EditText mEtNumber;
    private EditText mEtPhone;
    private EditText mEtPhoneConfirm;
    private EditText mEtPayPassword;
    private EditText mEtCoinSub;

    private Button mBtnCommit;
    private Button mBtnBack;

    private TextView mTvCurrentCoin;

    private LoginInfo mLoginInfo;
    private LoadingDialog mLoadingDialog;
    private String mMemberId;
    /**
     * Text of mEtNumber, the amount to transfer. It is read from the field again at commit, in
     * saveDonateUGold and in saveData2Db.
     */
    private String mCoinNo;
    private Intent intentData;
    /**
     * Balance passed in the 'coinNum' extra. When it is null, validationGoldNo stops the
     * submission and isHaveGold skips its check.
     */
    private String mCoinNum;
    private long mCoinNumInt;
    /**
     * Recipient phone captured at commit and later passed on to the success screen.
     */
    private String mPhone;
    private Intent intent;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_wallet_oil_gold_coin_give);

    }

    @Override

    protected void onResume() {
        // Shows the balance stored with the login info each time the screen resumes, so after a
        // transfer the value written by saveData2Db appears on return. mTvCurrentCoin has to be
        // bound before this runs.
        UserDBHelper userDbHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDbHelper.getLoginInfo();
        if (loginInfo != null) {
            mTvCurrentCoin.setText("" + loginInfo.getuGoldNum());
        }
        super.onResume();
    }

    @Override
    public void initView() {
        // The loading dialog is created before any request can be sent, because saveDonateUGold
        // and both HTTP callbacks use it.
        mLoadingDialog = new LoadingDialog(MyWalletOilGoldCoinGive.this);
        findWidget();
        setListener();
        // Runs after findWidget because it writes to mTvCurrentCoin.
        getDataFronIntent();

    }

    private void getDataFronIntent() {
        intentData = getIntent();
        mCoinNum = intentData.getStringExtra("coinNum");
        if (mCoinNum != null) {
            mTvCurrentCoin.setText(mCoinNum);
        }
    }

    private void setListener() {
        edittextFocus(mEtNumber);
        edittextFocus(mEtPhone);
        edittextFocus(mEtPhoneConfirm);
        edittextFocus(mEtPayPassword);
        edittextFocus(mEtCoinSub);
        mBtnBack.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
    }

    private void findWidget() {
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);

        mTvCurrentCoin = (TextView) findViewById(R.id.tv_current_coin);
        mEtCoinSub = (EditText) findViewById(R.id.et_coin_sum);
        mEtNumber = (EditText) findViewById(R.id.et_number);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPhoneConfirm = (EditText) findViewById(R.id.et_phone_confirm);
        mEtPayPassword = (EditText) findViewById(R.id.et_password);
    }

    @Override
    public void onClickEvent(View v) {
        String coinNoTag;
        String phoneTag;
        String phoneConfirm;
        String phoneConfirmTag;
        String password;
        String passwordTag;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_commit:
                mCoinNo = mEtNumber.getText().toString();
                // getTag().toString() needs every field to have a non-null tag. The tag holds the
                // placeholder text that edittextFocus also shows as the hint.
                coinNoTag = mEtNumber.getTag().toString();
                mPhone = mEtPhone.getText().toString();
                phoneTag = mEtPhone.getTag().toString();
                phoneConfirm = mEtPhoneConfirm.getText().toString();
                phoneConfirmTag = mEtPhoneConfirm.getTag().toString();
                password = mEtPayPassword.getText().toString();
                passwordTag = mEtPayPassword.getTag().toString();
                judgeEditText(coinNoTag, phoneTag, phoneConfirm, phoneConfirmTag, password, passwordTag);
                break;
        }
    }

    private void judgeEditText(String coinNoTag, String phoneTag, String phoneConfirm, String phoneConfirmTag, String password, String passwordTag) {
        // Rejects an amount that is empty, equal to its placeholder tag, or exactly '0'.
        if (mCoinNo.equals(coinNoTag)||mCoinNo.equals("") ||mCoinNo.equals("0")){//判断优购币编号输入框是否为空
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.give_gold_no_can_not_null));
        }else {
            validationGoldNo(coinNoTag, phoneTag, phoneConfirm, phoneConfirmTag, password, passwordTag);

        }
    }

    /**
     * Compares the entered amount with the caller's balance. With a balance of '120', an input of
     * 150 fails with gold_not_enough; with a balance of '40', an input of 30 still fails with
     * gold_not_enough_50, because the balance itself is under 50. Long.parseLong throws
     * NumberFormatException on non-numeric text. With mCoinNum null, nothing happens at all, so
     * the submission ends here without a toast.
     */
    private void validationGoldNo(String coinNoTag, String phoneTag, String phoneConfirm, String phoneConfirmTag, String password, String passwordTag) {
        if (mCoinNum != null) {//判断从我的钱包界面传过来的优购币数量是否为空
            mCoinNumInt = Long.parseLong(mCoinNum);
            long inputCoinNoInt = Long.parseLong(mCoinNo);
            if (inputCoinNoInt > mCoinNumInt){//判断优购币编号输入框的输入数据是否大于传过来的优购币数据
                TipsToast.getInstance().showTipsError(getResources().getString(R.string.gold_not_enough));
            }else if (mCoinNumInt < 50){//判断剩余优购币是否小于50
                TipsToast.getInstance().showTipsError(getResources().getString(R.string.gold_not_enough_50));
            }else {
               validationPhoneIsNull(phoneTag, phoneConfirm, phoneConfirmTag, password, passwordTag);
        }
        }
    }

    private void validationPhoneIsNull(String phoneTag, String phoneConfirm, String phoneConfirmTag, String password, String passwordTag) {
        // A value equal to the tag counts as empty, as in the other field checks.
        if (mPhone.equals(phoneTag)||mPhone.equals("")){
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.receiver_can_not_null));
        }else{
            validationPhoneIsRight(phoneConfirm, phoneConfirmTag, password, passwordTag);
        }
    }

    private void validationPhoneIsRight(String phoneConfirm, String phoneConfirmTag, String password, String passwordTag) {
        // Format checking is left to ValidationPhone.isMobileNO.
        if (ValidationPhone.isMobileNO(mPhone)){///判断手机号是否正确
            validationConfirmPhoneIsNull(phoneConfirm, phoneConfirmTag, password, passwordTag);
        }else{
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.is_not_phone));
        }
    }

    private void validationConfirmPhoneIsNull(String phoneConfirm, String phoneConfirmTag, String password, String passwordTag) {
        if (phoneConfirm.equals(phoneConfirmTag)||phoneConfirm.equals("")){//判断确认电话的输入框是否为空
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.confirm_receiver_can_not_null));
        }else{
            validationConfirmPhoneIsSame(phoneConfirm, password, passwordTag);
        }
    }

    private void validationConfirmPhoneIsSame(String phoneConfirm, String password, String passwordTag) {
        // Exact string comparison, so the two entries must match character for character.
        if (phoneConfirm.equals(mPhone)){//判断输入的两次手机号是否一致
            validationPhoneIsSelf(phoneConfirm, password, passwordTag);
        }else{
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.two_times_phone_not_same));
        }
    }

    private void validationPhoneIsSelf(String phoneConfirm, String password, String passwordTag) {
        // getDBMsg returns the stored member's phone, or an empty string when there is no login
        // info; an empty string never equals the non-empty confirmation here.
        if (phoneConfirm.equals(getDBMsg())){//不能给自己转优购积分
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.can_not_give_self));
        }else{
            validationPayPasswordIsNull(password, passwordTag);
        }
    }

    private void validationPayPasswordIsNull(String password, String passwordTag) {
        if (password.equals(passwordTag)||password.equals("")){//密码输入框的判断
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.pay_password_can_not_null));
        }else{
            // The user is asked to confirm only after every check passes; nothing is sent before
            // that.
            okOrCancle();
        }
    }

    //弹出提示框
    private void okOrCancle() {
        // OK sends the transfer and closes this dialog. The loading dialog shown by
        // saveDonateUGold then stays up until one of the HTTP callbacks closes it.
        final AlertDialog dlg = new AlertDialog(MyWalletOilGoldCoinGive.this);
        dlg.setMessage(this.getResources().getString(R.string.pay_order_confim_pay_message));
        dlg.setOkBtn(this.getResources().getString(R.string.dialog_btn_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDonateUGold();
                dlg.closeDlg();
            }
        });
        dlg.setCancelBtn(this.getResources().getString(R.string.dialog_btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.closeDlg();
            }
        });
        dlg.show();
    }

    /**
     * Reads the login info fresh from UserDBHelper and also stores it in mLoginInfo as a side
     * effect.
     */
    public String getDBMsg() {
        String strPhone = "";
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        mLoginInfo = userDBHelper.getLoginInfo();
        if (mLoginInfo != null) {
            MemberInfo memberInfo = mLoginInfo.getMember();
            strPhone = memberInfo.getPhone();
        }
        return strPhone;
    }

    //转赠
    public void saveDonateUGold() {
        // Without stored login info, nothing is sent and no loading dialog appears.
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        mLoginInfo = userDBHelper.getLoginInfo();
        if (mLoginInfo != null) {
            mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));

            mMemberId = mLoginInfo.getMemberid();
            // Values are read from the fields at the moment OK is pressed, and the password goes
            // into the request as typed.
            mCoinNo = mEtNumber.getText().toString();
            String phone = mEtPhone.getText().toString();
            String password = mEtPayPassword.getText().toString();
            final HttpDataRequest request = DaShengGas.getInstance().saveDonateUGold(mMemberId,mCoinNo,phone,password);
            // The result comes back to this activity through onHttpRecvOK or onHttpRecvError.
            TaskManager.startHttpDataRequset(request, this);
        }
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extInfo, Object result) {
        super.onHttpRecvOK(tag, extInfo, result);
        // The base class call above receives every tag; only the transfer reply is handled here.
        if(HttpTagDispatch.HttpTag.SAVE_DONATE_U_GOLD.equals(tag)) {
            ResponseRet responseRet = (ResponseRet) result;
            // A msgcode of 100 is treated as success; any other code shows the server's own
            // message from getMsg.
            if (responseRet.getMsgcode() == 100) {
                mLoadingDialog.closeDlg();
                // The local balance is updated before the success screen opens, so onResume shows
                // the reduced balance when the user comes back.
                saveData2Db();
                startActivity();
                TipsToast.getInstance().showTipsSuccess(getResources().getString(R.string.perfect_pay_alert_title));
            } else {
                mLoadingDialog.closeDlg();
                TipsToast.getInstance().showTipsError(responseRet.getMsg());
            }
        }
    }

    /**
     * Private overload with no arguments. The extra keys 'coinNO' and 'phone' must match what
     * MyWalletOilGoldCoinGiveSucess reads.
     */
    private void startActivity() {
        intent = new Intent(MyWalletOilGoldCoinGive.this, MyWalletOilGoldCoinGiveSucess.class);
        intent.putExtra("coinNO",mCoinNo);
        intent.putExtra("phone",mPhone);
        startActivity(intent);
    }

    /**
     * 保存优购币到本地
     */
    private void saveData2Db() {
        // Subtracts the transferred amount from the stored balance and saves it; a stored 200 and
        // an entered 50 give 150. mCoinNum is updated only when the caller supplied it, so later
        // transfers from this screen are checked against the new balance.
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();
        long uGoldNum = loginInfo.getuGoldNum();
        mCoinNo = mEtNumber.getText().toString();
        long sumUGoldNum = uGoldNum - Long.parseLong(mCoinNo);
        loginInfo.setuGoldNum(sumUGoldNum);
        userDBHelper.saveUserInfo(loginInfo);
        if (mCoinNum != null) {
            mCoinNum = String.valueOf(sumUGoldNum);
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode httpCode, String msg) {
        // Any failed request, whatever its tag, closes the loading dialog and shows the generic
        // connection error.
        mLoadingDialog.closeDlg();
        TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));
    }

    /**
     * Uses each field's tag as placeholder text. Gaining focus clears the hint when it equals the
     * tag or is empty; losing focus puts the tag back as the hint and runs isHaveGold. Each field
     * gets its own listener, so the tag and hint fields belong to that field alone.
     */
    private void edittextFocus(EditText editText){
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            private String tag;
            private String hint;
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(v instanceof EditText){
                    tag = v.getTag().toString();
                    EditText editText = (EditText) v;
                    hint = editText.getHint().toString();
                    if(!hasFocus){
                        if(tag.equals(hint)||("".equals(hint))){
                            editText.setHint(tag);
                            isHaveGold(editText);
                        }
                    }else{
                        if(tag.equals(hint)||("".equals(hint))){
                            editText.setHint("");
                        }
                    }
                }
            }
            //判断优购币数量是否够用
            private void isHaveGold(EditText editText) {
                // Checks only the field whose tag equals the input_coin_no string, and only when
                // the caller supplied a balance. It repeats the two limits of validationGoldNo as
                // an early warning when focus leaves, and it blocks nothing.
                if (mCoinNum != null&&tag.equals(getResources().getString(R.string.input_coin_no))){
                    mCoinNumInt = Long.parseLong(mCoinNum);
                    String inputCoinNo = editText.getText().toString();
                    String hint = editText.getHint().toString();
                    if(!inputCoinNo.equals(hint)&&!inputCoinNo.equals("")){
                        long inputCoinNoInt = Long.parseLong(inputCoinNo);
                        if (inputCoinNoInt > mCoinNumInt){
                            TipsToast.getInstance().showTipsError(getResources().getString(R.string.gold_not_enough));
                        }else if (mCoinNumInt < 50){
                            TipsToast.getInstance().showTipsError(getResources().getString(R.string.gold_not_enough_50));
                        }
                    }
                }
            }
        });
    }
}
