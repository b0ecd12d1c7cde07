/*
 * Shows the user's identity details read-only and lets the user edit gender, certificate validity
 * date, address, phone and profession, then submit them. On create, views are bound first and then
 * filled from runtime-cache values and from the cached user-info record whose key the runtime
 * cache holds, with pickers initialised before their selections are set. The OK button validates
 * the validity date, converts it to the submitted format and calls completeUserInfo, which keeps
 * one request at a time. On success the cached record is rebuilt from the form and its key stored
 * again before the screen closes.
 */
package com.dorrafen.www.paymentcenter.bindcard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.model.ResultCodeEnum;
import com.dorrafen.www.data.framework.request.DefaultErrorListener;
import com.dorrafen.www.data.framework.request.DefaultOnRequestStartListener;
import com.dorrafen.www.data.framework.request.DefaultOnRequestStopListener;
import com.dorrafen.www.data.model.QueryUserInfoResponseModel;
import com.dorrafen.www.data.request.CompleteUserInfoRequest;
import com.dorrafen.www.paymentcenter.AppContext;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.cache.CacheManager;
import com.dorrafen.www.paymentcenter.frameworks.app.BaseActivity;
import com.yj.www.frameworks.widget.CusEditText;
import com.yj.www.frameworks.widget.DatetimeEditText;
import com.yj.www.frameworks.widget.ShowDialogTextView;

import java.text.ParseException;
import java.util.Date;

/**
 * @menu 修改账户信息
 */
