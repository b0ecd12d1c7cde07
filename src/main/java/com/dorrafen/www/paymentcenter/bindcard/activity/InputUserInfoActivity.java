/*
 * Form for the card holder's identity details, prefilled from intent extras, that returns a
 * BindCardUserInfo on OK. When a certificate number is supplied, IdCards parses it to fill the
 * address and preselect gender. The validity date field and the long-term checkbox are kept
 * consistent by three listeners: checking the box writes the long-term text, picking a date
 * unchecks the box, and the clear action empties both. On OK the name and certificate fields must
 * pass isValid, and the date must be present and not in the past unless it is long-term. The
 * result is then stored in the user info cache, its id is recorded in the runtime cache, and it is
 * returned to the caller.
 */
package com.dorrafen.www.paymentcenter.bindcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorrafen.www.paymentcenter.AppContext;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.cache.CacheManager;
import com.dorrafen.www.paymentcenter.frameworks.app.BaseActivity;
import com.dorrafen.www.paymentcenter.model.BindCardUserInfo;
import com.yj.www.frameworks.utils.IdCards;
import com.yj.www.frameworks.widget.CusEditText;
import com.yj.www.frameworks.widget.DatetimeEditText;
import com.yj.www.frameworks.widget.ShowDialogTextView;

import java.text.ParseException;
import java.util.Date;

/**
 * 输入用户信息页面
 *
 */
