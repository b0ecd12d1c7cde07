/*
 * Shows the post-registration screen built from the stored login record. It displays the VIP
 * number, two tappable hints that open the personal-info and pay-info screens, and, when the
 * record holds a positive gold amount, a gift box screen that opens on its own. A RESULT_OK from
 * the pay-info or gift screen ends this screen and passes on their "register_return_type". The
 * title bar and the back key end it with "return_normal". Each exit goes through quitActivity with
 * RESULT_OK, which makes RegisterActivity finish as well.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.HyperLinkTextView;
import cn.com.obvizo.dasheng.utils.ShareUtils;
import cn.com.syratia.jiahaoyou.R;

/**
 * 用户注册成功
 */
public class RegisterSuccessActivity extends BaseActivity {
    /**
     * Both request codes lead to the same forwarding in onActivityResult.
     */
    private static final int REQ_PERFECT_INFO = 201;
    private static final int REQ_GIFT_BOX = 202;
    private TextView mTvTitle;
    private ImageView mIvShared;
    private TextView mTvVip;
    private HyperLinkTextView mTvPersonalTips;
    private HyperLinkTextView mTvPwdTips;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.register_success_activity);
    }

    @Override
    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.txt_title_bar);
        mIvShared = (ImageView) findViewById(R.id.iv_share);
        mTvVip = (TextView) findViewById(R.id.tv_vip_tips);

        mTvPersonalTips = (HyperLinkTextView) findViewById(R.id.tv_personal_msg_tips);
        mTvPwdTips = (HyperLinkTextView) findViewById(R.id.tv_pwd_tips);

        mIvShared.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);

        initData();

    }

    private void initData() {
        // Reads the record RegisterActivity saved just before opening this screen. With no record
        // the texts stay as laid out and no gift box opens.
        LoginInfo info = UserDBHelper.getInstance().getLoginInfo();
        if (info != null) {
            String vipStr = String.format(getString(R.string.register_success_vip_tips), info.getVipno());
            mTvVip.setText(vipStr);

            String pModify = getString(R.string.register_success_personal_modify);
            String pText = getString(R.string.register_success_personal_tips, pModify);
            mTvPersonalTips.setClickText(pText, pModify, Color.BLUE, true);
            mTvPersonalTips.setClickHyperLinkListener(new HyperLinkTextView.ClickHyperLinkListener() {
                @Override
                public void onClickHyperLink() {
                    Intent intent = new Intent(RegisterSuccessActivity.this, MyPersonalMessageActivity.class);
                    startActivity(intent);
                }
            });

            String modifyStr = getString(R.string.register_success_pwd_modify);
            String allStr = getString(R.string.register_success_pwd_tips, modifyStr);

            mTvPwdTips.setClickText(allStr, modifyStr, Color.BLUE, true);
            mTvPwdTips.setClickHyperLinkListener(new HyperLinkTextView.ClickHyperLinkListener() {
                @Override
                public void onClickHyperLink() {
                    Intent intent = new Intent(RegisterSuccessActivity.this, PerfectPayInfoActivity.class);
                    //is_register_perfect 表示从注册界面进去
                    intent.putExtra("is_register_perfect", true);
                    // Started for a result so that a RESULT_OK from the pay-info screen also
                    // closes this screen.
                    startActivityForResult(intent, REQ_PERFECT_INFO);
                }
            });

            // For example, an amount of 0 skips the gift box, while 50 opens it with that amount
            // formatted into the gift text.
            if (info.getuGoldNum() > 0) {
                startGiftActivity(info.getuGoldNum());
            }
        }
    }

    /**
     * 打开注册赠送U币的礼包界面
     */
    private void startGiftActivity(long gold){
        Intent intent = new Intent(this, GiftBoxActivity.class);
        intent.putExtra("gift_content", getString(R.string.gift_box_gold,gold));
        // Passes the same share key that this screen's share icon uses.
        intent.putExtra("share_type", "share_register");
        startActivityForResult(intent,REQ_GIFT_BOX);
    }

    @Override
    public void onClickEvent(View v) {
        if (v == mTvTitle) {
            quitActivity(false, "return_normal");
        } else if (v == mIvShared) {
            ShareUtils.showShare(this, "share_register", false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes are handled the same way; other codes or results other than RESULT_OK
        // leave this screen open.
        switch (requestCode) {
            case REQ_PERFECT_INFO:
                if (resultCode == RESULT_OK) {
                    String returnType = data.getStringExtra("register_return_type");
                    quitActivity(false, returnType);
                }
                break;
            case REQ_GIFT_BOX:
                if (resultCode == RESULT_OK) {
                    String returnType = data.getStringExtra("register_return_type");
                    quitActivity(false, returnType);
                }
                break;
        }
    }

    /**
     * With isCancel false, RESULT_OK carries returnType under the key RegisterActivity reads
     * before it finishes.
     */
    private void quitActivity(boolean isCancel, String returnType) {
        if (isCancel) {
            setResult(RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("register_return_type", returnType);
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key reports RESULT_OK with "return_normal", so RegisterActivity closes too and
        // forwards that value.
        quitActivity(false, "return_normal");
    }
}