public class ChangeUserInfoActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    TextView mRealNameTv;

    ShowDialogTextView mFemaleSdtv;

    TextView mCountryTv;

    TextView mCertTypeTv;

    TextView mCertNoTv;

    /**
     * Holds one of three states: a picked date, the long-term text, or nothing; onClick handles
     * each state differently.
     */
    DatetimeEditText mCertValidDateDet;

    /**
     * Checked means long-term validity; toggling it rewrites the date field through
     * onCheckedChanged.
     */
    CheckBox mCertValidDateLongCb;

    CusEditText mAddressCet;

    CusEditText mPhoneCet;

    ShowDialogTextView mProfessionSdtv;

    Button mOkBtn;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of this screen
     * instead of stacking another copy on top of them.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ChangeUserInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_bindcard_changeuserinfo_activity);

        // initViews must run first, because initEventsAfterInitViews dereferences every view field
        // that it assigns.
        initViews();

        initEventsAfterInitViews();

    }

    /**
     * The last update request, kept so that a new submit can cancel it; null until the first
     * submit and right after a cancel.
     */
    private CompleteUserInfoRequest mCompleteUserInfoRequest;

    public void completeUserInfo(final String partnerUserId, final String gender, final String certNoValidDate,
                                 final String phone, final String address, final String profession) {
        // Cancelling the earlier request first means a double tap leaves only the latest request
        // able to reach the response listener.
        if (mCompleteUserInfoRequest != null) {
            mCompleteUserInfoRequest.cancel();
            mCompleteUserInfoRequest = null;
        }

        try {
            mCompleteUserInfoRequest = CompleteUserInfoRequest.create(
                    partnerUserId,
                    gender,
                    certNoValidDate,
                    phone,
                    address,
                    profession,
                    new Response.Listener<BaseResponseModel>() {
                        @Override
                        public void onResponse(BaseResponseModel toResponse) {
                            // Success needs a non-null response whose result code equals
                            // EXECUTE_SUCCESS as a string; any other code shows the server's
                            // message, and a null response shows the generic failure text.
                            if (toResponse != null && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(toResponse.getResultCode())) {
                                toast("更新成功");
                                //成功后不需要查询用户信息，直接将数据存入缓存
                                String userInfoKey = (String) AppContext.getFromRuntimeCache("r_user_info");
                                // The record is found through a key held in the runtime cache; if
                                // it is missing, a fresh model is used so the saved values still
                                // reach the cache.
                                QueryUserInfoResponseModel userInfo = CacheManager.getUserInfoCache().get(userInfoKey);
                                if (userInfo == null) {
                                    userInfo = new QueryUserInfoResponseModel();
                                }
                                userInfo.setPartnerUserId(partnerUserId);
                                // Apart from the user id, values are read from the views when the
                                // response arrives, not from the submitted parameters, so edits
                                // made while the request ran are what gets cached.
                                userInfo.setAddress(mAddressCet.getText().toString());
                                userInfo.setProfession(mProfessionSdtv.getValue());
                                userInfo.setPhone(mPhoneCet.getText().toString());
                                try {
                                    // The cached date uses the same format as the submit: the
                                    // sentinel date string for long-term, otherwise yyyy-MM-dd. If
                                    // parsing fails, the old date is kept and the other fields are
                                    // still saved.
                                    userInfo.setCertNoValidDate(mCertValidDateLongCb.isChecked() ? "1972-12-12" :
                                            mCertValidDateDet.getValueByFormatter("yyyy-MM-dd"));
                                } catch (ParseException e) {
                                    log.w(e);
                                }
                                userInfo.setGender(mFemaleSdtv.getValue());

                                // The record's id is stored under the same runtime key before the
                                // put, so the next lookup, as in initEventsAfterInitViews, finds
                                // this record even when it was newly created here.
                                AppContext.putRuntimeCache("r_user_info", CacheManager.getUserInfoCache().getId(userInfo));
                                CacheManager.getUserInfoCache().put(userInfo);

                                // The screen closes only on success, so a failed update leaves the
                                // form open with the user's input.
                                finish();
                            } else {
                                toast(toResponse == null ? "更新失败" : toResponse.getResultMessage());
                            }
                        }
                    },
                    new DefaultErrorListener(this));
            mCompleteUserInfoRequest.setOnRequestStartListener(new DefaultOnRequestStartListener(this));
            mCompleteUserInfoRequest.setOnRequestStopListener(new DefaultOnRequestStopListener(this));
            executeRequest(mCompleteUserInfoRequest);
        } catch (RequestNetworkException e) {
            log.w(e);
            toast("更新失败");
        }
    }

    /**
     * Validates and submits the form; it is registered only on the OK button, so the view argument
     * is not checked.
     */
    @Override
    public void onClick(View v) {
        //验证证件有效期是否大于当前时间

        String certValidDate = mCertValidDateDet.getText().toString();
        // The expiry check runs only for a concrete date, so the long-term text and an empty field
        // skip it. A date before now, for example yesterday, stops the submit with a toast, and an
        // unparseable date also stops it.
        if (!getString(R.string.paymentcenter_longTimeValid).equals(certValidDate) &&
                !TextUtils.isEmpty(mCertValidDateDet.getText())) {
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

        // Converts the shown date to its submitted form. Long-term becomes the sentinel date
        // string, a picked date is reformatted to yyyy-MM-dd, and an empty field leaves
        // certValidDate as the empty text read above.
        if (getString(R.string.paymentcenter_longTimeValid).equals(mCertValidDateDet.getText().toString())) {
            certValidDate = "1972-12-12";
        } else if (!TextUtils.isEmpty(mCertValidDateDet.getText())) {
            try {
                certValidDate = mCertValidDateDet.getValueByFormatter("yyyy-MM-dd");
            } catch (ParseException e) {
                log.w(e);
                toast("身份证有效期错误");
                return;
            }
        }

        // The partner user id comes from the runtime cache, not from the form.
        String partnerUserId = (String) AppContext.getFromRuntimeCache("r_partner_user_id");
        String gender = mFemaleSdtv.getValue();
        String phone = mPhoneCet.getText().toString();
        String address = mAddressCet.getText().toString();
        String profession = mProfessionSdtv.getValue();

        completeUserInfo(partnerUserId, gender, certValidDate, phone, address, profession);
    }

    /**
     * Keeps the date field in step with the long-term box: checking writes the long-term label,
     * and unchecking empties the field so that a date has to be picked again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mCertValidDateDet.setText(R.string.paymentcenter_longTimeValid);
        } else {
            mCertValidDateDet.setText("");
        }
    }

    /**
     * Fills the form from cached data and only then attaches listeners, so the setChecked calls
     * made while filling do not fire onCheckedChanged.
     */
    private void initEventsAfterInitViews() {
        //初始化性别
        mFemaleSdtv.init(
                R.array.paymentcenter_femal_text,
                R.array.paymentcenter_femal_value,
                getString(R.string.paymentcenter_bindcard_inputuserinfo_activity_female_label));

        //初始化职业
        mProfessionSdtv.init(
                R.array.paymentcenter_profession_text,
                R.array.paymentcenter_profession_value,
                getString(R.string.paymentcenter_bindcard_inputuserinfo_activity_profession_label));

        //填充数据
        String realName = (String) AppContext.getFromRuntimeCache("r_real_name");
        // Country and certificate type default to the first entry of their text arrays. The
        // certificate number defaults to a masked run of asterisks followed by the runtime-cached
        // number part.
        String country = getResources().getStringArray(R.array.paymentcenter_country_text)[0];
        String certType = getResources().getStringArray(R.array.paymentcenter_certType_text)[0];
        String certNo = "**********"
                + AppContext.getFromRuntimeCache("r_cert_no");
        String certValidDate = "";
        String address = "";
        String phone = "";
        String gender = "";
        String profession = "";
        String userInfoKey = (String) AppContext.getFromRuntimeCache("r_user_info");
        // Non-empty fields of the cached record override these defaults, and empty fields keep
        // them.
        QueryUserInfoResponseModel userInfo = CacheManager.getUserInfoCache().get(userInfoKey);
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getRealName())) realName = userInfo.getRealName();
            if (!TextUtils.isEmpty(userInfo.getCertNo())) certNo = userInfo.getCertNo();
            if (!TextUtils.isEmpty(userInfo.getCountry())) country = userInfo.getCountry();
            if (!TextUtils.isEmpty(userInfo.getCertType())) { }
            if (!TextUtils.isEmpty(userInfo.getAddress())) address = userInfo.getAddress();
            if (!TextUtils.isEmpty(userInfo.getPhone())) phone = userInfo.getPhone();
            if (!TextUtils.isEmpty(userInfo.getCertNoValidDate())) certValidDate = userInfo.getCertNoValidDate();
            if (!TextUtils.isEmpty(userInfo.getGender())) gender = userInfo.getGender();
            if (!TextUtils.isEmpty(userInfo.getProfession())) profession = userInfo.getProfession();
        }

        mRealNameTv.setText(realName);
        mCountryTv.setText(country);
        mCertTypeTv.setText(certType);
        mCertNoTv.setText(certNo);
        mAddressCet.setText(address);
        mPhoneCet.setText(phone);

        // A stored sentinel date means long-term, so the box is checked and the field shows the
        // long-term label. Any other non-empty value is shown as stored, and an empty value leaves
        // both views untouched.
        if (!TextUtils.isEmpty(certValidDate)) {
            if ("1972-12-12".equals(certValidDate)) {
                mCertValidDateLongCb.setChecked(true);
                mCertValidDateDet.setText("长期");
            } else {
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText(certValidDate);
            }
        }

        if (!TextUtils.isEmpty(gender)) {
            // Gender is matched against the value array, not the display texts. A value equal to
            // the third entry selects 2, and no match selects 0.
            String[] arr = getResources().getStringArray(R.array.paymentcenter_femal_value);
            int index = 0;
            for (int i = 0; i < arr.length; i++) {
                if (gender.equals(arr[i])) {
                    index = i;
                    break;
                }
            }
            mFemaleSdtv.setSelection(index);
        }

        if (!TextUtils.isEmpty(profession)) {
            // Profession is matched against display texts first, then against values. The value
            // search also runs when the text match was the first entry, since index 0 cannot be
            // told apart from no match. An unmatched profession ends at 0.
            String[] arr = getResources().getStringArray(R.array.paymentcenter_profession_text);
            int index = 0;
            for (int i = 0; i < arr.length; i++) {
                if (profession.equals(arr[i])) {
                    index = i;
                    break;
                }
            }
            if (index == 0) {
                arr = getResources().getStringArray(R.array.paymentcenter_profession_value);
                for (int i = 0; i < arr.length; i++) {
                    if (profession.equals(arr[i])) {
                        index = i;
                        break;
                    }
                }
            }
            mProfessionSdtv.setSelection(index);
        }

        mOkBtn.setOnClickListener(this);
        mCertValidDateLongCb.setOnCheckedChangeListener(this);
        // Clearing from the date dialog also unchecks the long-term box; if it was checked,
        // onCheckedChanged empties the field before the explicit clear runs.
        mCertValidDateDet.setOnCancelListener(R.string.paymentcenter_clear, new DatetimeEditText.OnCancelListener() {
            @Override
            public void onCancel() {
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText("");
            }
        });
        // The box is unchecked before the text is set, because unchecking empties the field
        // through onCheckedChanged and would otherwise wipe the picked date.
        mCertValidDateDet.setOnDateSetListener(new DatetimeEditText.OnDateSetListener() {
            @Override
            public void onDateSet(String dateStr) {
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText(dateStr);
            }
        });
    }

    /**
     * Each id must resolve to a view of the type it is cast to, or the cast fails at runtime.
     */
    private void initViews() {
        mRealNameTv = (TextView) findView(R.id.paymentcenter_bindcard_changeuserinfo_activity_realName_tv);
        mFemaleSdtv = (ShowDialogTextView) findView(R.id.paymentcenter_bindcard_changeuserinfo_activity_female_sdtv);
        mCountryTv = (TextView) findView(R.id.paymentcenter_bindcard_changeuserinfo_activity_country_tv);
        mCertTypeTv = (TextView) findView(R.id.paymentcenter_bindcard_changeuserinfo_activity_certType_tv);
        mCertNoTv = (TextView) findView(R.id.paymentcenter_bindcard_changeuserinfo_activity_certNo_tv);
        mCertValidDateDet = (DatetimeEditText) findView(R.id.paymentcenter_bindcard_changeuserinfo_activity_certValidDate_det);
        mCertValidDateLongCb = (CheckBox) findView(R.id.paymentcenter_bindcard_changeuserinfo_activity_certValidDateLong_cb);
        mAddressCet = (CusEditText) findView(R.id.paymentcenter_bindcard_changeuserinfo_activity_address_cet);
        mPhoneCet = (CusEditText) findView(R.id.paymentcenter_bindcard_changeuserinfo_activity_phone_cet);
        mProfessionSdtv = (ShowDialogTextView) findView(R.id.paymentcenter_bindcard_changeuserinfo_activity_profession_sdtv);
        mOkBtn = (Button) findView(R.id.paymentcenter_ok_btn);
    }

}
