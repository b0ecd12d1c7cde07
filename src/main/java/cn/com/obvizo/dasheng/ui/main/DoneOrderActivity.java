/*
 * Shows the completed fuel order passed in the done_order_info extra: its oil number, paid amounts
 * and spare money, together with a fuelling animation. While filling the screen it updates the
 * stored login info by this order's amounts and broadcasts the change. It then opens a gift box
 * screen when the order carries a donated gold count. The success tip opens the lottery screen.
 * The title, the back key and an OK gift box result close this screen with a result for the
 * caller.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.DoneOrderInfo;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.LotteryViewInfo;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.HyperLinkTextView;
import cn.com.obvizo.dasheng.utils.ShareUtils;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

import com.baidu.mobstat.StatService;

/**
 * 完单成功页面
 */
public class DoneOrderActivity extends BaseActivity implements HyperLinkTextView.ClickHyperLinkListener {

    private TextView mTvTitle;
    private ImageView mIvShare;
    private TextView mTvOilNumber;
    private TextView mTvGasMoney;
    private TextView mTvOilCus;
    private TextView mTvActualMoney;
    private TextView mTvSpareMoney;
    private HyperLinkTextView mTvSuccTips;

    // 加油动画
    private ImageView mIvGasingAnimation;
    /**
     * Taken from the image view's background by a cast, so that background has to be an
     * AnimationDrawable.
     */
    private AnimationDrawable mGasingAnimation;
    private DoneOrderInfo mOrderInfo;

