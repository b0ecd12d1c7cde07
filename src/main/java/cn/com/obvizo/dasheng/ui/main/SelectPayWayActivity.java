/*
 * Pop-up picker for the payment options in the "select_list" extra; it returns the tapped position
 * under "choosen_select". When "balance_enough" is false, it changes the title, shows the
 * "actual_money" amount and ignores taps on the first row. Otherwise any row can be picked. A
 * touch outside the window finishes it without a result.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.model.pojo.KeyValueConfig;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.SelectPayWayAdapter;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

import java.util.List;

public class SelectPayWayActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TextView mTvTitle;
    private TextView mTvActualMoney;
    private List<KeyValueConfig> mPayWayConfig;

    private ListView mLvData;
    private SelectPayWayAdapter mSelectAdapter;
    
    private boolean mIsBalanceEnough;

    @Override
    public void setContentLayout() {
        // 窗口非模态，并接收窗口外部的触摸事件
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setContentView(R.layout.select_pay_way_activity);
    }

    @Override
    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvActualMoney = (TextView) findViewById(R.id.tv_actual_money);

        mLvData = (ListView) findViewById(R.id.lv_select);
        mLvData.setOnItemClickListener(this);

        mPayWayConfig = (List<KeyValueConfig>) getIntent().getSerializableExtra("select_list");
        int selIndex = getIntent().getIntExtra("choosen_select", 0);
        // Defaults to true, so callers that omit the extra get an unrestricted list.
        mIsBalanceEnough = getIntent().getBooleanExtra("balance_enough", true);
        
        if(!mIsBalanceEnough){
            mTvTitle.setText(R.string.pay_way_title_change);
            
            // Read only when the balance is short. A missing extra shows 0, formatted by
            // StringUtil.formatPercentage with a "¥" prefix.
            long acMoney = getIntent().getLongExtra("actual_money", 0);
            mTvActualMoney.setVisibility(View.VISIBLE);
            mTvActualMoney.setText(getString(R.string.pay_way_actual_money, "¥" + StringUtil.formatPercentage(acMoney)));
        }

        mSelectAdapter = new SelectPayWayAdapter(this);
        mSelectAdapter.setSelectIdex(selIndex);
        // The flag is passed to the adapter before the data is added, so the first draw already
        // uses it.
        mSelectAdapter.setBalanceEnough(mIsBalanceEnough);
        mLvData.setAdapter(mSelectAdapter);

        mSelectAdapter.addDataList(mPayWayConfig);
    }

    @Override
    public void onClickEvent(View v) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE arrives because FLAG_WATCH_OUTSIDE_TOUCH is set. Finishing without
        // setResult gives the caller RESULT_CANCELED.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is accepted only when the balance is enough; otherwise a tap on it is ignored and
        // the picker stays open. Example: with balance_enough false, tapping position 2 returns 2,
        // while tapping 0 does nothing.
        if(position != 0 || mIsBalanceEnough){
            mSelectAdapter.setSelectIdex(position);
            mSelectAdapter.notifyDataSetChanged();
            Intent addIntent = new Intent();
            addIntent.putExtra("choosen_select", position);
            setResult(Activity.RESULT_OK, addIntent);
            finish();
        }
    }
}
