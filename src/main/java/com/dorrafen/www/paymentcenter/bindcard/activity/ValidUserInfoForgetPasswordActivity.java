/*
 * Collects name, certificate number and mobile number for one bound card to start a quick-pay
 * forgotten-password flow, then hands off to mobile verification. The card comes from the launch
 * intent, else from the bind-card cache entry whose id is stored under "r_bind_card", and can be
 * swapped by picking another card in a child screen. onNextClick validates the inputs, generates a
 * trade number into mTradeNo and calls forgetPwd. On success, onForgetPwdSuccess starts mobile
 * verification with that same trade number, and an OK result from it finishes this screen with OK.
 */
package com.dorrafen.www.paymentcenter.bindcard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.model.ResultCodeEnum;
import com.dorrafen.www.data.framework.request.DefaultErrorListener;
import com.dorrafen.www.data.framework.request.DefaultOnRequestStartListener;
import com.dorrafen.www.data.framework.request.DefaultOnRequestStopListener;
import com.dorrafen.www.data.model.BindCard;
import com.dorrafen.www.data.request.ForgetPwdRequest;
import com.dorrafen.www.paymentcenter.AppContext;
import com.dorrafen.www.paymentcenter.cache.CacheManager;
import com.dorrafen.www.paymentcenter.util.StringUtil;

/**
 * 快捷支付忘记密码
 */
public class ValidUserInfoForgetPasswordActivity extends BaseValidUserInfoActivity {
    /**
     * 绑卡模型Serializable
     */
    public static final String ARGS_BIND_CARD = "bindCard";
    /**
     * Request codes that onActivityResult uses to tell a card-picker result from a
     * mobile-verification result, so the two must differ.
     */
    private static final int REQ_BIND_CARD = 0x0B;
    private static final int REQ_VALID_MOBILE = 0x0C;

    /**
     * Kept so that a new submission can cancel the request still in flight from a previous one.
     */
    private ForgetPwdRequest mForgetPwdRequest;

    private BindCard mBindCard;
    /**
     * Set anew on each valid onNextClick and read again by onForgetPwdSuccess, so the verification
     * step carries the trade number the server just accepted.
     */
    private String mTradeNo;

