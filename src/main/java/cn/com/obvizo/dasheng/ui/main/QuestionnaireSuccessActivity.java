/*
 * Shown after a questionnaire is submitted: it opens the gift box screen at once with the gold
 * reward text, and itself offers a button that leads to ordering and a title bar that goes back.
 * Every exit path here sets RESULT_OK before finishing, so the question screen that opened it
 * closes too and the list marks the questionnaire answered.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.syratia.jiahaoyou.R;

/*
* 已完成问卷
* */
public class QuestionnaireSuccessActivity extends BaseActivity {
    private static final int REQ_GIFT_BOX = 202;

    private Button mBtnGas;
    private TextView mTvTitle;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.questionnaire_success_activity);
    }

    @Override
    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.txt_title_bar);

        mBtnGas = (Button) findViewById(R.id.btn_gas);
        mBtnGas.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);

        initData();
    }

    private void initData() {
        // The gold string is the server message passed on by the question screen, and it goes into
        // the gift text unchanged.
        String gold = getIntent().getStringExtra("questionnaire_gold");

        startGiftActivity(gold);
    }

    private void startGiftActivity(String gold) {
        Intent intent = new Intent(this, GiftBoxActivity.class);
        intent.putExtra("gift_content", getString(R.string.gift_box_gold, gold));
        intent.putExtra("share_type", "share_questionnaire");
        startActivityForResult(intent, REQ_GIFT_BOX);
    }

    @Override
    public void onClickEvent(View v) {
        if (v == mBtnGas) {
            startPlaceOrderActivity();

            // The order screen is started and this one closes right away, still reporting
            // RESULT_OK.
            quitActivity(false);
        } else if (v == mTvTitle) {
            quitActivity(false);
        }
    }

    private void startPlaceOrderActivity() {
        Intent intent = new Intent();
        intent.setClass(this, PlaceOrderActivity.class);
        startActivityForResult(intent, 0);
    }

    private void quitActivity(boolean isCancel) {
        if (isCancel) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        quitActivity(false);
    }
}
