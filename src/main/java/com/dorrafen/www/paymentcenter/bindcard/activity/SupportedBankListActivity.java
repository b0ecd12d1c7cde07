/*
 * Lists the banks that support card binding, split into debit and credit lists that a radio group
 * switches between inside one list fragment. Both lists are shared through the runtime cache keys
 * "r_supported_banks_credit" and "r_supported_banks_debit". onCreate seeds the fragment with the
 * cached debit list only when both keys exist. onResume queries the server whenever either key is
 * missing. A successful reply goes to onQuerySupportedBank, which splits the banks by card type,
 * writes both lists back to the cache and shows the list for the checked button. onCheckedChanged
 * only swaps which list the fragment shows.
 */
package com.dorrafen.www.paymentcenter.bindcard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.ResultCodeEnum;
import com.dorrafen.www.data.framework.request.DefaultErrorListener;
import com.dorrafen.www.data.framework.request.DefaultOnRequestStartListener;
import com.dorrafen.www.data.framework.request.DefaultOnRequestStopListener;
import com.dorrafen.www.data.model.QuerySupportBankResponseModel;
import com.dorrafen.www.data.model.SupportedBank;
import com.dorrafen.www.data.request.QuerySupportBankRequest;
import com.dorrafen.www.paymentcenter.AppContext;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.bindcard.fragment.SupportedListFragment;
import com.dorrafen.www.paymentcenter.frameworks.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已支持银行卡列表页面
 */
