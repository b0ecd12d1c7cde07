/*
 * Collects a bank card number, asks the server about that card's bank, and moves on to
 * ValidUserInfoActivity unless the card is already bound. querySupportBank serves two paths: with
 * a card number it looks up that one card, and with null it fetches the whole supported-bank list.
 * The list path splits the banks into credit and debit lists in the runtime cache and opens
 * SupportedBankListActivity. Each new query cancels the one still pending. When the validation
 * screen comes back OK under request code 21, isStarter and bindCardType decide whether to open
 * the card list or set an OK result before this screen finishes.
 */
package com.dorrafen.www.paymentcenter.bindcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.ResultCodeEnum;
import com.dorrafen.www.data.framework.request.DefaultErrorListener;
import com.dorrafen.www.data.framework.request.DefaultOnRequestStartListener;
import com.dorrafen.www.data.framework.request.DefaultOnRequestStopListener;
import com.dorrafen.www.data.model.BindCard;
import com.dorrafen.www.data.model.QuerySupportBankResponseModel;
import com.dorrafen.www.data.model.SupportedBank;
import com.dorrafen.www.data.request.QuerySupportBankRequest;
import com.dorrafen.www.paymentcenter.AppContext;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.cache.CacheManager;
import com.dorrafen.www.paymentcenter.frameworks.app.BaseActivity;
import com.dorrafen.www.paymentcenter.util.BindCardUtil;
import com.yj.www.frameworks.widget.Blank4EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入银行卡界面
 *
 */
