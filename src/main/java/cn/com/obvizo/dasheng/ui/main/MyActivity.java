/*
 * Account home screen that shows the signed-in member's name, phone, balance, gold count and
 * avatar, all taken from the login info stored in UserDBHelper. On each resume it reloads the
 * local data, then asks the server for home data. A reply with msgcode 100 copies the new totals
 * into the stored login info, saves it, and repaints through initData. Clicks open the
 * sub-screens, and most targets are gated on mMemberId: when it is null, a not-registered toast is
 * shown instead.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.GetImageRequest;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.ImageResult;
import cn.com.obvizo.dasheng.model.ImageType;
import cn.com.obvizo.dasheng.model.pojo.HomeData;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.MemberInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.AlertDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.DefaulImageUtil;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

import com.baidu.mobstat.StatService;

public class MyActivity extends BaseActivity {

	private TextView mLevel;
	private TextView mTvName;
	private TextView mTvBlance;
	private TextView mTvGold;
	private TextView mTvOil;
	private TextView mTvContactService;
	private RelativeLayout mRlUserInfo;
	private RelativeLayout mRlWallet;
	private RelativeLayout mRlRecode;
	private RelativeLayout mRlAbout;
	private RelativeLayout mRlSet;
	private LinearLayout mLlBalance;
	private LinearLayout mLlGold;
	private LinearLayout mLlOil;

	/**
	 * Set only by initData from the stored login info; onClickEvent treats a non-null value as
	 * being signed in.
	 */
	private String mMemberId;
	/**
	 * Copied from the stored login info; initData formats it with StringUtil.formatPercentage
	 * after the currency string, and the wallet click sends it on as a string extra.
	 */
	private long mBalance;
	private long mUGold;
	private ImageView mIvHead;
	private String pictureUrl;
	private LoginInfo mLoginInfo;
	private MemberInfo mMemberInfo;
	private String mLoginName;
	private String mNickName;

	@Override
	protected void onResume() {
		// Rereads the stored data and avatar, then requests fresh home data, so the screen updates
		// after any sub-screen changes the stored login info.
		initData();
		getUrlFromDb();
		reqHomeData();
		super.onResume();
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.my);
	}

	@Override
	public void initView() {
		// Views are bound and listeners attached before initData and getUrlFromDb write into those
		// views.
		findWidget();
		setListener();
		initData();
		getUrlFromDb();
	}


	/**
	 * Loads the avatar when the stored member has a non-empty photo URL; with no login info, or an
	 * empty URL, the head view keeps what it already shows.
	 */
	private void getUrlFromDb(){
		UserDBHelper userDBHelper = UserDBHelper.getInstance();
	    mLoginInfo = userDBHelper.getLoginInfo();
	    if (mLoginInfo != null) {
	    	mMemberInfo=mLoginInfo.getMember();
	    	 pictureUrl = mMemberInfo.getPhoto();
			 if(!TextUtils.isEmpty(pictureUrl)){
				// May be the default avatar when the image task does not return a usable bitmap.
				Bitmap headBp = getBitMapImage(pictureUrl);
				mIvHead.setImageBitmap(headBp);
			}
		}
	}
	
	@Override
	public void onImageRecvOK(ImageType imageType, Object tag, Bitmap bm, String path) {
        if (ImageType.SMALL_IMAGE.equals(imageType)) {
			mIvHead.setImageBitmap(bm);
        }
	 }
	
	/**
	 * Starts a small-image task without gzip and reads its ImageResult straight away. If the
	 * result is OK and carries a bitmap, that bitmap is returned; otherwise the default avatar
	 * image is returned, so callers never get null from this method.
	 */
	private Bitmap getBitMapImage(String url){
		GetImageRequest request = new GetImageRequest();
		request.setGzip(false);
		request.setUrl(url);
		
		Bitmap retBitmap;
		ImageResult result = TaskManager.startSmallImageTask(request, this);
		if(result.isResultOK()&&result.getRetBitmap()!=null){
			retBitmap = result.getRetBitmap();
		}else {
			retBitmap = DefaulImageUtil.getDefaultAvatarImage();
		}
		return  retBitmap;
	}
	
	
	private void findWidget() {
		mLevel = (TextView) findViewById(R.id.tv_level);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvBlance = (TextView) findViewById(R.id.tv_balance);
		mTvGold = (TextView) findViewById(R.id.tv_gold);
		mTvOil = (TextView) findViewById(R.id.tv_oil);
		mTvContactService = (TextView) findViewById(R.id.tv_contact_service);
		mRlUserInfo = (RelativeLayout) findViewById(R.id.my_user);
		mRlWallet = (RelativeLayout) findViewById(R.id.wallet_layout);
		mRlRecode = (RelativeLayout) findViewById(R.id.recode_layout);
		mRlAbout = (RelativeLayout) findViewById(R.id.about_layout);
		mRlSet = (RelativeLayout) findViewById(R.id.set_layout);
		mLlBalance = (LinearLayout) findViewById(R.id.ll_balance);
		mLlGold = (LinearLayout) findViewById(R.id.ll_gold);
		mLlOil = (LinearLayout) findViewById(R.id.ll_oil);
		mIvHead = (ImageView) findViewById(R.id.my_user_image);
	}

	private void setListener() {
		mRlUserInfo.setOnClickListener(this);
		mRlWallet.setOnClickListener(this);
		mRlRecode.setOnClickListener(this);
		mRlAbout.setOnClickListener(this);
		mRlSet.setOnClickListener(this);
		mTvContactService.setOnClickListener(this);
		mTvOil.setOnClickListener(this);
		mLlBalance.setOnClickListener(this);
		mLlGold.setOnClickListener(this);
		mLlOil.setOnClickListener(this);
		// The privilege view is only looked up here to attach the listener and is not kept in a
		// field.
		findViewById(R.id.iv_privalege).setOnClickListener(this);
	}

	private void initData() {
		mLoginInfo = UserDBHelper.getInstance().getLoginInfo();
		if(mLoginInfo != null){
			mMemberId = mLoginInfo.getMemberid();
			MemberInfo member = mLoginInfo.getMember();
			// Assumes the stored login info always carries a member, since getMember() is
			// dereferenced without a check.
			mLoginName = member.getLoginName();
			mNickName = member.getNickName();
			mBalance = mLoginInfo.getBalance();
			mUGold = mLoginInfo.getuGoldNum();
			// The text is the currency-symbol string followed by the formatted balance.
			mTvBlance.setText(getString(R.string.rmb)+StringUtil.formatPercentage(mBalance));
			mTvGold.setText(""+mUGold);
			mTvName.setText(mLoginName);
			// The view named mLevel actually shows the member's phone number.
			mLevel.setText(mLoginInfo.getMember().getPhone());
			// The nickname wins when it is non-null and non-empty, so an empty nickname "" falls
			// back to the login name. This overrides the name set just above.
			if(mNickName != null && !mNickName.equals("")){
				mTvName.setText(mNickName);
			}else{
				mTvName.setText(mLoginName);
			}
		}
	}
	
	public void setRefreshData() {
	}
	
	/********************************************************************************************************************************/
	/********************************************                网络请求方法                *****************************************/
	/********************************************************************************************************************************/
	
	/**首页首页信息获取*/
	private void reqHomeData() {
		// No request is sent when no one is signed in, because the member id comes from the stored
		// login info.
		LoginInfo info = UserDBHelper.getInstance().getLoginInfo();
		if(info != null) {
			HttpDataRequest request = DaShengGas.getInstance().getHomeData(info.getMemberid());
			TaskManager.startHttpDataRequset(request, this);
		}
	}
	
	@Override
	public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
		
		// Only HOME_DATA replies are handled here; 100 is the success code, and any other code or
		// a null result leaves the stored data as it was.
		if(HttpTagDispatch.HttpTag.HOME_DATA.equals(tag)) {
			HomeData data = (HomeData) result;
			if(data != null&&data.getMsgcode()==100){
					// Rereads the stored record rather than reusing the field, updates the five
					// totals, saves, and then calls initData so the views show the saved values.
					mLoginInfo = UserDBHelper.getInstance().getLoginInfo();
					mLoginInfo.setBalance(data.getBalance());
					mLoginInfo.setTotalBalance(data.getTotalBalance());
					mLoginInfo.setTotalConsumption(data.getTotalConsumption());
					mLoginInfo.setuGoldNum(data.getuGoldBalance());
					// The reply's reserve1 value is stored as the total spare amount.
					mLoginInfo.setTotalSpare(data.getReserve1());
				UserDBHelper.getInstance().saveUserInfo(mLoginInfo);
				initData();
				}


		}
	}
	/**
	 * Builds a confirmation dialog whose OK button starts a direct call and whose cancel button
	 * closes it; it is shown immediately.
	 */
	private void callService() {
		final AlertDialog dlg = new AlertDialog(this);
		dlg.setMessage(getString(R.string.is_call_us));
		dlg.setOkBtn(
				getString(R.string.dialog_btn_ok),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								"android.intent.action.CALL",
								Uri.parse("tel:000-55501234"));
						startActivity(intent);
					}
				});
		dlg.setCancelBtn(
				getString(R.string.dialog_btn_cancel),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.closeDlg();
					}
				});
		dlg.show();
	}
	@Override
	public void onClickEvent(View view) {
        // Loaded on every click so each gated case below can show the same not-registered warning.
        String not_regist_warn = getResources().getString(R.string.not_regist_warn);
		Intent intent;
		switch (view.getId()) {
		// Contact service is reachable without signing in and is the only navigation case not
		// gated on mMemberId.
		case R.id.tv_contact_service:
		    intent = new Intent(this, MyAboutContactUs.class);
		    startActivity(intent);
			break;
		case R.id.my_user:
		    if (mMemberId != null) {
                intent = new Intent(this, MyPersonalMessageActivity.class);
                startActivity(intent);
            } else {
            	TipsToast.getInstance().showTipsError(not_regist_warn);
            }
			break;
		case R.id.ll_balance:
			if (mMemberId != null) {
				intent = new Intent(this, MyWalletBalance.class);
				startActivity(intent);
			} else {
				TipsToast.getInstance().showTipsError(not_regist_warn);
			}
			break;
		case R.id.ll_gold:
			if (mMemberId != null) {
				intent = new Intent(this, MyWalletOilGoldCoin.class);
				startActivity(intent);
			} else {
				TipsToast.getInstance().showTipsError(not_regist_warn);
			}
			break;
		// Records only a StatService event with count 1 and its label from resources; no screen is
		// opened.
		case R.id.tv_oil:
			StatService.onEvent(this, "event_oil_consumption", getResources().getString(R.string.my_oil_consume), 1);
			break;
		// A click on the oil block is received but does nothing.
		case R.id.ll_oil:
			break;
		case R.id.wallet_layout:
			if (mMemberId != null) {
				intent = new Intent(this,MyWalletActivity.class);
				// The balance is reread from mLoginInfo and passed as a decimal string extra under
				// "balance", for example 1250 becomes "1250"; if mLoginInfo is null, the wallet
				// opens without the extra.
				if(mLoginInfo != null){
					mBalance = mLoginInfo.getBalance();
					intent.putExtra("balance", mBalance+"");
				}
				startActivity(intent);
			} else {
				TipsToast.getInstance().showTipsError(not_regist_warn);
			}
			break;
		case R.id.iv_privalege:
			if (mMemberId != null) {
				intent = new Intent(this, MyPrivilege.class);
				startActivity(intent);
			} else {
				TipsToast.getInstance().showTipsError(not_regist_warn);
			}
			break;
		case R.id.recode_layout:
			if (mMemberId != null) {
				intent = new Intent(this,MyBuyOilRecordActivity.class);
				startActivity(intent);
			} else {
				TipsToast.getInstance().showTipsError(not_regist_warn);
			}
			break;
		case R.id.set_layout:
			if (mMemberId != null) {
				intent = new Intent(this,MySettingsActivity.class);
				startActivity(intent);
			} else {
				TipsToast.getInstance().showTipsError(not_regist_warn);
			}
			break;
		case R.id.about_layout:
			if (mMemberId != null) {
				intent = new Intent(this,MyAboutActivity.class);
				startActivity(intent);
			} else {
				TipsToast.getInstance().showTipsError(not_regist_warn);
			}
			break;
		}
	}

}