    /**
     * Request code matched in onActivityResult for the gift box screen.
     */
    private static final int REQ_GIFT_BOX = 301;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.done_order_activity);
    }

    @Override
    public void initView() {

        mTvTitle = (TextView) findViewById(R.id.txt_title_bar);

        // 分享按钮
        mIvShare = (ImageView) findViewById(R.id.iv_share);

        mTvOilNumber = (TextView) findViewById(R.id.tv_oil_number);
        mTvGasMoney = (TextView) findViewById(R.id.tv_gas_money);
        mTvOilCus = (TextView) findViewById(R.id.tv_calc_oil_cus);
        mTvActualMoney = (TextView) findViewById(R.id.tv_actual_money);
        mTvSpareMoney = (TextView) findViewById(R.id.tv_spare_money);
        mTvSuccTips = (HyperLinkTextView) findViewById(R.id.tv_gas_tips);

        mIvGasingAnimation = (ImageView) findViewById(R.id.iv_gas_anim);
        mGasingAnimation = (AnimationDrawable) mIvGasingAnimation.getBackground();

        // Every later step reads this object, so the screen expects the done_order_info extra to
        // be present.
        mOrderInfo = (DoneOrderInfo) getIntent().getSerializableExtra("done_order_info");
        initListener();
        initData();
    }

    private void initListener() {
        mTvTitle.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mTvSuccTips.setOnClickListener(this);
        mTvOilCus.setOnClickListener(this);
    }

    private void initData() {
        mTvOilNumber.setText(mOrderInfo.getOilNumber());
        // Gas and actual money go through StringUtil.formatPercentage before the yen sign is
        // prefixed, while spare money is parsed with Long.valueOf and passed as a number to the
        // format string.
        mTvGasMoney.setText("¥" + StringUtil.formatPercentage(mOrderInfo.getGasMoney()));
        mTvActualMoney.setText("¥" + StringUtil.formatPercentage(mOrderInfo.getActualMoney()));
        mTvSpareMoney.setText(String.format(getString(R.string.done_order_spare_money),
                Long.valueOf(mOrderInfo.getSpareMoney())));

        // Posting to the image view's queue makes the start run after the current setup; stopping
        // first restarts a running animation, and any exception is swallowed so the screen still
        // opens.
        mIvGasingAnimation.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mGasingAnimation.isRunning()) {
                        mGasingAnimation.stop();
                    }
                    mGasingAnimation.start();
                } catch (Exception e) {
                }
            }
        });

        // 更新用户信息
        sendLoginInfoChangedBroadcast();

        // 点击查看我的抽奖
        String modify = getString(R.string.done_order_success_tips_modify);
        // Only the modify part is the link, drawn in blue; taps on it reach onClickHyperLink and
        // taps on the whole view reach onClickEvent, and both start the lottery.
        mTvSuccTips.setClickText(getString(R.string.done_order_success_tips, modify), modify, Color.BLUE, true);

        // 显示赠送礼盒
        if (mOrderInfo.getDonateUGoldNum() != null && !mOrderInfo.getDonateUGoldNum().equals("")) {
            startGiftActivity(Long.parseLong(mOrderInfo.getDonateUGoldNum()));
        }
    }

    /**
     * Adjusts the locally stored login info by this order and then sends the LOGIN_INFO_CHANGED
     * action. The balance drops by the actual money only when the pay id is "1". Total consumption
     * grows by the gas money, total spare grows by the spare money, and the gold count drops by
     * the spare money. For example, a balance of 5000 with actual money 3000 and pay id "1"
     * becomes 2000. Nothing happens when no login is stored.
     */
    private void sendLoginInfoChangedBroadcast() {
        LoginInfo loginInfo = UserDBHelper.getInstance().getLoginInfo();
        if (loginInfo != null) {
            long balance = loginInfo.getBalance();
            long totalConsumption = loginInfo.getTotalConsumption();
            long totalSpare = loginInfo.getTotalSpare();
            long uGold = loginInfo.getuGoldNum();

            try {
                if ("1".equals(mOrderInfo.getPayId())) {
                    loginInfo.setBalance(balance - Long.valueOf(mOrderInfo.getActualMoney()));
                }

                loginInfo.setTotalConsumption(totalConsumption + Long.valueOf(mOrderInfo.getGasMoney()));
                loginInfo.setTotalSpare(totalSpare + Long.valueOf(mOrderInfo.getSpareMoney()));
                loginInfo.setuGoldNum(uGold - Long.valueOf(mOrderInfo.getSpareMoney()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            UserDBHelper.getInstance().saveUserInfo(loginInfo);

            Intent intent = new Intent("cn.com.obvizo.dasheng.action.LOGIN_INFO_CHANGED");
            sendBroadcast(intent);
        }
    }

    @Override
    public void onClickEvent(View v) {
        // Taps from the views registered in initListener arrive here; the oil consumption entry
        // only records a statistics event and shows a not-available toast.
        if (v == mTvTitle) {
            quitActivity();
        } else if (v == mIvShare) {
            ShareUtils.showShare(this, "share_gas", false);
        } else if (v == mTvSuccTips) {
            startLottery();
        } else if (v == mTvOilCus) {
            StatService.onEvent(this, "event_oil_consumption",
                    getString(R.string.done_order_success_event_oil), 1);
            Toast.makeText(this, R.string.no_function_tips, Toast.LENGTH_SHORT).show();
        }
    }

    // 显示赠送礼盒
    private void startGiftActivity(long gold) {
        Intent intent = new Intent(this, GiftBoxActivity.class);
        intent.putExtra("gift_content", getString(R.string.gift_box_gold, gold));
        intent.putExtra("share_type", "share_gas");
        // Its result comes back in onActivityResult under REQ_GIFT_BOX.
        startActivityForResult(intent, REQ_GIFT_BOX);
    }

    @Override
    public void onClickHyperLink() {
        startLottery();
    }

    private void startLottery() {
        LotteryViewInfo viewInfo = new LotteryViewInfo();
        viewInfo.setTitle(getString(R.string.order_title));
        viewInfo.setSuccessTips(getString(R.string.lottery_tips));
        viewInfo.setThanksTips("");
        viewInfo.setLotteryTips(getString(R.string.lottery_gas_tips));
        // The view info is built fresh on each call, with an empty thanks tip and type 1, and is
        // passed to LotteryActivity in the lottery_view_info extra.
        viewInfo.setType(1);
        Intent intent = new Intent(this, LotteryActivity.class);
        intent.putExtra("lottery_view_info", viewInfo);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_GIFT_BOX:
                // Only an OK result is acted on: the gift box's register_return_type is passed on
                // to this screen's caller and the screen closes; any other result leaves it open.
                if (resultCode == RESULT_OK) {
                    String returnType = data.getStringExtra("register_return_type");
                    quitActivity(false, returnType);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        // The stop is posted the same way as the start, so it runs after a start that is still
        // queued on the view.
        mIvGasingAnimation.post(new Runnable() {

            @Override
            public void run() {
                try {
                    mGasingAnimation.stop();
                } catch (Exception e) {
                }
            }
        });
        super.onStop();
    }

    /**
     * The title and the back key both close with a plain RESULT_OK and no data.
     */
    private void quitActivity() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Closes with RESULT_CANCELED when isCancel is set; otherwise it closes with RESULT_OK and
     * puts the return type in register_return_type.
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
        quitActivity();
    }
}