public class InputCardNoActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Intent extra key. When true, what happens after validation depends on the bind card type;
     * when false, the screen simply reports OK.
     */
    public static final String ARGS_IS_STARTER = "isStarter";

    Blank4EditText mCardNoBet;

    TextView mSupportedBankListTv;

    Button mNextBtn;

    private QuerySupportBankRequest mQuerySupportBankRequest;
    /**
     * Comes from the "bindCardType" extra and defaults to 2 when missing. onActivityResult acts
     * only on values 1 and 2.
     */
    private int mBindCardType;
    /**
     * The number captured at the last valid Next click, later handed to ValidUserInfoActivity.
     */
    private String mCardNo;
    private boolean mIsStarter;

    public static void launchForResult(Activity activity, int bindCardType, boolean isStarter, int reqCode) {
        Intent intent = new Intent(activity, InputCardNoActivity.class);
        // With CLEAR_TOP, if an instance is already in the task, the activities above it are
        // closed instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("bindCardType", bindCardType);
        intent.putExtra(ARGS_IS_STARTER, isStarter);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_bindcard_inputcardno_activity);
        initViews();
        initEventsAfterInitViews();
        // Extras are read after the views are wired, so nothing in view setup may depend on these
        // two fields.
        mBindCardType = getIntent().getIntExtra("bindCardType", 2);
        mIsStarter = getIntent().getBooleanExtra(ARGS_IS_STARTER, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 21 is the request code onQuerySupportBankSuccess uses for ValidUserInfoActivity. Any
        // other result only reaches super.
        if (21 == requestCode && Activity.RESULT_OK == resultCode) {
            if(mIsStarter){
                // Type 1 opens the card list for the partner user id held in the runtime cache and
                // finishes without setting a result. Type 2 reports OK. Any other type finishes
                // with the default result.
                if(1 == mBindCardType) {
                    String partnerUserId = (String)AppContext.getFromRuntimeCache("r_partner_user_id");
                    MyBankCardListActivity.launch(getContext(), partnerUserId);
                }else if(2 == mBindCardType){
                    setResult(Activity.RESULT_OK);
                }
            }else{
                setResult(Activity.RESULT_OK);
            }
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initEventsAfterInitViews() {
        mSupportedBankListTv.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
    }

    private void initViews() {
        mCardNoBet = (Blank4EditText)findView(R.id.paymentcenter_bindcard_inputcardno_activity_cardNo_cet);
        mSupportedBankListTv = (TextView) findView(R.id.paymentcenter_bindcard_inputcardno_activity_supportedBankList_tv);
        mNextBtn = (Button) findView(R.id.paymentcenter_bindcard_inputcardno_activity_next_btn);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == mNextBtn.getId()){
            onNextClick();
        }else if(v.getId() == mSupportedBankListTv.getId()){
            // Both lists must already be cached to open the list screen directly. Otherwise a null
            // card number triggers the full-list query, whose response fills the cache and opens
            // the screen.
            if(AppContext.containsRuntimeCache("r_supported_banks_credit")
                    &&AppContext.containsRuntimeCache("r_supported_banks_debit")){
                SupportedBankListActivity.launch(getContext());
            }else{
                querySupportBank(null);
            }
        }
    }

    public void onNextClick(){
        // An empty field stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(mCardNoBet.getValue())){
            toast("请输入银行卡卡号");
            return;
        }
        mCardNo = mCardNoBet.getValue();
        querySupportBank(mCardNo);
    }

    public void querySupportBank(final String cardNo) {
        // Cancels a request still pending before starting another, so repeated taps do not leave
        // two queries running at once.
        if(mQuerySupportBankRequest != null){
            mQuerySupportBankRequest.cancel();
            mQuerySupportBankRequest = null;
        }
        try {
            mQuerySupportBankRequest = QuerySupportBankRequest.create(cardNo, "1", new Response.Listener<QuerySupportBankResponseModel>() {
                @Override
                public void onResponse(QuerySupportBankResponseModel querySupportBankResponseModel) {
                    if(querySupportBankResponseModel == null){
                        toast("查询银行卡失败");
                        return;
                    }
                    ResultCodeEnum resultCodeEnum = ResultCodeEnum.valueOf(querySupportBankResponseModel.getResultCode());
                    if(resultCodeEnum != ResultCodeEnum.SUCCESS){
                        toast(resultCodeEnum.getMessage());
                        return;
                    }
                    // A zero count, a null list or an empty list are all treated as lookup
                    // failure, so neither success handler ever receives an empty list.
                    if(querySupportBankResponseModel.getCount() == 0 || querySupportBankResponseModel.getBanks() == null || querySupportBankResponseModel.getBanks().isEmpty()){
                        toast("查询银行卡失败");
                        return;
                    }
                    // The captured cardNo picks the branch. Null or empty means the full-list
                    // query; any number means a single-card lookup.
                    if(TextUtils.isEmpty(cardNo)){
                        onQuerySupportedBanksSuccess(querySupportBankResponseModel);
                    }else{
                        onQuerySupportBankSuccess(querySupportBankResponseModel);
                    }
                }
            }, new DefaultErrorListener(getContext()));
            mQuerySupportBankRequest.setOnRequestStartListener(new DefaultOnRequestStartListener(getContext()));
            mQuerySupportBankRequest.setOnRequestStopListener(new DefaultOnRequestStopListener(getContext()));
            executeRequest(mQuerySupportBankRequest);
        } catch (RequestNetworkException e) {
            log.w(e);
        }
    }

    public void onQuerySupportBankSuccess(QuerySupportBankResponseModel supportBankResp){
        // Only the first returned bank is used, and that element may itself be null.
        SupportedBank bank = supportBankResp.getBanks().get(0);
        if(bank==null){
            toast("查询银行卡失败");
            return;
        }

        // The runtime cache holds only a key. The bound card list itself lives in CacheManager's
        // bind card cache.
        String bindCardListKey = (String)AppContext.getFromRuntimeCache("r_bind_cards");
        List<BindCard> bindCardList = (List<BindCard>)CacheManager.getBindCardListCache().get(bindCardListKey);
        if(bindCardList!=null && bindCardList.size()>0){
            for (BindCard bindCard : bindCardList) {
                // A card counts as already bound when the bank code matches, the stored number
                // equals BindCardUtil.getCardNoLast of the current field text, and the card type
                // matches.
                if(bindCard!=null
                    && bindCard.getBankCode()!=null
                    && bindCard.getBankCode().equals(bank.getBankCode())
                    && BindCardUtil.getCardNoLast(mCardNoBet.getValue()).equals(bindCard.getCardNo())
                    && bindCard.getCardType().equals(bank.getCardType())
                    ){
                    toast("已绑过卡");
                    return;
                }
            }
        }
        // Request code 21 must match the check in onActivityResult for the flow to continue after
        // validation.
        ValidUserInfoActivity.launchForResult((Activity)getContext(), mCardNo, bank, 21);
    }

    public void onQuerySupportedBanksSuccess(QuerySupportBankResponseModel supportBankResp) {
        List<SupportedBank> supportedBanks = supportBankResp.getBanks();
        if (supportedBanks == null || supportedBanks.isEmpty()) {
            log.d("没有银行卡列表");
            return;
        }
        // Only the exact type "CREDIT_CARD" goes to the credit list. Any other type, including
        // null, goes to debit, so a list of types CREDIT_CARD, DEBIT_CARD and null yields one
        // credit entry and two debit entries.
        List<SupportedBank> mCreditSupportBanks = new ArrayList<SupportedBank>();
        List<SupportedBank> mDebitSupportBanks = new ArrayList<SupportedBank>();
        for (SupportedBank supportedBank : supportedBanks) {
            if (supportedBank == null) {
                continue;
            }
            if ("CREDIT_CARD".equals(supportedBank.getCardType())) {
                mCreditSupportBanks.add(supportedBank);
            } else {
                mDebitSupportBanks.add(supportedBank);
            }
        }
        // Writing both keys lets the next tap on the list label skip the network, because onClick
        // checks for exactly these two keys.
        AppContext.putRuntimeCache("r_supported_banks_credit", mCreditSupportBanks);
        AppContext.putRuntimeCache("r_supported_banks_debit", mDebitSupportBanks);
        SupportedBankListActivity.launch(getContext());
    }

}
