/*
 * Shows the outcome of a bind-card attempt. Callers start it through one of two static launchers,
 * which put a success flag and the card details into intent extras and start it for a result with
 * a request code. onCreate copies each extra that is present into a field, then shows either the
 * success layout, whose text depends on whether this is the first bind, or the failure layout with
 * the error message. finish always sets RESULT_OK, so the caller receives the same result code
 * whether the bind succeeded or failed.
 */
package com.dorrafen.www.paymentcenter.bindcard.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.frameworks.app.BaseActivity;
import com.dorrafen.www.paymentcenter.util.BindCardUtil;
import com.yj.www.frameworks.app.CustomDialog;

/**
 * 绑卡结果Activity
 *
 */

public class BindCardResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These keys are written by both launchers and read in onCreate, so renaming one means
     * changing both sides.
     */
    public static final String ARGS_RESULT_STATE = "resultState";
    public static final String ARGS_RESULT_MESSAGE = "resultMessage";
    public static final String ARGS_CARD_TYPE = "cardType";
    public static final String ARGS_USER_NAME = "userName";
    public static final String ARGS_BANK_NAME = "bankName";
    public static final String ARGS_CARD_NO = "cardNo";
    public static final String ARGS_IS_FIRST_BIND = "isFirstBind";
    private boolean mState;
    private String mResultMessage;
    private String mCardType;
    private String mUserName;
    private String mBankName;
    private String mCardNo;
    private boolean mIsFirstBind;

    /**
     * The success path includes the user name, which the first-bind dialog shows, but no result
     * message.
     */
    public static void launchSuccessForResult(Activity context, String userName, String cardType, String bankName, String cardNo, boolean isFirstBind, int reqCode) {
        Intent intent = new Intent(context, BindCardResultActivity.class);
        // CLEAR_TOP means that if this activity is already in the task, the activities above it
        // are removed instead of a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(BindCardResultActivity.ARGS_RESULT_STATE, true);
        intent.putExtra(BindCardResultActivity.ARGS_CARD_TYPE, cardType);
        intent.putExtra(BindCardResultActivity.ARGS_USER_NAME, userName);
        intent.putExtra(BindCardResultActivity.ARGS_BANK_NAME, bankName);
        intent.putExtra(BindCardResultActivity.ARGS_CARD_NO, cardNo);
        intent.putExtra(BindCardResultActivity.ARGS_IS_FIRST_BIND, isFirstBind);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * The failure path carries the message but no user name, so mUserName stays null on failure.
     */
    public static void launchFailureForResult(Activity context, String cardType, String bankName, String cardNo, boolean isFirstBind, String failureMessage, int reqCode) {
        Intent intent = new Intent(context, BindCardResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(BindCardResultActivity.ARGS_RESULT_STATE, false);
        intent.putExtra(BindCardResultActivity.ARGS_RESULT_MESSAGE, failureMessage);
        intent.putExtra(BindCardResultActivity.ARGS_CARD_TYPE, cardType);
        intent.putExtra(BindCardResultActivity.ARGS_BANK_NAME, bankName);
        intent.putExtra(BindCardResultActivity.ARGS_CARD_NO, cardNo);
        intent.putExtra(BindCardResultActivity.ARGS_IS_FIRST_BIND, isFirstBind);
        context.startActivityForResult(intent, reqCode);
    }

    /** 成功布局 */
    LinearLayout mSuccessContainerLl;
    /** 成功提示语 */
    TextView mSuccessMessageTv;
    /** 成功提示语1 */
    TextView mSuccessMessage1Tv;
    /** 失败布局 */
    LinearLayout mFailureContainerLl;
    /** 失败提示语 */
    TextView mFailureMessageTv;
    /** 确定按钮 */
    Button mOkBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_bindcard_bindcardresult_activity);
        initViews();
        initEventsAfterInitViews();
        // Each field is set only when its key is present. If the state key is missing, mState
        // stays false and the failure layout is shown.
        Bundle args = getIntent().getExtras();
        if(args != null && args.containsKey(ARGS_RESULT_STATE)) {
            mState = args.getBoolean(ARGS_RESULT_STATE);
        }
        if(args != null && args.containsKey(ARGS_RESULT_MESSAGE)) {
            mResultMessage = args.getString(ARGS_RESULT_MESSAGE);
        }
        if(args != null && args.containsKey(ARGS_CARD_NO)) {
            mCardNo = args.getString(ARGS_CARD_NO);
        }
        if(args != null && args.containsKey(ARGS_USER_NAME)) {
            mUserName = args.getString(ARGS_USER_NAME);
        }
        if(args != null && args.containsKey(ARGS_CARD_TYPE)) {
            mCardType = args.getString(ARGS_CARD_TYPE);
        }
        if(args != null && args.containsKey(ARGS_BANK_NAME)) {
            mBankName = args.getString(ARGS_BANK_NAME);
        }
        if(args != null && args.containsKey(ARGS_IS_FIRST_BIND)) {
            mIsFirstBind = args.getBoolean(ARGS_IS_FIRST_BIND);
        }
        if(mState) {
            mSuccessContainerLl.setVisibility(View.VISIBLE);
            mFailureContainerLl.setVisibility(View.GONE);
            if(mIsFirstBind) {
                // The inserted text is the bank name, then the trailing card digits in
                // parentheses, then the card type name. For example, bank B, digits 1234 and type
                // name T give "B(1234)T". The result is formatted into an HTML string resource and
                // parsed with Html.fromHtml.
                mSuccessMessageTv.setText(Html.fromHtml(String.format(getString(R.string.paymentcenter_bindcard_bindcardresult_activity_successMessage), mBankName + "(" + BindCardUtil.getCardNoLast(mCardNo) + ")" + BindCardUtil.getCardTypeName(mCardType))));
                mSuccessMessageTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On a first bind, tapping the success message opens the screen for
                        // changing user information.
                        ChangeUserInfoActivity.launch(getContext());
                    }
                });
                mSuccessMessage1Tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog is built on every tap here, unlike the cached dialogs in
                        // the base screens.
                        CustomDialog.Builder b = new CustomDialog.Builder(getContext());
                        b.setTitle(R.string.paymentcenter_bindcard_bindcardresult_activity_message_title);
                        b.setMessage(Html.fromHtml(String.format(getString(R.string.paymentcenter_bindcard_bindcardresult_activity_message), mUserName)));
                        b.setPositiveButton(R.string.paymentcenter_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        b.create().show();
                    }
                });
            }else {
                // Later binds use a different message resource, and neither text view gets a click
                // listener.
                mSuccessMessageTv.setText(Html.fromHtml(String.format(getString(R.string.paymentcenter_bindcard_bindcardresult_activity_successMessage1), mBankName + "(" + BindCardUtil.getCardNoLast(mCardNo) + ")" + BindCardUtil.getCardTypeName(mCardType))));
            }
        }else {
            // A null or empty failure message is replaced by the fixed text 未知错误.
            if(TextUtils.isEmpty(mResultMessage)) {
                mResultMessage = "未知错误";
            }
            mFailureMessageTv.setText(mResultMessage);
            mSuccessContainerLl.setVisibility(View.GONE);
            mFailureContainerLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        // The result is RESULT_OK on every path through finish, including the OK button,
        // regardless of mState.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Only the OK button registers this listener, so any click here closes the screen.
        finish();
    }

    private void initEventsAfterInitViews() {
        mOkBtn.setOnClickListener(this);
    }

    private void initViews() {
        mSuccessContainerLl = (LinearLayout) findView(R.id.paymentcenter_bindcard_bindcardresult_activity_successContainer_ll);
        mSuccessMessageTv = (TextView) findView(R.id.paymentcenter_bindcard_bindcardresult_activity_successMessage_tv);
        mSuccessMessage1Tv = (TextView) findView(R.id.paymentcenter_bindcard_bindcardresult_activity_successMessage1_tv);
        mFailureContainerLl = (LinearLayout) findView(R.id.paymentcenter_bindcard_bindcardresult_activity_failureContainer_ll);
        mFailureMessageTv = (TextView) findView(R.id.paymentcenter_bindcard_bindcardresult_activity_failureMessage_tv);
        // Unlike the other views, the OK button uses a shared id without this screen's prefix.
        mOkBtn = (Button) findView(R.id.paymentcenter_ok_btn);
    }
}
