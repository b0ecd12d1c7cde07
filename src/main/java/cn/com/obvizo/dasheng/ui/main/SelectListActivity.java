/*
 * Pop-up list picker. It shows the strings from "select_list" with the "choosen_select" index
 * marked, and returns the tapped position under that same key with RESULT_OK. A touch outside the
 * window finishes it with no result set. The title row is hidden when "select_title" is empty or
 * missing.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.SelectAdapter;
import cn.com.syratia.jiahaoyou.R;

import java.util.List;

public class SelectListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TextView mTvTitle;
    private LinearLayout mLlTitle;
    private List<String> mStringList;

    private ListView mLvData;
    private SelectAdapter mSelectAdapter;

    @Override
    public void setContentLayout() {
        // 窗口非模态，并接收窗口外部的触摸事件
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setContentView(R.layout.select_list_activity);
    }

    @Override
    public void initView() {
        mLlTitle = (LinearLayout) findViewById(R.id.ll_title);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mLvData = (ListView) findViewById(R.id.lv_select);
        mLvData.setOnItemClickListener(this);

        initData();
    }

    private void initData() {
        mStringList = getIntent().getStringArrayListExtra("select_list");
        // The preset index defaults to 0 when the caller passes none.
        int selIndex = getIntent().getIntExtra("choosen_select", 0);
        String title = getIntent().getStringExtra("select_title");
        mTvTitle.setText(title);
        mLlTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        mSelectAdapter = new SelectAdapter(this);
        mSelectAdapter.setSelectIdex(selIndex);
        mLvData.setAdapter(mSelectAdapter);

        // Data is added after the selection index is set, so the first draw already marks it.
        mSelectAdapter.addDataList(mStringList);
    }

    @Override
    public void onClickEvent(View v) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE reaches this method because FLAG_WATCH_OUTSIDE_TOUCH was set in
        // setContentLayout. Finishing without setResult gives the caller RESULT_CANCELED.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mSelectAdapter.setSelectIdex(position);
        mSelectAdapter.notifyDataSetChanged();
        Intent addIntent = new Intent();
        // The position is an index into the list the caller passed, so the caller maps it back to
        // its own data.
        addIntent.putExtra("choosen_select", position);
        setResult(Activity.RESULT_OK, addIntent);
        finish();
    }
}
