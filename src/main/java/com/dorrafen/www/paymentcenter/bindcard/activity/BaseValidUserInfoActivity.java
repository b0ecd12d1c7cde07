/*
 * Abstract base for the bind-card screen where the user checks the selected card and enters
 * identity details: real name, ID number, ID expiry and mobile number. onCreate sets the layout,
 * finds the views and then wires the listeners. Both public setCardInfo overloads reduce their
 * input to one private method, which writes the card summary and shows or hides the extra card
 * fields. showBindCardUserInfo fills the inputs from saved data. The long-term-valid checkbox and
 * the date field keep each other in step through listeners, and the agreement checkbox enables or
 * disables the next button. Subclasses supply the behaviour for next, card tap and fix-info
 * through abstract hooks.
 */
package com.dorrafen.www.paymentcenter.bindcard.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrafen.www.data.model.BindCard;
import com.dorrafen.www.data.model.SupportedBank;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.WebviewActivity;
import com.dorrafen.www.paymentcenter.frameworks.app.BaseActivity;
import com.dorrafen.www.paymentcenter.model.BindCardUserInfo;
import com.dorrafen.www.paymentcenter.util.BindCardUtil;
import com.yj.www.frameworks.app.CustomDialog;
import com.yj.www.frameworks.widget.CusEditText;
import com.yj.www.frameworks.widget.DatetimeEditText;

/**
 * 用户信息校验基类
 *
 */

