package cn.com.obvizo.dasheng.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.PushMessage;
import cn.com.obvizo.dasheng.shareprefrence.SpUpdate;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.syratia.jiahaoyou.R;

import com.google.gson.Gson;

/**
 * Entry page linking to feedback, questionnaire and news. It also routes push messages to the news
 * or sale page.
 */
public class InteractActivity extends BaseActivity {
    private RelativeLayout mRlSuggest;
    private RelativeLayout mRlQuestion;
    private RelativeLayout mRlNews;
    private TextView mTvNewsReadNum;
    private TextView mTvSaleReadNum;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.interact_activity);
    }

    @Override
    public void initView() {
        mTvNewsReadNum = (TextView) findViewById(R.id.tv_news_unread);
        mRlSuggest = (RelativeLayout) findViewById(R.id.rl_suggest);
        mRlQuestion = (RelativeLayout) findViewById(R.id.rl_question);
        mRlNews = (RelativeLayout) findViewById(R.id.rl_news);

        IntentFilter unReadChangedFilter = new IntentFilter("cn.com.obvizo.dasheng.action.UNREAD_CHANGE");
        // Paired with unregisterReceiver in onDestroy. Dropping either call leaks the receiver or
        // throws on unregister.
        registerReceiver(mUnreadChangeReceiver, unReadChangedFilter);

        initNewsUnreadNum();
        initListener();
    }

    private void initListener(){
        mRlSuggest.setOnClickListener(this);
        mRlQuestion.setOnClickListener(this);
        mRlNews.setOnClickListener(this);
    }

    private BroadcastReceiver mUnreadChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initNewsUnreadNum();
        }
    };

    private void initNewsUnreadNum() {
        int num = SpUpdate.getNewsUnreadNum();
        if (num > 0) {
            mTvNewsReadNum.setVisibility(View.VISIBLE);
            // Exact count for 1 to 98. From 99 up the badge reads "99+", so 120 shows "99+".
            mTvNewsReadNum.setText(num < 99 ? num + "" : "99+");
        } else {
            // A zero or negative count hides the badge.
            mTvNewsReadNum.setVisibility(View.GONE);
        }
    }

    private void initSaleUnreadNum() {
        int num = SpUpdate.getSaleUnreadNum();
        if (num > 0) {
            mTvSaleReadNum.setVisibility(View.VISIBLE);
            mTvSaleReadNum.setText(num < 99 ? num + "" : "99+");
        } else {
            mTvSaleReadNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mUnreadChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void onClickEvent(View v) {
        if (v == mRlSuggest) {
            startChildActivity(true, InteractSuggestAcitivity.class);
        } else if (v == mRlQuestion) {
            startChildActivity(true, QuestionnaireActivity.class);
        } else if (v == mRlNews) {
            startChildActivity(false, NewsActivity.class);
        } 
    }

    private void startChildActivity(boolean isNeedLogin, Class<?> c) {
        // The login check runs only when isNeedLogin is true. A logged-out user is sent to
        // LoginActivity instead, so feedback and the questionnaire need login but news does not.
        Class<?> targetClass = isNeedLogin && UserDBHelper.getInstance().getLoginInfo() == null ? LoginActivity.class : c;
        Intent intent = new Intent(this, targetClass);
        startActivity(intent);
    }

    public void setRefreshData() {

    }

    /**
     * Opens the news (k == 1) or sale (k == 2) page for a push message.
     */
    public void setPushData(String fromWhere) {
        PushMessage pushMessage = new Gson().fromJson(fromWhere, PushMessage.class);
        // Only k 1 and 2 open a page. Any other value is ignored.
        switch (pushMessage.getK()) {
            case 1:
            case 2:
                Intent intent = new Intent(InteractActivity.this, 1 == pushMessage.getK() ? NewsActivity.class : InteractSalePage.class);
                // InteractSalePage reads this value in onResume as a URL to open.
                intent.putExtra("push_message", pushMessage.getV());
                startActivity(intent);
                break;
        }
    }
}
