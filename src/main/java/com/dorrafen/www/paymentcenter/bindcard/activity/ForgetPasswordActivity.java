/*
 * Starts the forgotten-password flow by listing the user's bound cards in a fragment and acting on
 * the card that is tapped. The launch path decides the action: launch() forwards the card to
 * ValidUserInfoForgetPasswordActivity, while launchForResult() returns it to the caller as
 * RESULT_OK under RES_BIND_CARD and closes this screen.
 */
package com.dorrafen.www.paymentcenter.bindcard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dorrafen.www.data.model.BindCard;
import com.dorrafen.www.paymentcenter.AppContext;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.bindcard.fragment.BindCardsSingleLineListFragment;
import com.dorrafen.www.paymentcenter.frameworks.app.BaseActivity;

/**
 * @menu 忘记密码流程开始
 */
public class ForgetPasswordActivity extends BaseActivity {

    private static final String ARGS_FLAG = "flag";

    /**
     * True only when started through launchForResult; it is read once in onCreate and defaults to
     * false.
     */
    private boolean mFlag;

    /**
     * Extra key under which the chosen BindCard is returned in the result intent.
     */
    public static final String RES_BIND_CARD = "bindCard";

    public static void launch(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ARGS_FLAG, false);
        context.startActivity(intent);
    }

    public static void launchForResult(Activity context, int reqCode) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra(ARGS_FLAG, true);
        context.startActivityForResult(intent, reqCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_bindcard_forgetpassword_activity);

        mFlag = getIntent().getBooleanExtra(ARGS_FLAG, false);

        // The card list is limited to the partner user id held in the runtime cache.
        String partnerUserId = (String) AppContext.getFromRuntimeCache("r_partner_user_id");
        BindCardsSingleLineListFragment bindCardsSingleLineListFragment =
                BindCardsSingleLineListFragment.newInstance(partnerUserId);
        bindCardsSingleLineListFragment.setOnItemClickListener(new BindCardsSingleLineListFragment.OnItemClickListener() {
            @Override
            public void onItemClick(BindCard bindCard) {
                if (mFlag) {
                    Intent data = new Intent();
                    data.putExtra(RES_BIND_CARD, bindCard);
                    setResult(RESULT_OK, data);

                    finish();
                } else {
                    ValidUserInfoForgetPasswordActivity.launch(getContext(), bindCard);
                }
            }
        });

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace keeps a single list fragment in the container.
        ft.replace(R.id.paymentcenter_bindcard_forgetpassword_activity_listContainer_fl, bindCardsSingleLineListFragment);
        ft.commit();
    }

}