    public static void launch(Context context, BindCard bindCard){
        Intent intent = new Intent(context, ValidUserInfoForgetPasswordActivity.class);
        // CLEAR_TOP clears any activities above an existing instance of this screen in the task
        // instead of stacking another copy above them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra(ARGS_BIND_CARD, bindCard);

        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The intent extra wins, and the cache lookup below runs only when the extra is missing or
        // holds null.
        Bundle args = getIntent().getExtras();
        if(args != null && args.containsKey(ARGS_BIND_CARD)){
            mBindCard = (BindCard)args.getSerializable(ARGS_BIND_CARD);

            setCardInfo(mBindCard);
        }
        if(mBindCard == null){
            // "r_bind_card" holds a cache id that BindCardsListFragment writes when it learns or
            // changes the default card, so this falls back to the current default card.
            String cardKey = (String)AppContext.getFromRuntimeCache("r_bind_card");
            mBindCard = CacheManager.getBindCardCache().get(cardKey);

            setCardInfo(mBindCard);
        }

        // This flow only needs editable name, number and mobile fields, so protocol, extra card
        // details, read-only user info and certificate validity are hidden.
        mProtocolContainerLl.setVisibility(View.GONE);

        mCardMoreInfoLl.setVisibility(View.GONE);

        mUserInfoDetailContainerLl.setVisibility(View.GONE);
        mUserInfoInputContainerLl.setVisibility(View.VISIBLE);
        mCertValidDateContainerLl.setVisibility(View.GONE);


        // The cached real name is shown as a hint in front of the prompt to enter the full name,
        // not as prefilled text.
        String realName = (String)AppContext.getFromRuntimeCache("r_real_name");

        mRealNameCet.setHint(String.format("%s(请输入完整姓名)", realName));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A card-picker result replaces the card only if it is OK and carries the bind-card extra.
        // Any other result keeps the current card.
        if(REQ_BIND_CARD == requestCode && Activity.RESULT_OK == resultCode && data != null && data.hasExtra(ARGS_BIND_CARD)){
            mBindCard = (BindCard)data.getSerializableExtra(ARGS_BIND_CARD);
            setCardInfo(mBindCard);

            // Hidden again after setCardInfo, so this screen keeps its reduced layout after a card
            // change.
            mCardMoreInfoLl.setVisibility(View.GONE);

        }else if(REQ_VALID_MOBILE == requestCode && Activity.RESULT_OK == resultCode){
            // Verification completed, so OK is passed on to this screen's caller and the screen
            // closes.
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * Sends the trade number from the last submission and the mobile currently typed. The activity
     * cast allows a start for result under REQ_VALID_MOBILE.
     */
    public void onForgetPwdSuccess() {
        //验证手机号流程
        ValidMobileForgetPasswordActivity.launchForResult(
                (Activity) getContext(),
                mTradeNo,
                mMobileCet.getText().toString(),
                REQ_VALID_MOBILE);
    }
    public void forgetPwd(String tradeNo, String pactNo, String realName, String certNo, String mobileNo){
        // Cancelling first means only the latest submission's response can trigger navigation or a
        // toast.
        if(mForgetPwdRequest != null){
            mForgetPwdRequest.cancel();
            mForgetPwdRequest = null;
        }

        try {
            mForgetPwdRequest = ForgetPwdRequest.create(
                    tradeNo,
                    pactNo,
                    realName,
                    certNo,
                    mobileNo,
                    new Response.Listener<BaseResponseModel>(){

                        @Override
                        public void onResponse(BaseResponseModel baseResponseModel) {

                            // Success means the result code equals the string form of
                            // EXECUTE_SUCCESS. Otherwise the server's message is toasted, or a
                            // fixed retry message when the response is null.
                            if(baseResponseModel != null && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(baseResponseModel.getResultCode())){
                                onForgetPwdSuccess();
                            }else{
                                String message = baseResponseModel == null? "申请忘记密码失败，请重试" : baseResponseModel.getResultMessage();
                                toast(message);
                            }

                        }
                    },
                    new DefaultErrorListener(this)
            );
            // The default start and stop listeners are attached before execution so they cover the
            // whole request.
            mForgetPwdRequest.setOnRequestStartListener(new DefaultOnRequestStartListener(this));
            mForgetPwdRequest.setOnRequestStopListener(new DefaultOnRequestStopListener(this));
            executeRequest(mForgetPwdRequest);
        } catch (RequestNetworkException e) {
            log.w(e);
            toast("网络异常，请检查网络后重试");
        }
    }




    @Override
    public void onNextClick() {
        // Without a card there is no pact number to send, so nothing is submitted.
        if(mBindCard == null){
            toast("参数错误");
            return;
        }

        // Because of the &&, checks stop at the first invalid field. For example, an invalid name
        // means isValid is never called on the card and mobile fields.
        boolean isLegal = true;
        isLegal = isLegal && mRealNameCet.isValid();
        isLegal = isLegal && mCardNoCet.isValid();
        isLegal = isLegal && mMobileCet.isValid();

        if(isLegal){
            mTradeNo = StringUtil.genTradeNo();
            // The text of mCardNoCet is upper-cased and sent in the certificate-number position.
            forgetPwd(
                    mTradeNo,
                    mBindCard.getPactNo(),
                    mRealNameCet.getText().toString(),
                    mCardNoCet.getText().toString().toUpperCase(),
                    mMobileCet.getText().toString());
        }
    }

    @Override
    public void onInputUserInfoClick() {
        ChangeUserInfoActivity.launch(getContext());
    }

    @Override
    public void onCardClick() {
        // Opens the card chooser for a result, which comes back under REQ_BIND_CARD.
        ForgetPasswordActivity.launchForResult(this, REQ_BIND_CARD);
    }
}
