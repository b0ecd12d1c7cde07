/*
 * Drives a member balance recharge screen: on start it requests recharge settings for the
 * logged-in member and shows a loading view until they arrive. It then fills six amount tiles, the
 * current pay way, the invoice title controls and a default gas station. Commit validates amount
 * and invoice title, asks for confirmation and posts a recharge order, whose reply starts Alipay,
 * WXPay or the Yiji plugin by pay way key. A reported payment success triggers an order status
 * check, whose reply opens the success screen. List screens return choices through
 * onActivityResult by request code, sharing index and flag fields.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.obvizo.dasheng.DaShengGasApplication;
import cn.com.obvizo.dasheng.alipay.Alipay;
import cn.com.obvizo.dasheng.alipay.OnPayListener;
import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.ResponseRet;
import cn.com.obvizo.dasheng.model.pojo.InitConfig;
import cn.com.obvizo.dasheng.model.pojo.InvoiceInit;
import cn.com.obvizo.dasheng.model.pojo.KeyValueConfig;
import cn.com.obvizo.dasheng.model.pojo.ListGasStation;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.RechargeInit;
import cn.com.obvizo.dasheng.shareprefrence.SpUpdate;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.AlertDialog;
import cn.com.obvizo.dasheng.ui.view.EditTextView;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.LoadingView;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.LogUtil;
import cn.com.obvizo.dasheng.utils.MobileUtil;
import cn.com.syratia.jiahaoyou.R;
import cn.com.syratia.jiahaoyou.wxapi.WXPay;

import com.baidu.mobstat.StatService;
import com.dorrafen.www.paymentcenter.YijiPayPlugin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Receives HTTP replies from TaskManager, payment results through OnPayListener, and child screen
 * results through onActivityResult.
 */
