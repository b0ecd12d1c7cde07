/*
 * Shows a placeholder screen whose layout text is passed through StringUtil.ToDBC before display;
 * tapping the title bar closes it.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.view.View;
import android.widget.TextView;

import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

public class GeneralNothingActivity extends BaseActivity {

    private TextView mTvBack;
    private TextView mTvNothing;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.general_nothing);
    }

    @Override
    public void initView() {
        mTvBack = (TextView) findViewById(R.id.txt_title_bar);

        mTvNothing = (TextView) findViewById(R.id.tv_nothing);
        // The conversion runs once in initView, on whatever text the layout gives tv_nothing.
        mTvNothing.setText(StringUtil.ToDBC(mTvNothing.getText().toString()));

        mTvBack.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.txt_title_bar:
                finish();
                break;
        }
    }

}
