/*
 * Collects or confirms the user's identity and card details before a bank card is bound, then
 * submits them to one of two requests. `launchForResult` passes a card number and `SupportedBank`,
 * and `onCreate` rejects the launch if either is missing. `onCreate` then reads the partner user
 * id, default real name and mobile from the runtime cache, restores a saved form, and chooses
 * between an input form and a read-only name from `isNeedUserInfo`. `onNextClick` validates the
 * form and calls `registerAndSign` or `addBankCard`. Both request listeners end in
 * `onRegisterAndSignSuccess`, whose OK result under request code 21 finishes this screen with
 * `RESULT_OK`. `onDestroy` writes the form into the bind-card cache, and the next `onCreate` reads
 * it back.
 */
package com.dorrafen.www.paymentcenter.bindcard.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.ResultCodeEnum;
import com.dorrafen.www.data.framework.request.DefaultErrorListener;
import com.dorrafen.www.data.framework.request.DefaultOnRequestStartListener;
import com.dorrafen.www.data.framework.request.DefaultOnRequestStopListener;
import com.dorrafen.www.data.model.MobileAddBankCardResponseModel;
import com.dorrafen.www.data.model.QueryUserInfoResponseModel;
import com.dorrafen.www.data.model.RegisterAndSignResponseModel;
import com.dorrafen.www.data.model.SupportedBank;
import com.dorrafen.www.data.request.MobileAddBankCardRequest;
import com.dorrafen.www.data.request.RegisterAndSignRequest;
import com.dorrafen.www.paymentcenter.AppContext;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.WebviewActivity;
import com.dorrafen.www.paymentcenter.cache.CacheManager;
import com.dorrafen.www.paymentcenter.frameworks.app.BaseActivity;
import com.dorrafen.www.paymentcenter.model.BindCardUserInfo;
import com.dorrafen.www.paymentcenter.util.BindCardUtil;
import com.yj.www.frameworks.app.CustomDialog;
import com.yj.www.frameworks.tools.DeviceUtil;
import com.yj.www.frameworks.utils.IdCards;
import com.yj.www.frameworks.widget.CusEditText;
import com.yj.www.frameworks.widget.DatetimeEditText;

import java.text.ParseException;
import java.util.Date;

/**
 * 验证用户信息界面
 *
 */
