/*
 * Contact screen with a back button and a call row: back finishes the activity, and the call row
 * starts a phone call to a fixed tel URI. callService builds a confirmation dialog that starts the
 * same call on OK and closes itself on cancel.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.AlertDialog;
import cn.com.syratia.jiahaoyou.R;

public class MyAboutContactUs extends BaseActivity {
	
	/**
	 * Assigned in initView; callService reads string resources through it, so that method depends
	 * on initView having run first.
	 */
	private Context context;

	/**返回按钮*/
    private Button mBtnBack;
    
    /**客服电话*/
    private RelativeLayout mRlCall;
	
	@Override
	public void setContentLayout() {
    	setContentView(R.layout.my_about_contact_us); 
	}

	@Override
	public void initView() {
		this.context = this;
		mBtnBack = (Button)findViewById(R.id.btn_back);
		mRlCall = (RelativeLayout)findViewById(R.id.rl_call);
		
		mBtnBack.setOnClickListener(this);
		mRlCall.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View view) {
	    switch(view.getId()) {
	    case R.id.btn_back: {
	        finish();
	        break;
	    }
	    case R.id.rl_call: {
            // ACTION_CALL places the call directly instead of opening the dialer, which on Android
            // needs the CALL_PHONE permission.
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:000-55501234"));
            startActivity(intent);
	        break;
	    }
	    default:
            break;
	    }
	}
	
	/**
	 * Builds an AlertDialog whose OK button fires the same call intent as the row click and whose
	 * cancel button only closes the dialog; it is shown right away.
	 */
	private void callService() {
		 final AlertDialog dlg = new AlertDialog(this);
		 dlg.setMessage(context.getResources().getString(R.string.is_call_us));
		 dlg.setOkBtn(context.getResources().getString(R.string.dialog_btn_ok), new View.OnClickListener() {
		     public void onClick(View v) {
		         Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:000-55501234"));
		         startActivity(intent);
		     }
		 });
		 dlg.setCancelBtn(context.getResources().getString(R.string.dialog_btn_cancel), new View.OnClickListener() {
	 		public void onClick(View v) {
	 			dlg.closeDlg();
	 		}
		 });
		 dlg.show();
	 }

}