public class InputUserInfoActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Extra keys read in onCreate. Each prefill is applied only when its extra is present and
     * non-empty.
     */
    public static final String ARGS_REAL_NAME = "realName";
    public static final String ARGS_CERT_NO = "certNo";
    public static final String ARGS_CERT_VALID_DATE = "certValidDate";
    public static final String ARGS_MOBILE = "mobile";

    CusEditText mRealNameCet;

    ShowDialogTextView mFemaleSdtv;

    ShowDialogTextView mCountrySdtv;

    ShowDialogTextView mCertyTypeSdtv;

    CusEditText mCertNoCet;

    DatetimeEditText mCertValidDateDet;

    CheckBox mCertValidDateLongCb;

    CusEditText mAddressCet;

    CusEditText mPhoneCet;

    ShowDialogTextView mProfessionSdtv;

    Button mOkBtn;

    /**
     * Result extra key carrying the BindCardUserInfo on RESULT_OK.
     */
    public static final String RES_BIND_CARD_USER_INFO = "bindCardUserInfo";

    private String mRealName;
    private String mCertNo;
    private String mCertValidDate;
    private String mMobile;

    /**
     * Note the parameter order: mobile comes before certValidDate. Passing the long-term string as
     * certValidDate pre-checks the checkbox.
     */
    public static void launchForResult(Activity activity, int reqCode, String realName, String certNo, String mobile, String certValidDate) {
        Intent intent = new Intent(activity, InputUserInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ARGS_REAL_NAME, realName);
        intent.putExtra(ARGS_CERT_NO, certNo);
        intent.putExtra(ARGS_CERT_VALID_DATE, certValidDate);
        intent.putExtra(ARGS_MOBILE, mobile);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_bindcard_inputuserinfo_activity);
        Bundle args = getIntent().getExtras();
        // A missing extra leaves its field null, and the isEmpty checks below then skip that
        // prefill.
        if (args != null && args.containsKey(ARGS_REAL_NAME)) {
            mRealName = (String) args.getString(ARGS_REAL_NAME);
        }
        if (args != null && args.containsKey(ARGS_CERT_NO)) {
            mCertNo = (String) args.getString(ARGS_CERT_NO);
        }
        if (args != null && args.containsKey(ARGS_CERT_VALID_DATE)) {
            mCertValidDate = args.getString(ARGS_CERT_VALID_DATE);
        }
        if (args != null && args.containsKey(ARGS_MOBILE)) {
            mMobile = args.getString(ARGS_MOBILE);
        }
        // Views must be bound and listeners registered before the setText and setChecked calls
        // below.
        initViews();
        initEventsAfterInitViews();

        if (!TextUtils.isEmpty(mRealName)) {
            mRealNameCet.setText(mRealName);
        }
        if(!TextUtils.isEmpty(mCertNo)){
            mCertNoCet.setText(mCertNo);
            try {
                // A parse exception is logged by the catch below. The certificate number stays
                // filled, but address and gender are left untouched.
                IdCards.IdCardInfo idCardInfo = IdCards.parseIdCard(mCertNo);
                if(idCardInfo != null){
                    mAddressCet.setText(idCardInfo.getBirthplace());
                    // Falls back to index 0 when the parsed gender matches no entry. If it equals
                    // the value at index 1, the selector is set to 1.
                    int femalIndex = 0;
                    String[] femaleValues = getResources().getStringArray(R.array.paymentcenter_femal_value);
                    for(int i=0,len=femaleValues.length;i<len;i++){
                        String femaleValue = femaleValues[i];
                        if(femaleValue != null && femaleValue.equals(idCardInfo.getGender())){
                            femalIndex = i;
                            break;
                        }
                    }
                    mFemaleSdtv.setSelection(femalIndex);
                }
            } catch (Exception e) {
                log.w(e);
            }
        }
        if(!TextUtils.isEmpty(mCertValidDate)){
            // The listener is already registered, so checking the box here also runs
            // onCheckedChanged, which writes the same long-term text.
            if(getString(R.string.paymentcenter_longTimeValid).equals(mCertValidDate)){
                mCertValidDateLongCb.setChecked(true);
            	mCertValidDateDet.setText(getString(R.string.paymentcenter_longTimeValid));
            }else{
                // Unchecking must come first. If the box was checked, the listener clears the
                // field, and the date written next then survives.
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText(mCertValidDate);
            }
        }
        if (!TextUtils.isEmpty(mMobile)) {
            mPhoneCet.setText(mMobile);
        }
    }

    @Override
    public void onClick(View v) {
        // mOkBtn is the only view wired to this listener. If either isValid check fails, the click
        // does nothing here.
        if (mRealNameCet.isValid()
            && mCertNoCet.isValid()) {
            if (TextUtils.isEmpty(mCertValidDateDet.getText())) {
                toast("请选择证件期限");
                return;
            }

            String certValidDate = mCertValidDateDet.getText().toString();
            // Long-term text skips the date check. Otherwise any parsed date earlier than the
            // current moment counts as expired.
            if (!getString(R.string.paymentcenter_longTimeValid).equals(certValidDate)) {
                try {
                    if (mCertValidDateDet.getDateValue().before(new Date())) {
                        toast("身份证日期已过期");
                        return;
                    }
                } catch (ParseException e) {
                    log.w(e);
                    toast("证件期限错误");
                    return;
                }
            }
            BindCardUserInfo bindCardUserInfo = new BindCardUserInfo();
            bindCardUserInfo.setRealName(this.mRealNameCet.getText().toString());
            bindCardUserInfo.setGender(this.mFemaleSdtv.getValue());
            bindCardUserInfo.setCountry(this.mCountrySdtv.getValue());
            bindCardUserInfo.setCertType(this.mCertyTypeSdtv.getValue());
            bindCardUserInfo.setCertNo(this.mCertNoCet.getText().toString());
            bindCardUserInfo.setCertValidDate(certValidDate);
            bindCardUserInfo.setAddress(this.mAddressCet.getText().toString());
            bindCardUserInfo.setPhone(this.mPhoneCet.getText().toString());
            bindCardUserInfo.setProfession(this.mProfessionSdtv.getValue());

            // The runtime cache stores only the id under r_bind_card_user_info, while the object
            // itself goes into the user info cache.
            AppContext.putRuntimeCache("r_bind_card_user_info", CacheManager.getBindCardUserInfoCache().getId(bindCardUserInfo));
            CacheManager.getBindCardUserInfoCache().put(bindCardUserInfo);

            Intent data = new Intent();
            data.putExtra(RES_BIND_CARD_USER_INFO, bindCardUserInfo);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 选中长期有效
            this.mCertValidDateDet.setText(R.string.paymentcenter_longTimeValid);
        } else {
            // Unchecking empties the field, so the user has to pick a date or check the box again
            // before OK passes.
            this.mCertValidDateDet.setText("");
        }
    }


    private void initEventsAfterInitViews() {
        mOkBtn.setOnClickListener(this);
        mCertValidDateLongCb.setOnCheckedChangeListener(this);
        // Unchecking before writing matters. If the box was checked, onCheckedChanged clears the
        // field first, and the chosen date is then written over it.
        mCertValidDateDet.setOnDateSetListener(new DatetimeEditText.OnDateSetListener() {
            @Override
            public void onDateSet(String dateText) {
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText(dateText);
            }
        });

        // The clear action resets both the checkbox and the field, leaving the date empty so OK is
        // refused until a choice is made.
        this.mCertValidDateDet.setOnCancelListener(R.string.paymentcenter_clear, new DatetimeEditText.OnCancelListener() {
            @Override
            public void onCancel() {
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText("");
            }
        });

        // Each selector pairs a display-text array with a value array. The gender value array here
        // is the same one the onCreate prefill searches, so the two must stay in the same order.
        mFemaleSdtv.init(R.array.paymentcenter_femal_text,
                R.array.paymentcenter_femal_value,
                getString(R.string.paymentcenter_bindcard_inputuserinfo_activity_female_label));

        mCountrySdtv.init(R.array.paymentcenter_country_text,
                R.array.paymentcenter_country_value,
                getString(R.string.paymentcenter_bindcard_inputuserinfo_activity_country_label));

        mCertyTypeSdtv.init(R.array.paymentcenter_certType_text,
                R.array.paymentcenter_certType_value,
                getString(R.string.paymentcenter_bindcard_inputuserinfo_activity_certType_label));


        mProfessionSdtv.init(R.array.paymentcenter_profession_text,
                R.array.paymentcenter_profession_value,
                getString(R.string.paymentcenter_bindcard_inputuserinfo_activity_profession_label));
    }

    private void initViews() {
        mRealNameCet = (CusEditText) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_realName_cet);
        mFemaleSdtv = (ShowDialogTextView) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_female_sdtv);
        mCountrySdtv = (ShowDialogTextView) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_country_sdtv);
        mCertyTypeSdtv = (ShowDialogTextView) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_certType_sdtv);
        mCertNoCet = (CusEditText) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_certNo_cet);

        mCertValidDateDet = (DatetimeEditText) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_certValidDate_det);
        mCertValidDateLongCb = (CheckBox) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_certValidDateLong_cb);

        mAddressCet = (CusEditText) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_address_cet);
        mPhoneCet = (CusEditText) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_phone_cet);
        mProfessionSdtv = (ShowDialogTextView) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_profession_sdtv);

        // Uses the shared ok button id rather than a screen-specific one.
        mOkBtn = (Button) findView(R.id.paymentcenter_ok_btn);
    }

}