public class ValidUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys written by `launchForResult` and read back in `onCreate`; both extras are
     * required or the screen closes.
     */
    public static final String ARGS_CARD_NO            = "cardNo";
    public static final String ARGS_SUPPORTED_BANK     = "supportedBank";
    /**
     * Request code for `InputUserInfoActivity`; its result replaces `mBindCardUserInfo` in
     * `onActivityResult`.
     */
    private static final int   REQ_INPUT_USER_INFO     = 11;
    private String             mCardNo;
    private SupportedBank      mSupportedBank;
    /**
     * Read from the runtime cache in `onCreate` and sent unchanged with both the register and the
     * add-card request.
     */
    private String             mPartnerUserId;

    /**
     * Each request field is cancelled and cleared at the start of the next call to its method, so
     * repeated taps on next leave at most one request of each kind in flight.
     */
    private RegisterAndSignRequest  mRegisterAndSignRequest;
    private MobileAddBankCardRequest mMobileAddBankCardRequest;

    /**
     * View fields are bound in `initViews`, which `onCreate` calls only after the intent extras
     * pass their check.
     */
    LinearLayout     mCardContainerLl;
    TextView         mCardTv;
    LinearLayout     mCardMoreInfoLl;
    CusEditText      mCvv2Cet;
    CusEditText      mValidDateCet;
    LinearLayout     mUserInfoDetailContainerLl;
    TextView         mRealNameTv;
    LinearLayout     mUserInfoInputContainerLl;
    CusEditText      mRealNameCet;
    ImageView        mNoticeIv;
    ImageView        mNotice1Iv;
    CusEditText      mCardNoCet;
    CusEditText      mMobileCet;
    DatetimeEditText mCertValidDateDet;
    CheckBox         mCertValidDateLongCb;
    CheckBox         mAgreementCb;
    TextView         mProtocolTv;
    Button           mNextBtn;
    /**
     * Computed once in `onCreate` from the bank code and card type; when false, the CVV2 and
     * valid-date inputs are hidden and `onNextClick` skips their validation.
     */
    private boolean                  isCardMoreInfo; //是否需要补充card信息
    private Dialog                   mNoticeDialog; //提示对话框
    /**
     * Also replaced by `registerAndSign` with the values it submits, and merged with the form
     * fields and cached in `onDestroy`.
     */
    private BindCardUserInfo         mBindCardUserInfo; //前去绑卡时，用户信息输入界面中输入的用户信息
    private String             mDefaultRealName; //默认实名,若存空字符串，表示未实名
    private String             mDefaultMobile; //默认手机

    public ValidUserInfoActivity() {
    }

    /**
     * `FLAG_ACTIVITY_CLEAR_TOP` makes an existing instance in the task clear the activities above
     * it. The caller's `reqCode` receives `RESULT_OK` once the mobile-validation step that follows
     * succeeds.
     */
    public static void launchForResult(Activity activity,String cardNo,SupportedBank supportedBank,int reqCode){
        Intent it = new Intent(activity,ValidUserInfoActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.putExtra(ARGS_CARD_NO,cardNo);
        it.putExtra(ARGS_SUPPORTED_BANK,supportedBank);
        activity.startActivityForResult(it,reqCode);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_bindcard_validuserinfo_activity);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.containsKey(ARGS_CARD_NO)){
            mCardNo = bundle.getString(ARGS_CARD_NO);
        }
        if(bundle != null && bundle.containsKey(ARGS_SUPPORTED_BANK)){
            mSupportedBank = (SupportedBank)bundle.getParcelable(ARGS_SUPPORTED_BANK);
        }

        // Returning here skips `initViews`, so every view field stays null; `onDestroy` relies on
        // that to skip saving.
        if(mCardNo == null || mSupportedBank == null){
            toast("参数错误");
            finish();
            return;
        }

        // Runtime-cache values are cast to `String`, so a missing key simply yields null, and a
        // null real name makes `isNeedUserInfo` true.
        mPartnerUserId = (String) AppContext.getFromRuntimeCache("r_partner_user_id");
        mDefaultRealName = (String)AppContext.getFromRuntimeCache("r_real_name");
        mDefaultMobile = (String)AppContext.getFromRuntimeCache("r_mobile");

        initViews();
        initEventsAfterInitViews();

        // Builds the card label from the bank name, the card type's display name and the tail of
        // the card number, separated by fixed spaces.
        mCardTv.setText(String.format("%s   %s(尾号  %s)",
                mSupportedBank.getBankName(),
                BindCardUtil.getCardTypeName(mSupportedBank.getCardType()),
                BindCardUtil.getCardNoLast(mCardNo)));

        // The key was stored by an earlier instance's `onDestroy`. The restored object only
        // refills the views and is not kept in `mBindCardUserInfo`, so the first `registerAndSign`
        // call treats it as absent.
        String bindCardUserInfoKey = (String)AppContext.getFromRuntimeCache("r_bind_card_user_info");
        BindCardUserInfo bindCardUserInfo = CacheManager.getBindCardUserInfoCache().get(bindCardUserInfoKey);
        showBindCardUserInfo(bindCardUserInfo);

        // No default real name means the user is not yet real-named, so the editable identity form
        // is shown instead of the read-only name.
        if(isNeedUserInfo()){
            mUserInfoDetailContainerLl.setVisibility(View.GONE);
            mUserInfoInputContainerLl.setVisibility(View.VISIBLE);
        }else{
            mRealNameTv.setText(mDefaultRealName);
            mUserInfoDetailContainerLl.setVisibility(View.VISIBLE);
            mUserInfoInputContainerLl.setVisibility(View.GONE);
        }

        // The cached default mobile is used only when no saved form was restored above.
        if(bindCardUserInfo == null){
            mMobileCet.setText(mDefaultMobile);
        }

        // Banks and card types that need more data show the CVV2 and card valid-date section.
        isCardMoreInfo = BindCardUtil.isBindCardNeedMoreInfo(
                mSupportedBank.getBankCode(),
                mSupportedBank.getCardType());

        if(isCardMoreInfo){
            mCardMoreInfoLl.setVisibility(View.VISIBLE);
        }else{
            mCardMoreInfoLl.setVisibility(View.GONE);
        }

    }

    /**
     * Persists whatever the user typed so a later instance can restore it; fields such as gender
     * or address already held in `mBindCardUserInfo` are kept, and only the four form fields are
     * overwritten.
     */
    @Override
    public void onDestroy() {
        //参数错误时界面未初始化，无需保存
        if(mRealNameCet != null){
            if(mBindCardUserInfo == null){
                mBindCardUserInfo = new BindCardUserInfo();
            }
            mBindCardUserInfo.setRealName(mRealNameCet.getText().toString());
            mBindCardUserInfo.setCertNo(mCardNoCet.getText().toString());
            mBindCardUserInfo.setCertValidDate(mCertValidDateDet.getText().toString());
            mBindCardUserInfo.setMobile(mMobileCet.getText().toString());
            // The id is taken before `put` and stored under the key `onCreate` reads, pairing the
            // runtime cache with the bind-card cache.
            AppContext.putRuntimeCache("r_bind_card_user_info", CacheManager.getBindCardUserInfoCache().getId(mBindCardUserInfo));
            CacheManager.getBindCardUserInfoCache().put(mBindCardUserInfo);
        }

        // The lazily built dialog is dismissed before the window goes away so it is not left
        // attached to a destroyed activity.
        if(mNoticeDialog != null && mNoticeDialog.isShowing()){
            mNoticeDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Handles two request codes: `REQ_INPUT_USER_INFO` from the notice dialog, and 21 from
     * `onRegisterAndSignSuccess`.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(REQ_INPUT_USER_INFO == requestCode
                && Activity.RESULT_OK == resultCode
                && data != null
                && data.hasExtra("bindCardUserInfo")){
            // Keeping the returned object in the field lets the next `registerAndSign` call reuse
            // its gender, country, certificate type, address, phone and profession.
            mBindCardUserInfo = (BindCardUserInfo)data.getSerializableExtra("bindCardUserInfo");
            showBindCardUserInfo(mBindCardUserInfo);
        }else if(21 == requestCode && Activity.RESULT_OK == resultCode){
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True for a null or empty default real name; it drives the layout, which fields `onNextClick`
     * validates, and whether the register or the add-card request is sent.
     */
    public boolean isNeedUserInfo(){
        return TextUtils.isEmpty(mDefaultRealName);
    }

    /**
     * Null input is ignored, so callers can pass a cache miss directly.
     */
    public void showBindCardUserInfo(BindCardUserInfo bindCardUserInfo){
        if(bindCardUserInfo != null) {
            mRealNameCet.setText(bindCardUserInfo.getRealName());
            mCardNoCet.setText(bindCardUserInfo.getCertNo());
            // A stored date equal to the long-term text ticks the checkbox. Otherwise the box is
            // unticked before the date is written, because unticking a ticked box clears the field
            // through its listener and would wipe a date written first.
            if(getString(R.string.paymentcenter_longTimeValid).equals(bindCardUserInfo.getCertValidDate())){
                mCertValidDateLongCb.setChecked(true);
                mCertValidDateDet.setText(R.string.paymentcenter_longTimeValid);
            }else{
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText(bindCardUserInfo.getCertValidDate());
            }
            // Falls back to the phone field when mobile is null, which is the case for objects
            // built in InputUserInfoActivity because they never set a mobile.
            mMobileCet.setText(bindCardUserInfo.getMobile() == null ? bindCardUserInfo.getPhone():bindCardUserInfo.getMobile());
        }
    }

    /**
     * The mobile passed on is read from the field when the response arrives, not the value that
     * was submitted. `isRegister` is true after `registerAndSign` and false after `addBankCard`.
     */
    public void onRegisterAndSignSuccess(String pactNo,String cardType,String bankName,String cardNo,boolean isRegister){
        ValidMobileActivity.launchForResult((Activity)getContext(),
                cardType,
                bankName,
                cardNo,
                mMobileCet.getText().toString(),
                pactNo,
                isRegister, 21);
    }

    /**
     * Sends the full identity set for a user without a real name, reusing values from an earlier
     * `BindCardUserInfo` where the rules below allow.
     */
    public void registerAndSign(final String partnerUserId,String realName,String certNo, final String mobile, final String certValidaDate,final String cardNo,String cvv2,String validDate){
        if(mRegisterAndSignRequest != null){
            mRegisterAndSignRequest.cancel();
            mRegisterAndSignRequest = null;
        }

        // The ID card is parsed on every call, and its gender and birthplace are used unless an
        // earlier BindCardUserInfo holds the same certificate number.
        IdCards.IdCardInfo idCardInfo = IdCards.parseIdCard(certNo);//身份证解析
        // Case-insensitive so an earlier lowercase check character still matches the upper-cased
        // number from `onNextClick`; false when there is no earlier object.
        final boolean sameCert = mBindCardUserInfo != null && certNo.equalsIgnoreCase(mBindCardUserInfo.getCertNo());
        // True only when the earlier phone differs from the earlier mobile. After a previous call
        // stored phone and mobile as the same value A, it is false, so a newly typed mobile
        // becomes the phone as well.
        final boolean ownPhone = mBindCardUserInfo != null && !TextUtils.equals(mBindCardUserInfo.getPhone(), mBindCardUserInfo.getMobile());

        final String gender;
        final String country;
        final String certType;
        final String address;
        final String profession;
        final String phone;

        // With no earlier BindCardUserInfo, these values come from the ID card or are fixed:
        // country, certificate type and profession, with phone equal to mobile. Otherwise they
        // are taken from the object received from InputUserInfoActivity or built by a previous
        // call, except that gender and address follow a changed ID card, and a phone that was the
        // previous attempt's mobile follows the mobile.
        if(!sameCert){
            gender = idCardInfo.getGender();
        }else{
            gender = mBindCardUserInfo.getGender();
        }
        if(mBindCardUserInfo == null){
            country = "中国";
        }else{
            country = mBindCardUserInfo.getCountry();
        }
        if(mBindCardUserInfo == null){
            certType = "身份证";
        }else{
            certType = mBindCardUserInfo.getCertType();
        }
        if(!ownPhone){
            phone = mobile;
        }else{
            phone = mBindCardUserInfo.getPhone();
        }
        if(!sameCert){
            address = idCardInfo.getBirthplace();
        }else{
            address = mBindCardUserInfo.getAddress();
        }
        if(mBindCardUserInfo == null){
            profession = "COMPUTER";
        }else{
            profession = mBindCardUserInfo.getProfession();
        }
        // Device id and SIM value are read fresh on each call and sent with the request.
        String deviceId = DeviceUtil.getDeviceId();
        String devSubscriberId = DeviceUtil.getSim();

        // Replaced with a fresh object on every call. A retry therefore starts from the previous
        // attempt's object, and the success listener reads the values captured here.
        mBindCardUserInfo = new BindCardUserInfo();
        mBindCardUserInfo.setRealName(realName);
        mBindCardUserInfo.setGender(gender);
        mBindCardUserInfo.setCountry(country);
        mBindCardUserInfo.setCertType(certType);
        mBindCardUserInfo.setCertNo(certNo);
        mBindCardUserInfo.setCertValidDate(certValidaDate);
        mBindCardUserInfo.setAddress(address);
        mBindCardUserInfo.setPhone(phone);
        mBindCardUserInfo.setMobile(mobile);
        mBindCardUserInfo.setProfession(profession);

        try {
            // A `RequestNetworkException` from `create` is only logged, so the user gets no toast
            // and no request is sent.
            mRegisterAndSignRequest = RegisterAndSignRequest.create(
                    partnerUserId,
                    cardNo,
                    realName,
                    certNo,
                    certValidaDate,
                    mobile,
                    gender,
                    country,
                    certType,
                    phone,
                    address,
                    profession,
                    deviceId,
                    devSubscriberId,
                    cvv2,
                    validDate,
                    new Response.Listener<RegisterAndSignResponseModel>() {
                        @Override
                        public void onResponse(RegisterAndSignResponseModel registerAndSignResponseModel) {
                            // A null response and a result code other than `EXECUTE_SUCCESS` both
                            // stop here with a toast; only success continues to the cache and the
                            // next screen.
                            if(registerAndSignResponseModel == null){
                                toast("申请签约失败");
                            }else if(!ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(registerAndSignResponseModel.getResultCode())){
                                toast(registerAndSignResponseModel.getResultMessage());
                            }else{
                                //表示签约成功
                                QueryUserInfoResponseModel userInfo = new QueryUserInfoResponseModel();
                                userInfo.setPartnerUserId(partnerUserId);
                                userInfo.setRealName(mBindCardUserInfo.getRealName());
                                userInfo.setGender(mBindCardUserInfo.getGender());
                                userInfo.setCountry(mBindCardUserInfo.getCountry());
                                userInfo.setCertType(mBindCardUserInfo.getCertType());
                                userInfo.setCertNo(mBindCardUserInfo.getCertNo());
                                userInfo.setCertNoValidDate(mBindCardUserInfo.getCertValidDate());
                                userInfo.setAddress(mBindCardUserInfo.getAddress());
                                userInfo.setPhone(mBindCardUserInfo.getPhone());
                                userInfo.setProfession(mBindCardUserInfo.getProfession());
                                AppContext.putRuntimeCache("r_user_info", CacheManager.getUserInfoCache().getId(userInfo));
                                CacheManager.getUserInfoCache().put(userInfo);

                                // `true` marks this as the register path for the mobile-validation
                                // screen.
                                onRegisterAndSignSuccess(
                                        registerAndSignResponseModel.getPactNo(),
                                        mSupportedBank.getCardType(),
                                        mSupportedBank.getBankName(),
                                        mCardNo,
                                        true);
                            }
                        }

                    }, new DefaultErrorListener(getContext()));
            // Start and stop listeners are attached before `executeRequest`, so they are in place
            // for the whole request.
            mRegisterAndSignRequest.setOnRequestStartListener(new DefaultOnRequestStartListener(getContext()));
            mRegisterAndSignRequest.setOnRequestStopListener(new DefaultOnRequestStopListener(getContext()));
            executeRequest(mRegisterAndSignRequest);
        } catch (RequestNetworkException e) {
            log.w(e);
        }
    }

    /**
     * Path for an already real-named user: only the card, mobile, CVV2, valid date and partner
     * user id are sent, with no identity fields.
     */
    public void addBankCard(final String partnerUserId, final String mobile,final String cardNo,String cvv2,String validDate){
        if(mMobileAddBankCardRequest != null){
            mMobileAddBankCardRequest.cancel();
            mMobileAddBankCardRequest = null;
        }

        String userId = null;

        try {
            mMobileAddBankCardRequest = MobileAddBankCardRequest.create(
                    userId,
                    cardNo,
                    mobile,
                    cvv2,
                    validDate,
                    partnerUserId,
                    new Response.Listener<MobileAddBankCardResponseModel>() {
                        @Override
                        public void onResponse(MobileAddBankCardResponseModel mobileAddBankCardResponseModel) {
                            // Same outcome handling as the register listener, but no user info is
                            // cached and `isRegister` is false.
                            if(mobileAddBankCardResponseModel == null){
                                toast("申请签约失败");
                            }else if(!ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(mobileAddBankCardResponseModel.getResultCode())){
                                toast(mobileAddBankCardResponseModel.getResultMessage());
                            }else{
                                //表示签约成功
                                onRegisterAndSignSuccess(
                                        mobileAddBankCardResponseModel.getPactNo(),
                                        mSupportedBank.getCardType(),
                                        mSupportedBank.getBankName(),
                                        mCardNo,
                                        false);
                            }
                        }

                    }, new DefaultErrorListener(this));
            mMobileAddBankCardRequest.setOnRequestStartListener(new DefaultOnRequestStartListener(this));
            mMobileAddBankCardRequest.setOnRequestStopListener(new DefaultOnRequestStopListener(this));
            executeRequest(mMobileAddBankCardRequest);
        } catch (RequestNetworkException e) {
            log.w(e);
        }
    }

    /**
     * Repeats the parameter check from `onCreate` so the method is safe to call when the extras
     * were missing.
     */
    public void onNextClick(){

        if(mCardNo == null || mSupportedBank == null){
            toast("参数错误");
            return;
        }
        // All applicable fields must be valid or the method returns without sending. With no extra
        // card data needed and a default real name present, only the mobile is checked.
        if((!isCardMoreInfo || (mCvv2Cet.isValid() && mValidDateCet.isValid()))
                && (!isNeedUserInfo() || (mRealNameCet.isValid() && mCardNoCet.isValid()))
                && mMobileCet.isValid()){

            //转换证件有效期
            String certValidDate = "";
            // Only the input form has a certificate date; otherwise `certValidDate` stays empty
            // and is unused, because `addBankCard` takes no date.
            if(isNeedUserInfo()){
                // An empty date field stops submission even though the other fields passed
                // validation.
                if(TextUtils.isEmpty(mCertValidDateDet.getText())){
                    toast("请选择身份证有效期");
                    return;
                }else if(getString(R.string.paymentcenter_longTimeValid).equals(mCertValidDateDet.getText().toString())){
                    //长期有效以固定日期提交
                    certValidDate = "1972-12-12";
                }else{
                    try {
                        // The chosen date is reformatted to the `yyyy-MM-dd` pattern, and a date
                        // earlier than the current moment is rejected as expired.
                        certValidDate = mCertValidDateDet.getValueByFormatter("yyyy-MM-dd");
                        if(mCertValidDateDet.getDateValue().before(new Date())){
                            toast("身份证日期已过期");
                            return;
                        }
                    } catch (ParseException e) {
                        log.w(e);
                        toast("身份证有效期错误");
                        return;
                    }
                }
            }

            // Read even when the card-extras section is hidden and unvalidated, in which case
            // whatever text those fields hold is sent.
            String cvv2 = mCvv2Cet.getText().toString();
            String validDate = mValidDateCet.getText().toString();

            if(isNeedUserInfo()){
                // The certificate number is upper-cased before sending, so an ID ending in a
                // lowercase check letter is submitted in uppercase.
                registerAndSign(mPartnerUserId,
                        mRealNameCet.getText().toString(),
                        mCardNoCet.getText().toString().toUpperCase(),
                        mMobileCet.getText().toString(),
                        certValidDate,
                        mCardNo,
                        cvv2,
                        validDate);
            }else{
                addBankCard(mPartnerUserId,
                        mMobileCet.getText().toString(),
                        mCardNo,
                        cvv2,
                        validDate);
            }
        }
    }

    /**
     * The dialog is built on first use and reused afterwards; `show` is skipped while it is
     * already visible.
     */
    public void showNoticeDialog(){
        if(mNoticeDialog == null){
            CustomDialog.Builder b = new CustomDialog.Builder(getContext());
            b.setTitle(R.string.paymentcenter_notice);
            b.setMessage(R.string.paymentcenter_fixuserinfo_notice);
            b.setNegativeButton(R.string.paymentcenter_afterSay, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Users without a real name go to `InputUserInfoActivity` with the current form values
            // and a result request. Real-named users go to `ChangeUserInfoActivity`, which returns
            // no result here.
            b.setPositiveButton(R.string.paymentcenter_fixInfo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(isNeedUserInfo()){
                        String mUserInfoRealName = mRealNameCet.getText().toString();
                        String mUserInfoCardNo = mCardNoCet.getText().toString();
                        String mUserInfoMobile = mMobileCet.getText().toString();
                        String mUserInfoCertValidDate = mCertValidDateDet.getText().toString();
                        InputUserInfoActivity.launchForResult(ValidUserInfoActivity.this,
                                REQ_INPUT_USER_INFO,
                                mUserInfoRealName,
                                mUserInfoCardNo,
                                mUserInfoMobile,
                                mUserInfoCertValidDate);
                    }else{
                        ChangeUserInfoActivity.launch(getContext());
                    }
                    dialog.dismiss();
                }
            });
            mNoticeDialog = b.create();
        }
        if(!mNoticeDialog.isShowing()){
            mNoticeDialog.show();
        }
    }

    /**
     * Dispatches clicks by view id; both notice icons open the same dialog.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == mNoticeIv.getId()
                || v.getId() == mNotice1Iv.getId()){ //提示对话框
            showNoticeDialog();
        }else if(v.getId() == mNextBtn.getId()){ //下一步
            onNextClick();
        }else if(v.getId() == mProtocolTv.getId()){ // 查看协议
            // Opens the agreement page bundled in the app's assets.
            WebviewActivity.launch(getContext(), "协议内容", "file:///android_asset/zftpro.htm");
        }
    }

    /**
     * Must run after `initViews`, because every listener is attached to a view field that
     * `initViews` binds.
     */
    private void initEventsAfterInitViews(){
        mNoticeIv.setOnClickListener(this);
        mNotice1Iv.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mProtocolTv.setOnClickListener(this);
        // Ticking writes the long-term text into the date field, and unticking clears it, so the
        // box and the field stay in step.
        mCertValidDateLongCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mCertValidDateDet.setText(R.string.paymentcenter_longTimeValid);
                }else{
                    mCertValidDateDet.setText("");
                }
            }
        });
        // Clearing the picker resets both the long-term box and the date text.
        mCertValidDateDet.setOnCancelListener(R.string.paymentcenter_clear, new DatetimeEditText.OnCancelListener() {
            @Override
            public void onCancel() {
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText("");
            }
        });
        // The box is unticked before the date is written; in the other order, unticking a ticked
        // box would clear the date just set.
        mCertValidDateDet.setOnDateSetListener(new DatetimeEditText.OnDateSetListener() {
            @Override
            public void onDateSet(String date) {
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText(date);
            }
        });
        // The next button's enabled state follows the agreement checkbox on every change.
        mAgreementCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mNextBtn.setEnabled(isChecked);
            }
        });
    }

    /**
     * Binds every view field by id; all later code assumes these are non-null once `onCreate` has
     * passed its parameter check.
     */
    private void initViews(){
        mCardContainerLl = (LinearLayout)findView(R.id.paymentcenter_bindcard_validuserinfo_activity_cardContainer_ll);
        mCardTv = (TextView)findView(R.id.paymentcenter_bindcard_validuserinfo_activity_card_tv);
        mCardMoreInfoLl = (LinearLayout)findView(R.id.paymentcenter_bindcard_validuserinfo_activity_cardMoreContainer_ll);
        mCvv2Cet = (CusEditText) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_cvv2_cet);
        mValidDateCet = (CusEditText)findView(R.id.paymentcenter_bindcard_validuserinfo_activity_validDate_cet);
        mUserInfoDetailContainerLl = (LinearLayout)findView(R.id.paymentcenter_bindcard_validuserinfo_activity_userInfoDetailContainer_ll);
        mRealNameTv = (TextView)findView(R.id.paymentcenter_bindcard_validuserinfo_activity_realName_tv);
        mUserInfoInputContainerLl = (LinearLayout)findView(R.id.paymentcenter_bindcard_validuserinfo_activity_userInfoInputContainer_ll);
        mRealNameCet = (CusEditText)findView(R.id.paymentcenter_bindcard_validuserinfo_activity_realName_cet);
        mNoticeIv =(ImageView) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_notice_iv);
        mNotice1Iv =(ImageView) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_notice1_iv);
        mCardNoCet = (CusEditText)findView(R.id.paymentcenter_bindcard_validuserinfo_activity_cardNo_cet);
        mMobileCet = (CusEditText)findView(R.id.paymentcenter_bindcard_validuserinfo_activity_mobile_cet);
        mCertValidDateDet = (DatetimeEditText)findView(R.id.paymentcenter_bindcard_validuserinfo_activity_certValidDate_det);
        mCertValidDateLongCb = (CheckBox)findView(R.id.paymentcenter_bindcard_validuserinfo_activity_certValidDateLong_cb);
        mAgreementCb = (CheckBox)findView(R.id.paymentcenter_bindcard_validuserinfo_activity_agreement_cb);
        mProtocolTv = (TextView)findView(R.id.paymentcenter_bindcard_validuserinfo_activity_protocol_tv);
        mNextBtn = (Button)findView(R.id.paymentcenter_bindcard_validuserinfo_activity_next_btn);
    }
}
