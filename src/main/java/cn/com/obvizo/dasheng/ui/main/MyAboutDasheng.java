package cn.com.obvizo.dasheng.ui.main;

import android.view.View;
import android.widget.Button;

import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.syratia.jiahaoyou.R;

/**
 * About us page. It shows the fixed text of its layout; the back button closes it.
 */
public class MyAboutDasheng extends BaseActivity {

	/**返回按钮*/
	private Button mBtnBack;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.my_about_dasheng);
	}

	@Override
	public void initView() {
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

}