public class SupportedBankListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    // 银行卡种类
    RadioGroup mCardTypeRg;
    // 借记卡
    RadioButton mCardTypeDebitRb;
    // 信用卡
    RadioButton mCardTypeCreditRb;

    /**
     * Pending bank query, kept so querySupportedBank can cancel it before starting another.
     */
    private QuerySupportBankRequest mQuerySupportBankRequest;

    /**
     * Both stay null until they are read from the runtime cache or filled by a successful query.
     */
    private List<SupportedBank> mDebitSupportBanks;
    private List<SupportedBank> mCreditSupportBanks;

    private SupportedListFragment mSupportedListFragment;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SupportedBankListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_bindcard_supportedbanklist_activity);

        mCardTypeRg = (RadioGroup) findView(R.id.paymentcenter_bindcard_supportedbanklist_activity_cardType_rg);
        mCardTypeDebitRb = (RadioButton) findView(R.id.paymentcenter_bindcard_supportedbanklist_activity_debitType_rb);
        mCardTypeCreditRb = (RadioButton) findView(R.id.paymentcenter_bindcard_supportedbanklist_activity_creditType_rb);

        mCardTypeRg.setOnCheckedChangeListener(this);

        // Both keys are required, so with only one cached the fragment starts empty and onResume
        // fetches both lists again.
        if (AppContext.containsRuntimeCache("r_supported_banks_credit") && AppContext
                .containsRuntimeCache("r_supported_banks_debit")) {
            mCreditSupportBanks = (List<SupportedBank>) AppContext.getFromRuntimeCache(
                    "r_supported_banks_credit");
            mDebitSupportBanks = (List<SupportedBank>) AppContext.getFromRuntimeCache(
                    "r_supported_banks_debit");

            mSupportedListFragment = SupportedListFragment.newInstance((ArrayList<SupportedBank>) mDebitSupportBanks);
        } else {
            // With no cached lists the fragment gets null, and its banks arrive later through
            // setSupportedBanks.
            mSupportedListFragment = SupportedListFragment.newInstance(null);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.paymentcenter_bindcard_supportedbanklist_activity_listContainer_fl, mSupportedListFragment);
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume until both keys exist, so a failed, empty or missing
        // reply leads to a new query on the next resume.
        if (!AppContext.containsRuntimeCache("r_supported_banks_credit") ||
                !AppContext.containsRuntimeCache("r_supported_banks_debit")) {
            querySupportedBank();
        }
    }

    /**
     * A null or empty list changes nothing, so the lists and cache entries from any earlier load
     * stay as they were.
     */
    public void onQuerySupportedBank(List<SupportedBank> supportedBanks) {
        if (supportedBanks != null && !supportedBanks.isEmpty()) {
            // Clearing an existing list, or creating one, makes each successful reply replace the
            // previous contents instead of adding to them.
            if (mCreditSupportBanks != null) {
                mCreditSupportBanks.clear();
            } else {
                mCreditSupportBanks = new ArrayList<SupportedBank>();
            }
            if (mDebitSupportBanks != null) {
                mDebitSupportBanks.clear();
            } else {
                mDebitSupportBanks = new ArrayList<SupportedBank>();
            }

            // Example: entries typed CREDIT_CARD, DEBIT_CARD and null give one credit and two
            // debit banks, since only the exact text "CREDIT_CARD" counts as credit; null entries
            // are skipped.
            for (SupportedBank supportedBank : supportedBanks) {
                if (supportedBank != null) {
                    if ("CREDIT_CARD".equals(supportedBank.getCardType())) {
                        // 信用卡
                        mCreditSupportBanks.add(supportedBank);
                    } else {
                        mDebitSupportBanks.add(supportedBank);
                    }
                }
            }

            // Cached only after both lists are rebuilt, so onResume stops querying and later
            // onCreate calls reuse them.
            AppContext.putRuntimeCache("r_supported_banks_credit", mCreditSupportBanks);
            AppContext.putRuntimeCache("r_supported_banks_debit", mDebitSupportBanks);

            // Reads the button's state at reply time, so a user who switched to credit while the
            // query ran sees credit banks.
            if (mCardTypeCreditRb.isChecked()) {
                mSupportedListFragment.setSupportedBanks(mCreditSupportBanks);
            } else {
                mSupportedListFragment.setSupportedBanks(mDebitSupportBanks);
            }

        } else {
            log.d("没有银行卡列表");
        }
    }

    public void querySupportedBank() {
        if (mQuerySupportBankRequest != null) {
            mQuerySupportBankRequest.cancel();
            mQuerySupportBankRequest = null;
        }

        String bankAccountNo = null;
        String imageVersion = "1";
        try {
            mQuerySupportBankRequest = QuerySupportBankRequest.create(bankAccountNo, imageVersion, new Response
                    .Listener<QuerySupportBankResponseModel>() {
                @Override
                public void onResponse(QuerySupportBankResponseModel querySupportBankResponseModel) {
                    // Only the SUCCESS result code counts; any other code toasts the server's
                    // message, and a null reply toasts a fixed text.
                    if (querySupportBankResponseModel != null && ResultCodeEnum.SUCCESS.toString().equals
                            (querySupportBankResponseModel.getResultCode())) {
                        onQuerySupportedBank(querySupportBankResponseModel.getBanks());
                    } else {
                        toast(querySupportBankResponseModel == null ? "查询绑卡列表失败" : querySupportBankResponseModel.getResultMessage());
                    }
                }
            }, new DefaultErrorListener(this));
            // Both listeners are set before executeRequest so they take effect for this request.
            mQuerySupportBankRequest.setOnRequestStartListener(new DefaultOnRequestStartListener(this));
            mQuerySupportBankRequest.setOnRequestStopListener(new DefaultOnRequestStopListener(this));
            executeRequest(mQuerySupportBankRequest);
        } catch (RequestNetworkException e) {
            // Only logged; because the cache is still empty, the next onResume tries again.
            log.w(e);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any ID other than the debit button's shows the credit list, including -1 when the group
        // has no checked button; either list may still be null before data arrives.
        if (checkedId == mCardTypeDebitRb.getId()) {
            mSupportedListFragment.setSupportedBanks(mDebitSupportBanks);
        } else {
            mSupportedListFragment.setSupportedBanks(mCreditSupportBanks);
        }
    }


}