public class RechargeActivity extends BaseActivity
		implements OnPayListener, EditTextView.InputDoneLinstener {

	private static final String TAG = RechargeActivity.class.getSimpleName();

	/**
	 * Request codes for child screens; each differs from the others and from REQ_YIJF_PAY, so
	 * onActivityResult can switch on them without collisions.
	 */
	private static final int REQ_PAY_MONEY = 200;
	private static final int REQ_PAY_WAY = 201;
	private static final int REQ_RECHARGE_SUCCESS = 202;
	private static final int REQ_INVOICE_LIST = 203; // 发票抬头列表
	private static final int REQ_STATION_LIST = 205; // 加油站列表

	/** 是否选择其他充值金额 */
	private boolean mIsOtherMoney;
	/** 是否选择其他发票抬头 */
	private boolean mIsOtherInvoice;

	private RelativeLayout mLlRechargeMoney_1, mLlRechargeMoney_2, mLlRechargeMoney_3, mLlRechargeMoney_4, mLlRechargeMoney_5, mLlRechargeMoney_6;
	/**
	 * Amount tiles in on-screen order; index i here pairs with index i in recharge_money_array and
	 * with mCurrMoneyIndex.
	 */
	private ArrayList<RelativeLayout> recharge_arraylist = new ArrayList<RelativeLayout>();
	private ArrayList<TextView> recharge_money_array = new ArrayList<TextView>();
	private TextView tv_100, tv_500, tv_1000, tv_2000, tv_3000, tv_5000;
	private LinearLayout mLlAllContent;
	private TextView mTvPurchaseCardRecord;
	private TextView mTvTitle;
	private TextView mTvPayWay;
	private RelativeLayout mRlGasStation;
	private TextView mTvStation;
	private TextView mTvChargeMoney_;
	private TextView mTvChargeMoney;
	private EditTextView mEtChargeMoney;

	private TextView mTvInvoiceTitle;
	private ImageView mIvIsTakeInvoice;
	private RelativeLayout mRlInvoiceTitle;
	private EditTextView mEtInvoiceTitle;
	private Button mBtnCommit;
	private LoadingView mLoadingView;

	private ArrayList<String> mPayMoneyConfig;
	private List<KeyValueConfig> mPayWayConfig;
	/**
	 * Always mPayWayConfig.get(mCurrPayIndex) once settings load; its key picks the payment client
	 * when the order reply arrives.
	 */
	private KeyValueConfig mCurrPayWay;
	private List<InvoiceInit> mInvoiceConfig;
	private InvoiceInit mCurrInvoice;

	/** 服务器返回的订单号 */
	private String mOrderNo;
	/**
	 * Amount parsed in checkData, then sent with the order, passed to Alipay or WXPay and shown on
	 * the success screen.
	 */
	private long mActualPayment;
	/**
	 * Index 0 to 5 of the highlighted tile; starts at 0, matching the smallest amount that
	 * initMoneyData puts in the first tile.
	 */
	private int mCurrMoneyIndex;
	private int mCurrPayIndex;
	private int mCurrInvoiceIndex;
	private boolean mIsTakeInvoice;
	/**
	 * True only when the server returned at least one invoice title, so a picker is shown instead
	 * of a free text field.
	 */
	private boolean mHasInvoice;
	private String mInvoiceTitle;
	private RechargeInit mRechargeInit;
	private LoadingDialog mLoadingDialog;

	// 上次返回的众能券
	private String mGetUGoldNum;

	/** 选择的加油站 */
	private ListGasStation mCurrStation;


	@Override
	public void setContentLayout() {
		setContentView(R.layout.recharge_activity);
	}

	@Override
	public void initView() {
		mLlAllContent = (LinearLayout) findViewById(R.id.ll_all_content);

		mTvPurchaseCardRecord = (TextView) findViewById(R.id.txt_purchase_card_record);

		mTvTitle = (TextView) findViewById(R.id.txt_title_bar);
		mTvPayWay = (TextView) findViewById(R.id.tv_pay_way);
		mRlGasStation = (RelativeLayout) findViewById(R.id.rl_gas_choose);
		mTvChargeMoney_ = (TextView) findViewById(R.id.tv_recharge_money_);
		mTvInvoiceTitle = (TextView) findViewById(R.id.tv_invoice_title);
		mIvIsTakeInvoice = (ImageView) findViewById(R.id.iv_bill);
		mRlInvoiceTitle = (RelativeLayout) findViewById(R.id.rl_select_bill);
		mEtInvoiceTitle = (EditTextView) findViewById(R.id.et_invoice_title);

		mBtnCommit = (Button) findViewById(R.id.btn_commit);

		mLoadingView = (LoadingView) findViewById(R.id.loading_layout);

		mTvStation = (TextView) findViewById(R.id.tv_gas_choose);

		mLoadingDialog = new LoadingDialog(this);

		tv_100 = (TextView) this.findViewById(R.id.tv_100);
		tv_500 = (TextView) this.findViewById(R.id.tv_500);
		tv_1000 = (TextView) this.findViewById(R.id.tv_1000);
		tv_2000 = (TextView) this.findViewById(R.id.tv_2000);
		tv_3000 = (TextView) this.findViewById(R.id.tv_3000);
		tv_5000 = (TextView) this.findViewById(R.id.tv_5000);

		recharge_money_array.add(tv_100);
		recharge_money_array.add(tv_500);
		recharge_money_array.add(tv_1000);
		recharge_money_array.add(tv_2000);
		recharge_money_array.add(tv_3000);
		recharge_money_array.add(tv_5000);

		mLlRechargeMoney_1 = (RelativeLayout) this.findViewById(R.id.recharge_money_1);
		mLlRechargeMoney_2 = (RelativeLayout) this.findViewById(R.id.recharge_money_2);
		mLlRechargeMoney_3 = (RelativeLayout) this.findViewById(R.id.recharge_money_3);
		mLlRechargeMoney_4 = (RelativeLayout) this.findViewById(R.id.recharge_money_4);
		mLlRechargeMoney_5 = (RelativeLayout) this.findViewById(R.id.recharge_money_5);
		mLlRechargeMoney_6 = (RelativeLayout) this.findViewById(R.id.recharge_money_6);

		recharge_arraylist.add(mLlRechargeMoney_1);
		recharge_arraylist.add(mLlRechargeMoney_2);
		recharge_arraylist.add(mLlRechargeMoney_3);
		recharge_arraylist.add(mLlRechargeMoney_4);
		recharge_arraylist.add(mLlRechargeMoney_5);
		recharge_arraylist.add(mLlRechargeMoney_6);

		initListener();

		reqInitRecharge();
	}

	/**
	 * Maps the tapped tile id to its index, highlights that tile, resets the old one and copies
	 * the tile's amount into mTvChargeMoney_, which checkData later parses. Example: index 0 is
	 * current and recharge_money_3 is tapped, so current becomes 2. An unmatched id falls back to
	 * 0, and tapping the current tile changes nothing.
	 */
	public void onRechargeMoney(View v) {
		int current = 0;
		switch (v.getId()) {
		case R.id.recharge_money_1:
			current = 0;
			break;
		case R.id.recharge_money_2:
			current = 1;
			break;
		case R.id.recharge_money_3:
			current = 2;
			break;
		case R.id.recharge_money_4:
			current = 3;
			break;
		case R.id.recharge_money_5:
			current = 4;
			break;
		case R.id.recharge_money_6:
			current = 5;
			break;

		default:
			break;
		}
		if (mCurrMoneyIndex != current) {
			recharge_arraylist.get(current).setBackgroundResource(R.drawable.recharge_money_bg);
			recharge_arraylist.get(mCurrMoneyIndex).setBackgroundResource(R.drawable.recharge_money_bg_normal);
			mTvChargeMoney_.setText(recharge_money_array.get(current).getText());
			mCurrMoneyIndex = current;
		}
	}

	/**
	 * The invoice text field gets its own input-done listener, so finishing typing there runs
	 * checkInputInvoiceView rather than this activity's onInputDone.
	 */
	private void initListener() {
		mTvTitle.setOnClickListener(this);
		mTvPayWay.setOnClickListener(this);
		mBtnCommit.setOnClickListener(this);
		mRlInvoiceTitle.setOnClickListener(this);
		mIvIsTakeInvoice.setOnClickListener(this);
		mTvPurchaseCardRecord.setOnClickListener(this);
		mRlGasStation.setOnClickListener(this);
		mEtInvoiceTitle.setInputDoneLinstener(new EditTextView.InputDoneLinstener() {
			@Override
			public void onInputDone() {
				checkInputInvoiceView();
			}
		});
		mLoadingView.setRetryButtonClickedListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The retry button reruns the full settings request, which shows the loading state
				// again.
				reqInitRecharge();
			}
		});
	}

	/**
	 * 切换加载状态显示（0 完成，1 失败，2 无网络，3 加载中）
	 */
	private void changeLoadingView(int type) {
		// Types 1 and 2 both show loading view state 2; type 2 also marks the error as no
		// connection, so the view can tell the two failures apart.
		switch (type) {
		case 0:
			mLlAllContent.setVisibility(View.VISIBLE);
			mLoadingView.setVisibility(View.GONE);
			mLoadingView.showState(0);
			break;
		case 1:
			mLlAllContent.setVisibility(View.GONE);
			mLoadingView.setVisibility(View.VISIBLE);
			mLoadingView.showState(2);
			break;
		case 2:
			mLlAllContent.setVisibility(View.GONE);
			mLoadingView.setVisibility(View.VISIBLE);
			mLoadingView.showState(2);
			mLoadingView.setErrorState(HttpEngine.HttpCode.ERROR_NO_CONNECT);
			break;
		case 3:
			mLlAllContent.setVisibility(View.GONE);
			mLoadingView.setVisibility(View.VISIBLE);
			mLoadingView.showState(3);
			break;
		default:
			break;
		}
	}

	/**
	 * 在数据更新数完成之后更新UI
	 */
	private void initData() {
		// Runs only after onHttpRecvOK checks that the reply code is 100 and that config and
		// station list are non-null; initInvoice still runs when config is null.
		InitConfig config = mRechargeInit.getInitConfig();
		if (config != null) {

			mPayMoneyConfig = new ArrayList<>();
			String[] payMoney = config.getChargeMoney();
			for (String m : payMoney) {
				mPayMoneyConfig.add(m);
			}
			initMoneyData();

			mPayWayConfig = config.getPayConfig();
			initPayWayData();
		}
		mInvoiceConfig = mRechargeInit.getInvoiceList();
		initInvoice();
	}

	/**
	 * 在数据更新数完成之后更新UI （加油站）
	 */
	private void initData_GasStation() {
		if (mRechargeInit.getGasStationList().size() > 0) {
			mCurrStation = mRechargeInit.getGasStationList().get(0);
			mTvStation.setText(mCurrStation.getStationName());
		}

	}

	/**
	 * Invoice is on by default. With no server titles the user types one; otherwise a local
	 * "other" entry is appended last to the list, and the first title is preselected.
	 * REQ_INVOICE_LIST relies on that entry staying last.
	 */
	private void initInvoice() {
		mIsTakeInvoice = true;
		mIvIsTakeInvoice.setImageResource(mIsTakeInvoice ? R.drawable.icon_slider_open : R.drawable.icon_slider_close);
		mRlInvoiceTitle.setVisibility(mIsTakeInvoice ? View.VISIBLE : View.GONE);
		if (mInvoiceConfig == null || mInvoiceConfig.size() == 0) {
			mTvInvoiceTitle.setVisibility(View.GONE);
			mEtInvoiceTitle.setVisibility(View.VISIBLE);
		} else {
			mHasInvoice = true;
			InvoiceInit i = new InvoiceInit();
			i.setInvoiceName(getString(R.string.pay_order_other_invoice));
			mInvoiceConfig.add(i);
			mCurrInvoice = mInvoiceConfig.get(0);
			mTvInvoiceTitle.setText(mCurrInvoice.getInvoiceName());
			mTvInvoiceTitle.setVisibility(View.VISIBLE);
			mEtInvoiceTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * Parses each configured amount as a long and sorts them ascending. The tiles are filled only
	 * when exactly six amounts exist. Example: 500, 100, 5000, 1000, 2000, 3000 become 100, 500,
	 * 1000, 2000, 3000, 5000 left to right, and 100 becomes the amount to charge. With any other
	 * count the tiles keep their layout text.
	 */
	private void initMoneyData() {
		ArrayList<Long> temp = new ArrayList<Long>();
		for (int i = 0; i < mPayMoneyConfig.size(); i++) {
			temp.add(Long.valueOf(mPayMoneyConfig.get(i)));

		}

		Collections.sort(temp);
		if (temp.size() == 6) {
			tv_100.setText("" + String.valueOf(temp.get(0)));
			tv_500.setText("" + String.valueOf(temp.get(1)));

			tv_1000.setText("" + String.valueOf(temp.get(2)));
			tv_2000.setText("" + String.valueOf(temp.get(3)));

			tv_3000.setText("" + String.valueOf(temp.get(4)));
			tv_5000.setText("" + String.valueOf(temp.get(5)));

			mTvChargeMoney_.setText("" + String.valueOf(temp.get(0)));

		}

	}

	/**
	 * Assumes settings are loaded and mCurrPayIndex is within the pay way list; the index starts
	 * at 0, the first configured way.
	 */
	private void initPayWayData() {
		mCurrPayWay = mPayWayConfig.get(mCurrPayIndex);
		mTvPayWay.setText(mCurrPayWay.getValue());
	}

	private void checkInputView() {
		MobileUtil.hideKeyboard(this);
		String money = mEtChargeMoney.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			mTvChargeMoney.setText("0");
		} else {
			mTvChargeMoney.setText(money);
		}

		mEtChargeMoney.setVisibility(View.GONE);
		mTvChargeMoney.setVisibility(View.VISIBLE);

	}

	/**
	 * When titles exist, this closes the text field and shows the typed title in the title view,
	 * which checkData reads. An empty entry clears the view and shows the select hint, so
	 * checkData rejects it. With no titles the typed field stays visible and is read directly.
	 */
	private void checkInputInvoiceView() {
		LogUtil.i(TAG, "checkInputView====hasInvoice: " + mHasInvoice);
		MobileUtil.hideKeyboard(this);
		if (mHasInvoice) {
			LogUtil.i(TAG, "checkInputView===invoice=");
			String invoice = mEtInvoiceTitle.getText().toString().trim();
			if (TextUtils.isEmpty(invoice)) {
				if (mHasInvoice) {
					mTvInvoiceTitle.setText("");
					mTvInvoiceTitle.setHint(R.string.pay_order_select_title_hint);
				}
			} else {
				mTvInvoiceTitle.setText(invoice);
			}
			mEtInvoiceTitle.setVisibility(View.GONE);
			mTvInvoiceTitle.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClickEvent(View v) {
		// Tapping the title bar leaves with a cancelled result, like the back key.
		if (v == mTvTitle) {
			quitActivity(true);
		} else if (v == mTvPayWay) {
			Intent payIntent = new Intent(this, SelectPayWayActivity.class);
			// The pay way list is passed whole with the current index, and the picker returns the
			// new index as "choosen_select".
			payIntent.putExtra("select_list", (Serializable) mPayWayConfig);
			payIntent.putExtra("choosen_select", mCurrPayIndex);
			startActivityForResult(payIntent, REQ_PAY_WAY);
		} else if (v == mTvChargeMoney) {
			startSelectList(mPayMoneyConfig, mCurrMoneyIndex, REQ_PAY_MONEY, "");
		} else if (v == mBtnCommit) {
			// The event is counted and the dialog shown only after validation passes; the order
			// itself is sent only from the dialog's confirm button.
			if (checkData()) {

				StatService.onEvent(RechargeActivity.this, "event_recharge", getString(R.string.recharge_event_commit),
						1);

				LogUtil.i(TAG, "mInvoiceTitle: " + mInvoiceTitle);
				showPayDialog();
			}
		} else if (v == mIvIsTakeInvoice) {
			// Flips the invoice switch; while off, checkData submits an empty title.
			mIsTakeInvoice = mIsTakeInvoice ? false : true;
			mIvIsTakeInvoice.setImageResource(mIsTakeInvoice ? R.drawable.icon_slider_open : R.drawable.icon_slider_close);
			mRlInvoiceTitle.setVisibility(mIsTakeInvoice ? View.VISIBLE : View.GONE);
		} else if (v == mRlInvoiceTitle) {
			// The picker opens only when server titles exist, listing them plus the appended
			// "other" entry.
			if (mHasInvoice) {
				ArrayList<String> invoiceList = new ArrayList<>();
				for (InvoiceInit i : mInvoiceConfig) {
					invoiceList.add(i.getInvoiceName());
				}
				startSelectList(invoiceList, mCurrInvoiceIndex, REQ_INVOICE_LIST,
						getString(R.string.pay_order_select_title));
			}
		} else if (v == mRlGasStation) {
			// 加油站列表
			Intent intent = new Intent(this, StationListActivity.class);
			// Relies on onHttpRecvOK having stored mRechargeInit.
			intent.putExtra("station_list", (Serializable) mRechargeInit.getGasStationList());
			startActivityForResult(intent, REQ_STATION_LIST);
		} else if (v == mTvPurchaseCardRecord) {
			Intent intent = new Intent(this, MyPurchaseCardRecordActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onInputDone() {
		checkInputView();
	}

	/**
	 * 检测数据的时候用的
	 */
	private boolean checkData() {
		// Returns true only with a non-zero amount and, when invoice is on, a non-empty title; on
		// success mInvoiceTitle holds the title to send, or "" with invoice off. Example: amount
		// 500, invoice on, titles exist, view text empty, so it shows the select-title tip and
		// returns false.
		boolean bRet = false;

		mActualPayment = Long.valueOf(mTvChargeMoney_.getText().toString().trim());
		if (mActualPayment == 0) {
			TipsToast.getInstance().showTipsError(getString(R.string.recharge_limit_tips));
		} else {
			// With "other" chosen, the typed text is moved into the title view first, so the check
			// below reads what was typed.
			if (mIsOtherInvoice) {
				checkInputInvoiceView();
			}

			if (mIsTakeInvoice) {
				if (mHasInvoice) {
					if (TextUtils.isEmpty(mTvInvoiceTitle.getText().toString().trim())) {
						TipsToast.getInstance().showTipsError(getString(R.string.pay_order_select_title_tips));
					} else {
						mInvoiceTitle = mTvInvoiceTitle.getText().toString().trim();
						bRet = true;
					}
				} else {
					String title = mEtInvoiceTitle.getText().toString().trim();
					if (TextUtils.isEmpty(title)) {
						TipsToast.getInstance().showTipsError(getString(R.string.pay_order_invoice_title_tips));
						mEtInvoiceTitle.requestFocus();
					} else {
						mInvoiceTitle = title;
						bRet = true;
					}
				}
			} else {
				mInvoiceTitle = "";
				bRet = true;
			}
		}

		return bRet;
	}

	/**
	 * Chosen from REQ_INVOICE_LIST: "other" opens an empty focused text field, and any other entry
	 * shows its name in the title view.
	 */
	private void changeInvoiceView() {
		if (mIsOtherInvoice) {
			mEtInvoiceTitle.setVisibility(View.VISIBLE);
			mTvInvoiceTitle.setVisibility(View.GONE);
			mEtInvoiceTitle.setTextAndRequestFocus("");
		} else {
			mEtInvoiceTitle.setVisibility(View.GONE);
			mTvInvoiceTitle.setVisibility(View.VISIBLE);
			mTvInvoiceTitle.setText(mCurrInvoice.getInvoiceName());
		}
	}

	private void showPayDialog() {
		final AlertDialog dlg = new AlertDialog(this);
		dlg.setMessage(getString(R.string.recharge_confim_pay_message));
		dlg.setOkBtn(getString(R.string.dialog_btn_confirm_recharge), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the order is sent; cancel closes it and sends nothing.
				dlg.closeDlg();
				commitOrder();
			}
		});
		dlg.setCancelBtn(getString(R.string.dialog_btn_cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.closeDlg();
			}
		});
		dlg.show();
	}

	/**
	 * With no stored login nothing is requested and the screen stays as it is.
	 */
	private void reqInitRecharge() {
		LoginInfo loginInfo = UserDBHelper.getInstance().getLoginInfo();
		if (loginInfo != null) {
			changeLoadingView(3);
			HttpDataRequest request = DaShengGas.getInstance().initMemberRecharge(loginInfo.getMemberid());
			TaskManager.startHttpDataRequset(request, this);
		}
	}

	/**
	 * Sends amount, pay way key, invoice title and station; the reply arrives in onHttpRecvOK
	 * under BALANCE_RECHARGE. Without a login no dialog or request starts.
	 */
	private void commitOrder() {
		LoginInfo login = UserDBHelper.getInstance().getLoginInfo();
		if (login != null) {
			showLoading();

			LogUtil.i(TAG, "mActualPayment: " + mActualPayment);
			LogUtil.i(TAG, "mCurrPayWay.getKey(): " + mCurrPayWay.getKey());
			LogUtil.i(TAG, "mInvoiceTitle: " + mInvoiceTitle);

			HttpDataRequest request = DaShengGas.getInstance().recharge(login.getMemberid(),
					String.valueOf(mActualPayment), mCurrPayWay.getKey(), mInvoiceTitle, mCurrStation);
			TaskManager.startHttpDataRequset(request, this);
		}
	}

	private void startSelectList(ArrayList<String> list, int index, int reqCode, String title) {
		Intent intent = new Intent(this, SelectListActivity.class);
		intent.putStringArrayListExtra("select_list", list);
		intent.putExtra("choosen_select", index);
		intent.putExtra("select_title", title);
		startActivityForResult(intent, reqCode);
	}

	private void showLoading() {
		// Skips an already showing dialog, so repeated calls leave one dialog.
		if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
			mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
		}
	}

	private void dismissLoading() {
		if (mLoadingDialog != null) {
			mLoadingDialog.closeDlg();
		}
	}

	/**
	 * Uses the part after the first underscore as the order number in the description. Example:
	 * "R_12345" gives "12345". With no underscore indexOf returns -1, so the whole string is used.
	 */
	private String getSubject(String orderNo) {
		return getString(R.string.order_desc, orderNo.substring(orderNo.indexOf("_") + 1));
	}

	@Override
	public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {

		// Closing the dialog first means every reply ends the wait started by commitOrder or
		// checkOrderStatus.
		dismissLoading();

		super.onHttpRecvOK(tag, extraInfo, result);
		if (HttpTagDispatch.HttpTag.BALANCE_RECHARGE.equals(tag)) {
			RechargeResponse r = (RechargeResponse) result;
			// Only code 100 continues to payment; any other code shows the server message.
			if (r.getMsgcode() == 100) {

				if ("3".equals(mCurrPayWay.getKey())) {
					// mOrderNo is kept so checkOrderStatus can query this order after the client
					// reports success.
					mOrderNo = r.getTradeNo();
					new Alipay(this, this).pay(mOrderNo, String.valueOf(mActualPayment), getSubject(mOrderNo),
							getSubject(mOrderNo));
				} else if ("4".equals(mCurrPayWay.getKey())) {
					mOrderNo = r.getTradeNo();

					// Registers this activity in the application's pay-listener map under this key
					// before WXPay starts.
					DaShengGasApplication.getInstance().getPayListener().put("alipay_listener_callback",this);
					new WXPay(mOrderNo, getSubject(mOrderNo), String.valueOf(mActualPayment), this);
				}else if ("8".equals(mCurrPayWay.getKey())) {
					// The Yiji plugin is started with its own trade number while mOrderNo keeps
					// the server trade number; its result returns under REQ_YIJF_PAY.
					String mYjOrderNo = r.getYijiTradeNo();
					mOrderNo = r.getTradeNo();
					Toast.makeText(this, "进入了易极付的支付环节", Toast.LENGTH_SHORT).show();
					try {
						YijiPayPlugin.startPay(this, mYjOrderNo, REQ_YIJF_PAY);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			} else {
				TipsToast.getInstance().showTipsError(r.getMsg());
			}

		} else if (HttpTagDispatch.HttpTag.MEMBER_UGOLD.equals(tag)) {
			ResponseRet r = (ResponseRet) result;
			if (r.getMsgcode() == 100) {
				// The server message is kept as the reward count and becomes the third item passed
				// to the success screen.
				mGetUGoldNum = r.getMsg();
				SpUpdate.setLottery(true);
				startRechargeSuccess();
			} else {
				TipsToast.getInstance().showTipsError(r.getMsg());
			}
		} else if (HttpTagDispatch.HttpTag.INIT_RECHARGE.equals(tag)) {
			mRechargeInit = (RechargeInit) result;
			// Every condition here is needed: initData reads the config and initData_GasStation
			// reads the station list without further null checks.
			if (mRechargeInit != null && mRechargeInit.getMsgcode() == 100 &&
					mRechargeInit.getInitConfig() != null && mRechargeInit.getGasStationList() != null) {
				changeLoadingView(0);
				initData();

				initData_GasStation();

			} else {
				changeLoadingView(1);
				if (mRechargeInit != null) {
					TipsToast.getInstance().showTipsError(mRechargeInit.getMsg());
				}
			}
		}
	}

	@Override
	public void onHttpRecvError(final HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
		dismissLoading();
		if (HttpTagDispatch.HttpTag.BALANCE_RECHARGE.equals(tag)) {
			// Order submission failures only show a tip, and the form stays visible so the user
			// can retry.
			if (HttpEngine.HttpCode.ERROR_NO_CONNECT.equals(retCode)) {
				TipsToast.getInstance().showTipsError(getString(R.string.string_net_tips_text));
			} else {
				TipsToast.getInstance().showTipsError(getString(R.string.recharge_commit_failed));
			}
		} else if (HttpTagDispatch.HttpTag.INIT_RECHARGE.equals(tag)) {
			// Settings failures replace the form with the loading view's error state, where retry
			// reruns reqInitRecharge.
			if (HttpEngine.HttpCode.ERROR_NO_CONNECT.equals(retCode)) {
				changeLoadingView(2);
			} else {
				changeLoadingView(1);
			}
		}
	}

	@Override
	public void onHttpRecvCancelled(final HttpTagDispatch.HttpTag tag) {
		dismissLoading();
		// A cancelled settings request is shown as the no-network state, type 2.
		if (HttpTagDispatch.HttpTag.BALANCE_RECHARGE.equals(tag)) {
			TipsToast.getInstance().showTipsError(getString(R.string.recharge_commit_failed));
		} else if (HttpTagDispatch.HttpTag.INIT_RECHARGE.equals(tag)) {
			changeLoadingView(2);
		}
	}

	private void startRechargeSuccess() {
		// Items go in fixed order: amount, pay way label, then reward count.
		ArrayList<String> info = new ArrayList<>();
		info.add("" + mActualPayment);
		info.add(mTvPayWay.getText().toString());
		info.add(mGetUGoldNum);

		Intent intent = new Intent(this, RechargeSuccessActivity.class);
		intent.putStringArrayListExtra("recharge_info", info);
		startActivityForResult(intent, REQ_RECHARGE_SUCCESS);
	}

	private void startPlaceOrderActivity() {
		Intent intent = new Intent();
		intent.setClass(this, PlaceOrderActivity.class);
		startActivityForResult(intent, 0);
	}

	/**
	 * mOrderNo was set when payment started. This check runs only after a client or the Yiji
	 * plugin reports success.
	 */
	private void checkOrderStatus() {
		LoginInfo i = UserDBHelper.getInstance().getLoginInfo();
		if (i != null) {
			showLoading();
			HttpDataRequest request = DaShengGas.getInstance().checkChargeOrder(i.getMemberid(), mOrderNo);
			TaskManager.startHttpDataRequset(request, this);
		}
	}

	// ===========支持宝支付 start=============
	@Override
	public void onPaySuccess() {
		checkOrderStatus();
	}

	@Override
	public void onPayFailed(String result) {
		// Failure only shows the client's message; no order check runs and the form stays filled.
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
	}

	// ===========支持宝支付 end=============


	// 易极付支付请求码
	private static final int REQ_YIJF_PAY = 11;

	/**
	 * For list pickers, the choice is applied only with RESULT_OK and non-null data, so backing
	 * out of a picker keeps the previous selection.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQ_PAY_MONEY:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						mCurrMoneyIndex = data.getIntExtra("choosen_select", 0);
						// Choosing the last configured amount sets mIsOtherMoney; the tiles are
						// then refilled from the config.
						mIsOtherMoney = (mPayMoneyConfig.size() - 1 == mCurrMoneyIndex) ? true : false;
						initMoneyData();
					}

				}
				break;
			case REQ_PAY_WAY:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						mCurrPayIndex = data.getIntExtra("choosen_select", 0);
						mCurrPayWay = mPayWayConfig.get(mCurrPayIndex);
						initPayWayData();
					}
				}
				break;
			// After the success screen this activity always closes with a cancelled result; it
			// first opens PlaceOrderActivity when the type is "return_gas".
			case REQ_RECHARGE_SUCCESS:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						String type = data.getStringExtra("recharge_return_type");
						if ("return_gas".equals(type)) {
							startPlaceOrderActivity();
						}
						quitActivity(true);
					}
				}
				break;
			case REQ_INVOICE_LIST:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						mCurrInvoiceIndex = data.getIntExtra("choosen_select", 0);
						// The last index is the appended "other" entry, so choosing it switches to
						// the free text title field.
						mIsOtherInvoice = (mInvoiceConfig.size() - 1 == mCurrInvoiceIndex) ? true : false;
						mCurrInvoice = mInvoiceConfig.get(mCurrInvoiceIndex);
						changeInvoiceView();
					}
				}
				break;

			case REQ_STATION_LIST:
				// 选择加油站成功
				if (resultCode == RESULT_OK) {
					if (data != null) {
						ListGasStation station = (ListGasStation) data.getSerializableExtra("choosen_station");
						if (station != null) {
							mCurrStation = station;
							mTvStation.setText(mCurrStation.getStationName());
						}
					}
				}
				break;
			case REQ_YIJF_PAY:
				// Of these result codes, only 200 starts the server order check; any message extra
				// from the plugin is shown as well.
				if (300 == resultCode) {
					Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
				} else if (401 == resultCode) {
					Toast.makeText(this, "支付异常", Toast.LENGTH_SHORT).show();
				} else if (400 == resultCode) {
					Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
				} else if (200 == resultCode) {
					Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
					checkOrderStatus();
				} else if (201 == resultCode) {
					Toast.makeText(this, "支付中",  Toast.LENGTH_SHORT).show();
				}
				if (data != null) {
					if (data.hasExtra("message")) {
						Toast.makeText(this, data.getStringExtra("message"), Toast.LENGTH_SHORT).show();
					}
				}
				break;
		}

	}

	/**
	 * Every caller shown passes true, so this activity finishes with RESULT_CANCELED.
	 */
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
		quitActivity(true);
	}

}
