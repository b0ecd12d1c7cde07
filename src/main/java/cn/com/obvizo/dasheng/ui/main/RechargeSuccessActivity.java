/*
 * Shows the result of a recharge from a three-item string list in the intent, adds the paid amount
 * and the gold to the stored login info, and announces the change through a broadcast. If the
 * recharge earned gold, the gift box screen opens on top. The page also offers a lottery link and
 * a share button. Leaving by the title bar or the back button returns RESULT_OK with a return type
 * for the caller.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.LotteryViewInfo;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.HyperLinkTextView;
import cn.com.obvizo.dasheng.utils.ShareUtils;
import cn.com.syratia.jiahaoyou.R;

import java.util.ArrayList;

/*
 * 充值完成
 * */
public class RechargeSuccessActivity extends BaseActivity implements HyperLinkTextView.ClickHyperLinkListener {
    private static final int REQ_GIFT_BOX = 202;

    private TextView mTvTitle;
    private ImageView mIvShared;
    private TextView mTvMoney;
    private TextView mTvPayWay;
    private HyperLinkTextView mTvLottery;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.recharge_success_activity);
    }

    @Override
    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.txt_title_bar);
        mIvShared = (ImageView) findViewById(R.id.iv_share);
        mTvMoney = (TextView) findViewById(R.id.tv_charge_money);
        mTvPayWay = (TextView) findViewById(R.id.tv_charge_way);
        mTvLottery = (HyperLinkTextView) findViewById(R.id.tv_lottery);

        mTvTitle.setOnClickListener(this);
        mIvShared.setOnClickListener(this);

        initData();
    }

    private void initData() {
        ArrayList<String> info = getIntent().getStringArrayListExtra("recharge_info");
        // The list must hold exactly three items: amount, payment way text and gold earned; any
        // other size skips the display, the balance update and the gift box.
        if (info != null && info.size() == 3) {
            mTvMoney.setText("¥" + info.get(0));
            mTvPayWay.setText(info.get(1));

            LoginInfo loginInfo = UserDBHelper.getInstance().getLoginInfo();
            if (loginInfo != null) {
                long balance = loginInfo.getBalance();
                long totalBalance = loginInfo.getTotalBalance();
                long goldNum = loginInfo.getuGoldNum();
                try {
                    // Amounts are added to the stored values, e.g. amount "50" on a balance of 100
                    // gives 150. The setters run in order, so if the gold item fails to parse, the
                    // two balances are already updated and the info is still saved.
                    loginInfo.setBalance(Long.valueOf(info.get(0)) + balance);
                    loginInfo.setTotalBalance(Long.valueOf(info.get(0)) + totalBalance);
                    loginInfo.setuGoldNum(Long.valueOf(info.get(2)) + goldNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UserDBHelper.getInstance().saveUserInfo(loginInfo);

                // Sent after the save so that listeners can reload the updated login info.
                Intent intent = new Intent("cn.com.obvizo.dasheng.action.LOGIN_INFO_CHANGED");
                sendBroadcast(intent);
            }

            // The gift box opens only for a gold value that is present and not "0".
            if (info.get(2) != null && !"0".equals(info.get(2))){
                startGiftActivity(info.get(2));
            }
        }

        String modify = getString(R.string.click_lottery);
        String allStr = getString(R.string.get_lottery_tips, modify);
        // Only the modify text inside the full tip is clickable, drawn in the given ARGB colour; a
        // tap calls onClickHyperLink.
        mTvLottery.setClickText(allStr, modify, 0xff0000ff, true);
        mTvLottery.setClickHyperLinkListener(this);
    }

    @Override
    public void onClickHyperLink() {
        startLottery();
    }

    private void startGiftActivity(String gold) {
        Intent intent = new Intent(this, GiftBoxActivity.class);
        intent.putExtra("gift_content", getString(R.string.gift_box_gold, gold));
        intent.putExtra("share_type", "share_recharge");
        startActivityForResult(intent, REQ_GIFT_BOX);
    }

    private void startLottery() {
        LotteryViewInfo info = new LotteryViewInfo();
        info.setTitle(getString(R.string.recharge_title));
        info.setSuccessTips(getString(R.string.lottery_tips));
        info.setThanksTips("");
        info.setLotteryTips(getString(R.string.lottery_recharge_tips));
        info.setType(3);

        Intent intent = new Intent(this, LotteryActivity.class);
        intent.putExtra("lottery_view_info", info);
        startActivity(intent);
    }

    @Override
    public void onClickEvent(View v) {
        if (v == mTvTitle) {
            quitActivity(false, true);
        } else if (v == mIvShared) {
            ShareUtils.showShare(this, "share_recharge", false);
        }
    }

    private void quitActivity(boolean isCancel, boolean isNormal) {
        if (isCancel) {
            setResult(RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            // Both calls here pass isNormal as true, so the caller always receives "return_home".
            intent.putExtra("recharge_return_type", isNormal ? "return_home" : "return_gas");
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        quitActivity(false, true);
    }
}