public abstract class BaseValidUserInfoActivity extends BaseActivity implements View.OnClickListener {
    /** 银行卡 */
    LinearLayout mCardContainerLl;
    /** 银行卡信息 */
    TextView mCardTv;
    /** 更多信息的布局 */
    LinearLayout mCardMoreInfoLl;
    /** CVV2 */
    CusEditText mCvv2Cet;
    /** 有效期 */
    CusEditText mValidDateCet;
    /** 用户信息详情 */
    LinearLayout mUserInfoDetailContainerLl;
    /** 用户信息详情的姓名 */
    TextView mRealNameTv;
    /** 用户信息输入布局 */
    LinearLayout mUserInfoInputContainerLl;
    /** 提示 */
    ImageView mNoticeIv;
    /** 用户真实姓名 */
    CusEditText mRealNameCet;
    /** 身份证号 */
    CusEditText mCardNoCet;
    /** 电话 */
    CusEditText mMobileCet;
    /** 身份证有效期布局 */
    LinearLayout mCertValidDateContainerLl;
    /** 身份证有效期 */
    DatetimeEditText mCertValidDateDet;
    /** 身份证长期有效 */
    CheckBox mCertValidDateLongCb;
    /** 同意协议 */
    CheckBox mAgreementCb;
    /** 协议内容 */
    TextView mProtocolTv;
    /** 协议布局 */
    LinearLayout mProtocolContainerLl;
    /** 下一步 */
    Button mNextBtn;
    /** 提示窗口 */
    private Dialog mNoticeDialog;
    /** 是否需要卡的更多信息 */
    private boolean isCardMoreInfo;
    /** 用户信息实体类 */
    private BindCardUserInfo mBindCardUserInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_bindcard_validuserinfo_activity);
        initViews();
        initEventsAfterInitViews();
    }

    /**
     * 设置卡信息
     *
     * @param mSupportedBank
     * @param mCardNo
     */
    public void setCardInfo(SupportedBank mSupportedBank, String mCardNo) {
        // When the bank is null or the card number is empty, the method returns without touching
        // the views, so the previous card text stays on screen.
        if(mSupportedBank == null || TextUtils.isEmpty(mCardNo)) {
            return;
        }
        setCardInfo(mSupportedBank.getBankCode(), mSupportedBank.getBankName(), mSupportedBank.getCardType(), mCardNo);
    }

    /**
     * 设置卡信息
     * @param bindCard
     */
    public void setCardInfo(BindCard bindCard) {
        // Only a null card is rejected here. Unlike the other overload, an empty card number still
        // passes through to the formatter.
        if(bindCard == null) {
            return;
        }
        setCardInfo(bindCard.getBankCode(), bindCard.getBankName(), bindCard.getCardType(), bindCard.getCardNo());
    }

    private void setCardInfo(String bankCode, String bankName, String cardType, String cardNo) {
        // The summary is the bank name, three spaces, the card type name from BindCardUtil, and
        // then the trailing card digits in parentheses after the 尾号 label.
        mCardTv.setText(String.format("%s   %s(尾号  %s)", bankName, BindCardUtil.getCardTypeName(cardType), BindCardUtil.getCardNoLast(cardNo)));
        // BindCardUtil decides from the bank code and card type whether the extra CVV2 and expiry
        // fields are needed. When they are not, the layout is GONE so the hidden fields leave no
        // gap.
        if(BindCardUtil.isBindCardNeedMoreInfo(bankCode, cardType)) {
            mCardMoreInfoLl.setVisibility(View.VISIBLE);
        }else {
            mCardMoreInfoLl.setVisibility(View.GONE);
        }
    }

    /**
     * 显示用户信息，回填到输入框
     * @param bindCardUserInfo
     */
    public void showBindCardUserInfo(BindCardUserInfo bindCardUserInfo) {
        // A null argument leaves every input field unchanged.
        if(bindCardUserInfo != null) {
            mRealNameCet.setText(bindCardUserInfo.getRealName());
            mCardNoCet.setText(bindCardUserInfo.getCertNo());
            // The saved expiry is compared against the localized long-term string. Checking the
            // box fires the listener set in initEventsAfterInitViews, which writes the same text,
            // so the setText call below only repeats it.
            if(getString(R.string.paymentcenter_longTimeValid).equals(bindCardUserInfo.getCertValidDate())) {
                mCertValidDateLongCb.setChecked(true);
                mCertValidDateDet.setText(R.string.paymentcenter_longTimeValid);
            }else {
                // The order matters here. Unchecking a box that was checked fires the listener,
                // which clears the date field. The real date is written afterwards; swapping these
                // two lines would erase it.
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText(bindCardUserInfo.getCertValidDate());
            }
            // The phone value is used only when mobile is null. An empty mobile string is shown as
            // it is, without falling back.
            mMobileCet.setText(bindCardUserInfo.getMobile() == null ? bindCardUserInfo.getPhone() : bindCardUserInfo.getMobile());
        }
    }

    /**
     * 显示用户填写信息时的提示框
     */
    public void showNoticeDialog() {
        // The dialog is built on the first call and cached. The isShowing check prevents a second
        // show while it is already on screen.
        if(mNoticeDialog == null) {
            CustomDialog.Builder b = new CustomDialog.Builder(getContext());
            b.setTitle(R.string.paymentcenter_notice);
            b.setMessage(R.string.paymentcenter_fixuserinfo_notice);
            b.setNegativeButton(R.string.paymentcenter_afterSay, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            b.setPositiveButton(R.string.paymentcenter_fixInfo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The subclass hook runs first and the dialog is dismissed afterwards. The
                    // negative button above only dismisses.
                    onInputUserInfoClick();
                    dialog.dismiss();
                }
            });
            mNoticeDialog = b.create();
        }
        if(!mNoticeDialog.isShowing()) {
            mNoticeDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch covers only the four views that register this listener in
        // initEventsAfterInitViews.
        if(v.getId() == mNoticeIv.getId()) {
            showNoticeDialog();
        }else if(v.getId() == mNextBtn.getId()) {
            onNextClick();
        }else if(v.getId() == mCardContainerLl.getId()) {
            onCardClick();
        }else if(v.getId() == mProtocolTv.getId()) {
            // Opens an HTML file bundled in the app assets, using a fixed title.
            WebviewActivity.launch(getContext(), "协议内容", "file:///android_asset/zftpro.htm");
        }
    }

    /**
     * 下一步点击事件
     */
    public abstract void onNextClick();

    /**
     * 输入用户信息时点击事件
     */
    public abstract void onInputUserInfoClick();

    /**
     * 银行卡点击事件
     */
    public abstract void onCardClick();

    private void initEventsAfterInitViews() {
        mNoticeIv.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mCardContainerLl.setOnClickListener(this);
        mProtocolTv.setOnClickListener(this);
        mCertValidDateLongCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking writes the long-term text into the date field, and unchecking clears
                // it. This callback fires only when the checked state actually changes.
                if(isChecked) {
                    mCertValidDateDet.setText(R.string.paymentcenter_longTimeValid);
                }else {
                    mCertValidDateDet.setText("");
                }
            }
        });
        // Choosing the clear option in the date picker resets both the checkbox and the text, so
        // they cannot disagree.
        mCertValidDateDet.setOnCancelListener(R.string.paymentcenter_clear, new DatetimeEditText.OnCancelListener() {
            @Override
            public void onCancel() {
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText("");
            }
        });
        mCertValidDateDet.setOnDateSetListener(new DatetimeEditText.OnDateSetListener() {
            @Override
            public void onDateSet(String date) {
                // Unchecking may fire the checkbox listener, which clears the field, so the chosen
                // date must be written after it, as it is here.
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText(date);
            }
        });
        mAgreementCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The next button is enabled only while the agreement box is checked. Its state
                // before the first change comes from the layout, because nothing here sets it at
                // startup.
                mNextBtn.setEnabled(isChecked);
            }
        });
    }

    /**
     * The casts must match the widget types declared in the layout. mRealNameTv,
     * mUserInfoDetailContainerLl, mCertValidDateContainerLl and mProtocolContainerLl are found
     * here for subclasses to use.
     */
    private void initViews() {
        mCardContainerLl = (LinearLayout) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_cardContainer_ll);
        mCardTv = (TextView) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_card_tv);
        mCardMoreInfoLl = (LinearLayout) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_cardMoreContainer_ll);
        mCvv2Cet = (CusEditText) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_cvv2_cet);
        mValidDateCet = (CusEditText) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_validDate_cet);
        mUserInfoDetailContainerLl = (LinearLayout) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_userInfoDetailContainer_ll);
        mRealNameTv = (TextView) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_realName_tv);
        mUserInfoInputContainerLl = (LinearLayout) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_userInfoInputContainer_ll);
        mRealNameCet = (CusEditText) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_realName_cet);
        mNoticeIv = (ImageView) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_notice_iv);
        mCardNoCet = (CusEditText) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_cardNo_cet);
        mMobileCet = (CusEditText) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_mobile_cet);
        mCertValidDateContainerLl = (LinearLayout) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_certValidDateContainer_ll);
        mCertValidDateDet = (DatetimeEditText) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_certValidDate_det);
        mCertValidDateLongCb = (CheckBox) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_certValidDateLong_cb);
        mAgreementCb = (CheckBox) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_agreement_cb);
        mProtocolContainerLl = (LinearLayout) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_protocolContainer_ll);
        mProtocolTv = (TextView) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_protocol_tv);
        mNextBtn = (Button) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_next_btn);
    }

}
