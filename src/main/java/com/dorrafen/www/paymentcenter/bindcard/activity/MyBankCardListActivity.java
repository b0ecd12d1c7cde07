/*
 * Shows the partner user's bound bank cards in a height-limited list fragment, with an add-card
 * button that first asks for password validation. onCreate reads the partner user ID from the
 * launch intent and measures the header and the button to cap the fragment's height. It then
 * attaches the fragment and queries user info over the network only when the user-info cache has
 * no entry for that ID. The add button opens password validation with request code 21, and a
 * successful return with that code reloads the fragment's card list.
 */
package com.dorrafen.www.paymentcenter.bindcard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.ResultCodeEnum;
import com.dorrafen.www.data.framework.request.DefaultErrorListener;
import com.dorrafen.www.data.model.QueryUserInfoResponseModel;
import com.dorrafen.www.data.request.QueryUserInfoRequest;
import com.dorrafen.www.paymentcenter.AppContext;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.bindcard.fragment.BindCardsListFragment;
import com.dorrafen.www.paymentcenter.cache.CacheManager;
import com.dorrafen.www.paymentcenter.frameworks.app.BaseActivity;
import com.dorrafen.www.paymentcenter.frameworks.widget.PaymentCenterBarItem;
import com.dorrafen.www.paymentcenter.frameworks.widget.PaymentCenterHeader2;
import com.yj.www.frameworks.tools.MeasureUtil;
import com.yj.www.frameworks.utils.DensityUtil;

/**
 * 我的银行卡列表页面
 */
public class MyBankCardListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 用户ID
     *  必选；
     */
    public static final String ARGS_PARTNER_USER_ID = "partnerUserId";
    // 用户伙伴方系统中的用户ID；必选；
    private String mPartnerUserId;

    /**
     * Pending user-info query, kept so the next loadUserInfo call can cancel it.
     */
    private QueryUserInfoRequest mQueryUserInfoRequest;

    // 添加新银行卡
    PaymentCenterBarItem mAddPcbi;
    PaymentCenterHeader2 mHeaderPch2;

    /**
     * Created once in onCreate and reused by onActivityResult to reload the cards after password
     * validation.
     */
    BindCardsListFragment bindCardsListFragment;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of this screen in
     * the task instead of stacking a new copy on top.
     */
    public static void launch(Context context, String partnerUserId) {
        Intent intent = new Intent(context, MyBankCardListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ARGS_PARTNER_USER_ID, partnerUserId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_bindcard_mybankcardlist_activity);

        // Must run before the measuring below, because it assigns mAddPcbi and mHeaderPch2, which
        // are dereferenced there.
        initViews();

        Bundle args = getIntent().getExtras();
        // Without the extra, mPartnerUserId stays null, and that null goes to the fragment, the
        // cache key and the query alike.
        if (args != null && args.containsKey(ARGS_PARTNER_USER_ID)) {
            mPartnerUserId = args.getString(ARGS_PARTNER_USER_ID);
        }
        // 获取头部高度
        MeasureUtil.measureView(mHeaderPch2);
        // 获取底部按钮高度
        MeasureUtil.measureView(mAddPcbi);

        // 获取屏幕高度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 屏幕高度 - 底部按钮高度 - 头部高度 - 底部还有一些距离(140dp)
        int mMaxHeight = dm.heightPixels - mAddPcbi.getMeasuredHeight() - mHeaderPch2.getMeasuredHeight() - DensityUtil.dip2px(getContext(), 140.0F);

        bindCardsListFragment = BindCardsListFragment.newInstance(mPartnerUserId, null);
        // Example: a 1920px screen, a 144px button, a 150px header and 140dp at density 3 (420px)
        // give 1920 - 144 - 150 - 420 = 1206px.
        bindCardsListFragment.setMaxHeight(mMaxHeight);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever fragment the container already holds.
        ft.replace(R.id.paymentcenter_bindcard_mybankcardlist_activity_listContainer_fl, bindCardsListFragment);
        ft.commit();

        // 先从缓存读取用户信息
        QueryUserInfoResponseModel userInfoKeyModel = new QueryUserInfoResponseModel();
        userInfoKeyModel.setPartnerUserId(mPartnerUserId);
        String partnerUserIdKey = CacheManager.getUserInfoCache().getId(userInfoKeyModel);
        // The key is built from mPartnerUserId the same way loadUserInfo builds it before put, so
        // only this user's cached info stops the network query.
        QueryUserInfoResponseModel queryUserInfoResponseModel = CacheManager.getUserInfoCache().get(partnerUserIdKey);
        if (queryUserInfoResponseModel == null) {
            // 联网查询用户信息
            loadUserInfo(mPartnerUserId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for the request code sent in onClick reloads the list, so a cancelled
        // validation leaves it unchanged.
        if (21 == requestCode && RESULT_OK == resultCode) {
            // 验证密码控制器返回
            bindCardsListFragment.loadData(mPartnerUserId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 查询用户信息
     *
     * @param partnerUserId
     */
    public void loadUserInfo(final String partnerUserId) {
        // Cancelling first keeps at most one user-info query in flight, and a Volley request that
        // has been cancelled delivers no response.
        if (mQueryUserInfoRequest != null) {
            mQueryUserInfoRequest.cancel();
            mQueryUserInfoRequest = null;
        }

        try {
            mQueryUserInfoRequest = QueryUserInfoRequest.create(partnerUserId, new Response.Listener<QueryUserInfoResponseModel>() {
                @Override
                public void onResponse(QueryUserInfoResponseModel queryUserInfoResponseModel) {
                    // 查询用户信息
                    if (queryUserInfoResponseModel != null && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(queryUserInfoResponseModel.getResultCode())) {
                        // The requested ID is set on the reply before getId, so the stored key
                        // matches the one onCreate builds from mPartnerUserId.
                        queryUserInfoResponseModel.setPartnerUserId(partnerUserId);
                        // Publishes the current user's cache key under "r_user_info" so other
                        // screens can look up the cached info.
                        AppContext.putRuntimeCache("r_user_info", CacheManager.getUserInfoCache().getId(queryUserInfoResponseModel));
                        CacheManager.getUserInfoCache().put(queryUserInfoResponseModel);
                    } else {
                        // A failed query is only logged: the screen shows nothing, and it retries
                        // only the next time onCreate misses the cache.
                        log.w("查询用户信息失败:" + (queryUserInfoResponseModel == null ? "未知原因" : queryUserInfoResponseModel.getResultMessage()));
                    }
                }
            }, new DefaultErrorListener(this));
            executeRequest(mQueryUserInfoRequest);
        } catch (RequestNetworkException e) {
            // A RequestNetworkException is only logged, and no retry is scheduled.
            log.w(e);
        }

    }

    @Override
    public void onClick(View v) {
        // 验证密码
        ValidPasswordActivity.launchForResult((Activity) getContext(), 1, 21);
    }

    private void initViews() {
        mAddPcbi = (PaymentCenterBarItem) findView(R.id.paymentcenter_bindcard_mybankcardlist_activity_add_pcbi);
        mHeaderPch2 = (PaymentCenterHeader2) findView(R.id.paymentcenter_header2_pch2);

        // This is the only view wired to onClick, which is why onClick ignores its View argument.
        mAddPcbi.setOnClickListener(this);
    }
}
