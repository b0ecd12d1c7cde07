/*
 * Asks the user for a payment password, checks it with a server request, and on success opens
 * InputCardNoActivity with request code 21 to go on binding a card. A tap on the next button reads
 * a partner user id from the runtime cache, passes the typed text through
 * PasswordUtil.entryPassword, and sends both through verifyPassword. A tap on the forget text
 * opens ForgetPasswordActivity instead. The bind-card type from the launching Intent is kept in a
 * field and passed to the next screen. When that screen returns RESULT_OK, this one also reports
 * RESULT_OK to its own caller and closes.
 */
package com.dorrafen.www.paymentcenter.bindcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.model.ResultCodeEnum;
import com.dorrafen.www.data.framework.request.DefaultErrorListener;
import com.dorrafen.www.data.framework.request.DefaultOnRequestStartListener;
import com.dorrafen.www.data.framework.request.DefaultOnRequestStopListener;
import com.dorrafen.www.data.request.VerifyPwdRequest;
import com.dorrafen.www.paymentcenter.AppContext;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.frameworks.app.BaseActivity;
import com.dorrafen.www.paymentcenter.util.PasswordUtil;
import com.yj.www.frameworks.widget.CusEditText;

/**
 * <pre>
 * Description:输入密码
 * 
 * </pre>
 */

public class ValidPasswordActivity extends BaseActivity implements View.OnClickListener {
    CusEditText mPasswordPge;
    Button mNextBtn;
    TextView mForgetTv;
    private int mBindCardType;
    private VerifyPwdRequest mVerifyPwdRequest;



    /**
     * The caller gets the outcome in its own onActivityResult under reqCode; bindCardType travels
     * as the "bindCardType" extra that onCreate reads back.
     */
    public static void launchForResult(Activity activity, int bindCardType , int reqCode) {
    	Intent intent=new Intent(activity, ValidPasswordActivity.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	intent.putExtra("bindCardType", bindCardType);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_bindcard_validpassword_activity);
        initViews();
        initEvents();
        // An Intent without the extra falls back to type 2.
        mBindCardType = getIntent().getIntExtra("bindCardType", 2);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK from the card-number screen started with code 21 closes this screen;
		// any other result, such as the user backing out, leaves it open for another try.
		if(21 == requestCode && Activity.RESULT_OK == resultCode) {
			if(1 == mBindCardType){
				
			} else if(2 == mBindCardType){
				
			}
			
			setResult(Activity.RESULT_OK);
			finish();
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The request code 21 must match the value checked in onActivityResult, or a finished bind
	 * will not close this screen.
	 */
	public void onVerifyPasswordSuccess() {
        InputCardNoActivity.launchForResult((Activity) getContext(), mBindCardType ,
                false, 21);
	}
    
    public void verifyPassword(String partnerUserId, String payPassword) {
        // Cancelling the previous Volley request before sending a new one means that, after
        // repeated taps, only the latest password's response is delivered and can open the next
        // screen.
        if (mVerifyPwdRequest != null) {
            mVerifyPwdRequest.cancel();
            mVerifyPwdRequest = null;
        }

        try {
            mVerifyPwdRequest = VerifyPwdRequest.create(partnerUserId, payPassword, new Response.Listener<BaseResponseModel>() {
                @Override
                public void onResponse(BaseResponseModel baseResponseModel) {
                    ResultCodeEnum resultCodeEnum = null;
                    try {
                        // valueOf throws on a code the enum does not name, on a null code, or when
                        // the response is null; the exception is logged and the null result then
                        // counts as a failure.
                        resultCodeEnum = ResultCodeEnum.valueOf(baseResponseModel.getResultCode());
                    } catch (Exception e) {
                        log.w(e);
                    }
                    if (resultCodeEnum == null
                            || resultCodeEnum != ResultCodeEnum.EXECUTE_SUCCESS) {
                        // The server's message is shown only when a response object exists;
                        // otherwise the failure passes without a toast.
                        if (baseResponseModel != null) {
                            toast(baseResponseModel.getResultMessage());
                        }
                        return;
                    }

                    onVerifyPasswordSuccess();

                }
            }, new DefaultErrorListener(this));
            mVerifyPwdRequest.setOnRequestStartListener(new DefaultOnRequestStartListener(this));
            mVerifyPwdRequest.setOnRequestStopListener(new DefaultOnRequestStopListener(this));

            executeRequest(mVerifyPwdRequest);
        } catch (RequestNetworkException e) {
            log.w(e);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == mNextBtn.getId()) {
            // Nothing is sent unless the password field reports itself valid.
            if (mPasswordPge.isValid()) {
                // The id is whatever an earlier step stored under this key; it may be null and is
                // passed on as is.
                String partnerUserId = (String) AppContext.getFromRuntimeCache("r_partner_user_id");
                String payPassword = PasswordUtil.entryPassword(mPasswordPge.getText().toString());

                verifyPassword(partnerUserId, payPassword);
            }

        }else if (v.getId() == mForgetTv.getId()) {  // 修改密码
            ForgetPasswordActivity.launch(getContext());
        }
    }

    private void initEvents() {
        mNextBtn.setOnClickListener(this);
        mForgetTv.setOnClickListener(this);
    }

    private void initViews() {
        mPasswordPge = (CusEditText) findView(R.id.paymentcenter_bindcard_validpassword_activity_password_pge);
        mNextBtn = (Button) findView(R.id.paymentcenter_next_btn);
        mForgetTv = (TextView)findView(R.id.paymentcenter_bindcard_validpassword_activity_forget_tv);
    }

}
