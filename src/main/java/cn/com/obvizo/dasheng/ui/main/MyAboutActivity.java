/*
 * About screen that wires its rows to navigation or a version check, and shows an update marker
 * when a stored newer-version record differs from the installed version name. initView must run
 * after setContentLayout, because findWidget looks the views up in that layout. The activity
 * registers itself as the click listener for every row, and onClickEvent switches on the clicked
 * view's id.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.model.pojo.NewVersion;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.utils.CheckVersionUtil;
import cn.com.obvizo.dasheng.utils.InfoConfigUtil;
import cn.com.obvizo.dasheng.utils.MobileUtil;
import cn.com.syratia.jiahaoyou.R;

public class MyAboutActivity extends BaseActivity {

	private Button mBtnBack;
	private TextView mTvHelp;
	private TextView mTvAboutUs;
	private TextView mTvContactUs;
	private TextView mTvUpdateVersion;
	private RelativeLayout mRlUpdate;
	
	/**
	 * Reused by every navigation case and overwritten on each click, so it only ever holds the
	 * most recently built intent.
	 */
	private Intent intent;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.my_about);
	}

	@Override
	public void initView() {
		// findWidget has to come first, since setListener and initData both dereference the views
		// it assigns.
		findWidget();
		setListener();
		
		initData();
	}

	private void findWidget(){
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mTvHelp = (TextView) findViewById(R.id.tv_help);
		mTvAboutUs = (TextView) findViewById(R.id.tv_about_us);
		mTvContactUs = (TextView) findViewById(R.id.tv_contact_us);
		mTvUpdateVersion = (TextView) findViewById(R.id.TV_my_user_about_update_show_numder);
		mRlUpdate = (RelativeLayout) findViewById(R.id.rl_update);
	}
	
	private void setListener(){
		mBtnBack.setOnClickListener(this);
		mTvHelp.setOnClickListener(this);
		mTvAboutUs.setOnClickListener(this);
		mTvContactUs.setOnClickListener(this);
		mRlUpdate.setOnClickListener(this);
	}
	
	/**
	 * The marker is shown only when a stored version record exists and its version number differs
	 * from the current version name; a missing record hides it.
	 */
	private void initData(){
		NewVersion newVersoin = InfoConfigUtil.ReadNewVersion();
		if(newVersoin != null){
			// This is a plain string inequality, not a version ordering: "1.2.0" against "1.2"
			// counts as different, and so does a stored version older than the installed one.
			if (!newVersoin.getVersionno().equals(
					MobileUtil.getVersionName())) {
				mTvUpdateVersion.setVisibility(View.VISIBLE);
			} else {
				mTvUpdateVersion.setVisibility(View.GONE);
			}
		}else{
			mTvUpdateVersion.setVisibility(View.GONE);
		}
		
	}
	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_help:
            intent = new Intent(this,WebViewActivity.class);
            intent.putExtra("web_title",getString(R.string.my_user_about_help));
            // The base address comes from the "dasheng.web" system property, with a built-in
            // default when the property is unset, and the help page path is appended to it.
            intent.putExtra("web_url",System.getProperty("dasheng.web", "http://203.0.113.10:8080") + "/member/web/help/index.html");
            startActivity(intent);
			break;
		case R.id.tv_about_us:
	    	intent = new Intent(this, MyAboutDasheng.class);
	    	startActivity(intent);
		    break;
		case R.id.rl_update:
			// The check is delegated to the CheckVersionUtil instance obtained for this activity;
			// the result handling lives there.
			CheckVersionUtil.getInstance(this).checkVersion(false);
			break;
		case R.id.tv_contact_us:
			intent = new Intent(this, MyAboutContactUs.class);
			startActivity(intent);
			break;	
		}
	}


}
