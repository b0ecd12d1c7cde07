/*
 * Lets the user choose a fuel amount, a payment method and an invoice title, checks the choices,
 * writes them into the shared pre-order record, submits that record and then hands off to the
 * chosen payment channel. Preset amounts, payment methods, invoice titles, the first-fuelling
 * total and the oil number come from intent extras, and the gold balance comes from the stored
 * login info. The fields mCurrPayMoney, mCanUseGold and mIsUseOilGold are shared by every step;
 * calcOilGold recomputes the gold and the total whenever the amount changes. The order of steps is
 * fixed: savePreOrder must pass, then the confirm dialog calls commitOrder, and onHttpRecvOK
 * routes the reply to a payment SDK or straight to DoneOrderActivity.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import cn.com.obvizo.dasheng.db.PreOrderDBHelper;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.DoneOrderInfo;
import cn.com.obvizo.dasheng.model.pojo.InvoiceInit;
import cn.com.obvizo.dasheng.model.pojo.KeyValueConfig;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.PayForOilOrder;
import cn.com.obvizo.dasheng.model.pojo.PreOrder;
import cn.com.obvizo.dasheng.shareprefrence.SpUpdate;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.AlertDialog;
import cn.com.obvizo.dasheng.ui.view.EditTextView;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.LogUtil;
import cn.com.obvizo.dasheng.utils.MobileUtil;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;
import cn.com.syratia.jiahaoyou.wxapi.WXPay;

import com.baidu.mobstat.StatService;
import com.dorrafen.www.paymentcenter.YijiPayPlugin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnPayListener so the Alipay and WeChat paths can report back through onPaySuccess and
 * onPayFailed, and InputDoneLinstener so finishing the amount edit box swaps it back to the text
 * view.
 */
public class PayOrderActivity extends BaseActivity implements OnPayListener,EditTextView.InputDoneLinstener{

	private final static String TAG = PayOrderActivity.class.getSimpleName();

	private TextView mTvTitle;
	private TextView mTvMoney;
	private TextView mTvPayWay;
	private TextView mTvOilGold;
	private TextView mTvInvoiceTitle;
	private TextView mTvTotalPayMoney;
	private TextView mTvFirstGasTips;

	private ImageView mIvIsUseOilGold;
	private ImageView mIvIsTakeInvoice;

	private RelativeLayout mRlMoney;
	private RelativeLayout mRlPayWay;
	private RelativeLayout mRlPayPwd;
	private RelativeLayout mRlInvoiceTitle;

	private EditText mEtPayPwd;
	private EditTextView mEtMoney;
	private EditTextView mEtInvoiceTitle;

	private Button mBtnCommit;

	private LinearLayout mLlBill;

	/**
	 * Preset amounts from the intent, with an "other" label appended last; choosing that last
	 * index means the amount is typed in mEtMoney.
	 */
	private ArrayList<String> mPayMoney;
	private List<KeyValueConfig> mPayWayConfig;
	/**
	 * Invoice titles from the intent; when the list is non-empty, an extra "other" entry is
	 * appended so its index is size - 1.
	 */
	private List<InvoiceInit> mInvoiceConfig;

	/**
	 * Current indices into mPayMoney, mPayWayConfig and mInvoiceConfig; each is passed to its
	 * picker as the preselected row.
	 */
	private int mCurrMoneyIndex;
	private int mCurrPayIndex;
	private int mCurrInvoiceIndex;

	/**
	 * Whether gold is deducted from the total. initData starts it as true, and changeFirstTips
	 * forces it to false for a first fuelling under 100.
	 */
	private boolean mIsUseOilGold;
	private boolean mIsTakeInvoice;

	private boolean mIsOtherMoney;
	private boolean mIsOtherInvoice;

	/**
	 * True only when the intent carried a non-empty invoice list; it decides whether the title is
	 * read from mTvInvoiceTitle or from mEtInvoiceTitle.
	 */
	private boolean mHasInvoice;
	/**
	 * True when the intent's buy_oil_sum_money is 0 or absent.
	 */
	private boolean mIsFirstGas;

	/**
	 * The smaller of mCurrPayMoney and mOilGold. For example, amount 200 with gold 50 gives 50,
	 * and amount 30 with gold 50 gives 30.
	 */
	private long mCanUseGold;
	private long mCurrPayMoney;
	private long mOilGold;

	private KeyValueConfig mCurrPayWay;
	private InvoiceInit mCurrInvoice;

	private LoginInfo mLoginInfo;
	/**
	 * Server reply to the apply-oil request. It is set only in onHttpRecvOK and read when a
	 * payment is launched and when the done screen is built.
	 */
	private PayForOilOrder mPayForOilOrder;
	/**
	 * Record loaded from PreOrderDBHelper, filled by savePreOrder and sent by commitOrder.
	 */
	private PreOrder mPreOrder;

	private LoadingDialog mLoadingDialog;

	/**
	 * Request codes that tell the returns apart in onActivityResult; REQ_YIJF_PAY (0xb) does not
	 * clash with them.
	 */
	private static final int REQ_MONEY_LIST = 200;
	private static final int REQ_PAY_LIST = 201;
	private static final int REQ_INVOICE_LIST = 202;
	private static final int REQ_DONE_ORDER = 203;

	private final static int REQ_YIJF_PAY = 0xb;

	@Override
	public void setContentLayout(){
		setContentView(R.layout.pay_order_activity);
	}

	/**
	 * Binds the views, then wires listeners and loads data. The dialog and views must exist before
	 * initData, because initData writes to them through calcOilGold and the invoice setup.
	 */
	@Override
	public void initView() {
		mTvTitle = (TextView)findViewById(R.id.txt_title_bar);
		mTvMoney = (TextView)findViewById(R.id.tv_money);
		mTvPayWay = (TextView)findViewById(R.id.tv_pay_way);
		mTvOilGold = (TextView)findViewById(R.id.tv_oil_gold_tips);
		mTvInvoiceTitle = (TextView)findViewById(R.id.tv_invoice_title);
		mTvTotalPayMoney = (TextView)findViewById(R.id.tv_payment);
		mTvFirstGasTips = (TextView)findViewById(R.id.tv_first_gas_tips);

		mIvIsUseOilGold = (ImageView)findViewById(R.id.iv_oil_gold_coin);
		mIvIsTakeInvoice = (ImageView)findViewById(R.id.iv_bill);

		mRlMoney = (RelativeLayout)findViewById(R.id.rl_money_choice);
		mRlPayWay = (RelativeLayout)findViewById(R.id.rl_pay_method);
		mRlPayPwd = (RelativeLayout)findViewById(R.id.rl_pay_password);

		mLlBill = (LinearLayout)findViewById(R.id.ll_bill_layout);
		mRlInvoiceTitle = (RelativeLayout)findViewById(R.id.rl_select_bill);

		mEtPayPwd = (EditText)findViewById(R.id.et_password);
		mEtMoney = (EditTextView)findViewById(R.id.et_money);
		mEtInvoiceTitle = (EditTextView)findViewById(R.id.et_invoice_title);

		mBtnCommit = (Button)findViewById(R.id.btn_commit);

		mLoadingDialog = new LoadingDialog(this);
		initListener();
		initData();
	}

	private void initListener(){
		mEtMoney.setInputDoneLinstener(this);
		mTvTitle.setOnClickListener(this);
		mRlMoney.setOnClickListener(this);
		mRlPayWay.setOnClickListener(this);
		mRlInvoiceTitle.setOnClickListener(this);
		mIvIsUseOilGold.setOnClickListener(this);
		mIvIsTakeInvoice.setOnClickListener(this);
		mBtnCommit.setOnClickListener(this);
		// On every edit, the amount is re-parsed with Long.valueOf, and empty text counts as 0.
		// calcOilGold then refreshes the gold, the total, the password row and the first-fuelling
		// tip.
		mEtMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s.toString())) {
					mCurrPayMoney = 0;
				}else{
					mCurrPayMoney = Long.valueOf(mEtMoney.getText().toString().trim());
				}
				calcOilGold();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Finishing the invoice edit box copies the typed title into mTvInvoiceTitle through
		// checkInputInvoiceView.
		mEtInvoiceTitle.setInputDoneLinstener(new EditTextView.InputDoneLinstener() {
			@Override
			public void onInputDone() {
				checkInputInvoiceView();
			}
		});
	}
	/**
	 * Skips the call while the dialog is already showing, so a second request does not stack
	 * dialogs.
	 */
	private void showLoading() {
		if(null != mLoadingDialog && !mLoadingDialog.isShowing()){
			mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
		}
	}

	private void dismissLoading() {
		if(null != mLoadingDialog){
			mLoadingDialog.closeDlg();
		}
	}

	/**
	 * Builds the amount list, picks the starting amount, defaults to the first payment method,
	 * loads the gold balance and the first-fuelling flag, and then lays out the gold, password and
	 * invoice views before reading the invoice list.
	 */
	private void initData() {


		// The loop assumes the intent always carries money_list.
		String[] money = getIntent().getStringArrayExtra("money_list");
		mPayMoney = new ArrayList<String>();
		for (String m : money) {
			mPayMoney.add(m);
		}
		mPayMoney.add(getString(R.string.pay_order_amount_other));
		// A last amount of 0 means none was saved by savePreOrder, so index 0 of the presets is
		// shown.
		if (SpUpdate.getLastGasMoney() == 0){
			initMoneyData();
		}else{
			initLastGasMoney();
		}
		mPayWayConfig = (List<KeyValueConfig>) getIntent().getSerializableExtra("pay_list");

		// The first entry becomes the default method, so the pay_list extra must be non-empty.
		mCurrPayWay = mPayWayConfig.get(0);
		mTvPayWay.setText(mCurrPayWay.getValue());

		mLoginInfo = UserDBHelper.getInstance().getLoginInfo();
		mOilGold = mLoginInfo.getuGoldNum();

		mIsFirstGas = getIntent().getLongExtra("buy_oil_sum_money", 0) == 0;

		// Gold starts switched on; the calcOilGold call below can switch it off again through
		// changeFirstTips.
		mIsUseOilGold = true;
		calcOilGold();

		// Runs after mLoginInfo and mCurrPayMoney are set, because the password row depends on
		// both.
		changePayPwdView();
		changeInvoiceByPayWay();

		mInvoiceConfig = (List<InvoiceInit>) getIntent().getSerializableExtra("invoice_list");

		// Appending the "other" entry last is what lets onActivityResult detect it as index size -
		// 1.
		if (null != mInvoiceConfig && mInvoiceConfig.size() != 0) {
			mHasInvoice = true;
			InvoiceInit otherInvoice = new InvoiceInit();
			otherInvoice.setInvoiceName(getString(R.string.pay_order_other_invoice));
			mInvoiceConfig.add(otherInvoice);

			mCurrInvoice = mInvoiceConfig.get(0);
			mTvInvoiceTitle.setText(mCurrInvoice.getInvoiceName());

			mTvInvoiceTitle.setVisibility(View.VISIBLE);
			mEtInvoiceTitle.setVisibility(View.GONE);
		}else{
			mTvInvoiceTitle.setVisibility(View.GONE);
			mEtInvoiceTitle.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * For "other", shows an empty focused edit box and leaves the amount to the TextWatcher.
	 * Otherwise it parses the preset at mCurrMoneyIndex.
	 */
	private void initMoneyData() {
		if (mIsOtherMoney) {
			mEtMoney.setVisibility(View.VISIBLE);
			mTvMoney.setVisibility(View.GONE);
			mEtMoney.setTextAndRequestFocus("");
		}else{
			mEtMoney.setVisibility(View.GONE);
			mTvMoney.setVisibility(View.VISIBLE);

			mCurrPayMoney = Long.valueOf(mPayMoney.get(mCurrMoneyIndex));
			mTvMoney.setText(mPayMoney.get(mCurrMoneyIndex));
		}
	}

	/**
	 * Shows the saved last amount, and records its index so the picker can preselect it.
	 */
	private void initLastGasMoney() {
		mCurrMoneyIndex = findLastGasMoneyIndex();

		mEtMoney.setVisibility(View.GONE);
		mTvMoney.setVisibility(View.VISIBLE);

		mCurrPayMoney = SpUpdate.getLastGasMoney();
		mTvMoney.setText(""+mCurrPayMoney);
	}

	/**
	 * Compares the saved amount, as a string, against each entry. When none matches, it falls back
	 * to the last index. For example, presets 100, 200 and 300 plus "other" with a saved amount of
	 * 150 give index 3, while mIsOtherMoney stays false and 150 stays displayed.
	 */
	private int findLastGasMoneyIndex() {
		int index = -1;
		for (int i = 0; i < mPayMoney.size(); i++) {
			if (mPayMoney.get(i).equals(String.valueOf(SpUpdate.getLastGasMoney()))){
				index = i;
				break;
			}
		}
		if (index == -1){
			index = mPayMoney.size() -1;
		}
		return index;
	}

	/**
	 * Re-reads the login info because the gold balance may have changed while another screen was
	 * on top, then recomputes mCanUseGold and the total the same way calcOilGold does, but without
	 * the password or first-fuelling updates.
	 */
	@Override
	protected void onResume() {
		mLoginInfo = UserDBHelper.getInstance().getLoginInfo();
		mOilGold = mLoginInfo.getuGoldNum();


		if(mCurrPayMoney < mOilGold){
			mCanUseGold = mCurrPayMoney;
		}else {
			mCanUseGold = mOilGold;
		}
		mTvOilGold.setText(getString(R.string.pay_order_oil_gold_tips, mCanUseGold, mCanUseGold));
		mTvTotalPayMoney.setText(mIsUseOilGold?StringUtil.formatPercentage(mCurrPayMoney - mCanUseGold):StringUtil.formatPercentage(mCurrPayMoney));

		super.onResume();
	}

	/**
	 * Branches on which registered view was tapped.
	 */
	@Override
	public void onClickEvent(View v) {
		int openIcon = R.drawable.icon_slider_open;
		if (v == mTvTitle) {
			quitActivity(true);
		} else if (v == mRlMoney) {
			startSelectList(mPayMoney, mCurrMoneyIndex, REQ_MONEY_LIST, "");
		} else if (v == mIvIsTakeInvoice) {
			// Payment key "1" cannot take an invoice, so the toggle is refused with a tip.
			if ("1".equals(mCurrPayWay.getKey())){
				TipsToast.getInstance().showTipsError(getString(R.string.pay_order_no_invoice));
			}else{
				mIsTakeInvoice = !mIsTakeInvoice;
				mIvIsTakeInvoice.setImageResource(mIsTakeInvoice ? openIcon : R.drawable.icon_slider_close);
				mRlInvoiceTitle.setVisibility(mIsTakeInvoice ? View.VISIBLE : View.GONE);
			}
		} else if (v == mIvIsUseOilGold) {
			//判断首次加油
			if (!mIsFirstGas || (mIsFirstGas && mCurrPayMoney >= 100)) {
				// The toggle is allowed unless this is a first fuelling under 100. For example, a
				// first fuelling of 80 ignores the tap, so gold stays off.
				mIsUseOilGold = !mIsUseOilGold;
				mIvIsUseOilGold.setImageResource(mIsUseOilGold ? openIcon : R.drawable.icon_slider_close);
				mTvTotalPayMoney.setText(mIsUseOilGold?StringUtil.formatPercentage(mCurrPayMoney - mCanUseGold):StringUtil.formatPercentage(mCurrPayMoney));
			}

		} else if (v == mRlInvoiceTitle) {
			// The picker opens only when an invoice list exists; without one, the title is typed
			// directly.
			if (mHasInvoice) {
				ArrayList<String> invoiceList = new ArrayList<String>();
				for (InvoiceInit invoice : mInvoiceConfig) {
					invoiceList.add(invoice.getInvoiceName());
				}
				startSelectList(invoiceList, mCurrInvoiceIndex, REQ_INVOICE_LIST, getString(R.string.pay_order_select_title));
			}

		} else if (v == mRlPayWay) {
			// A normal pick, with the balance treated as enough and no shortfall amount.
			startPayWayList(true,0);
		} else if (v == mBtnCommit) {
			StatService.onEvent(this, "event_gas",getString(R.string.pay_order_event_commit), 1);
			// Validation and filling happen first; the order is sent only from the dialog's OK
			// button.
			if (savePreOrder()) {
				showPayDialog();
			}
		}
	}

	/**
	 * Confirm dialog whose OK button closes it and calls commitOrder; the cancel button only
	 * closes it.
	 */
	private void showPayDialog(){
		final AlertDialog dlg = new AlertDialog(this);
		dlg.setMessage(getString(R.string.pay_order_confim_pay_message));
		dlg.setOkBtn(getString(R.string.dialog_btn_confirm_pay), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
	 * The "other" choice shows an empty focused edit box; otherwise the chosen title is shown as
	 * text.
	 */
	private void changeInvoiceView() {
		if (mIsOtherInvoice) {
			mEtInvoiceTitle.setVisibility(View.VISIBLE);
			mTvInvoiceTitle.setVisibility(View.GONE);
			mEtInvoiceTitle.setTextAndRequestFocus("");
		}else{
			mEtInvoiceTitle.setVisibility(View.GONE);
			mTvInvoiceTitle.setVisibility(View.VISIBLE);
			mTvInvoiceTitle.setText(mCurrInvoice.getInvoiceName());
		}
	}

	/**
	 * For a first fuelling under 100, this forces gold off and shows the tip. It never turns gold
	 * back on, so at 100 or more the user must tap the toggle. For example, a first fuelling of 50
	 * shows a total based on the full 50.
	 */
	private void changeFirstTips() {
		//判断首次加油
		if (mIsFirstGas){
			if (mCurrPayMoney < 100){
				mIsUseOilGold= false;
				mIvIsUseOilGold.setImageResource(mIsUseOilGold?R.drawable.icon_slider_open:R.drawable.icon_slider_close);
				mTvTotalPayMoney.setText(mIsUseOilGold?StringUtil.formatPercentage(mCurrPayMoney - mCanUseGold):StringUtil.formatPercentage(mCurrPayMoney));
				mTvFirstGasTips.setVisibility(View.VISIBLE);
			}else {
				mTvFirstGasTips.setVisibility(View.GONE);
			}
		}else{
			mTvFirstGasTips.setVisibility(View.GONE);
		}
	}

	/**
	 * For key "1", the password row is hidden only when the pay status is "1" and the member money
	 * covers the amount. For example, money 150 with amount 200 shows the row. Other methods
	 * always hide it.
	 */
	private void changePayPwdView() {
		if ("1".equals(mCurrPayWay.getKey())) {
			String payState = mLoginInfo.getMemberSetting().getPayStatus();
			long money = mLoginInfo.getMemberSetting().getMoney();
			if (payState.equals("1") && money >= mCurrPayMoney) {
				mRlPayPwd.setVisibility(View.GONE);
			} else {
				mRlPayPwd.setVisibility(View.VISIBLE);
			}
		} else {
			mRlPayPwd.setVisibility(View.GONE);
		}
	}

	/**
	 * Key "1" switches the invoice off and hides the whole bill section. Any other key switches it
	 * on, which overrides an earlier manual toggle.
	 */
	private void changeInvoiceByPayWay() {
		int openIcon = R.drawable.icon_slider_open;

		if ("1".equals(mCurrPayWay.getKey())) {
			mIsTakeInvoice = false;
			mIvIsTakeInvoice.setImageResource(mIsTakeInvoice ? openIcon : R.drawable.icon_slider_close);
			mRlInvoiceTitle.setVisibility(mIsTakeInvoice ? View.VISIBLE : View.GONE);

			mLlBill.setVisibility(View.GONE);
		} else {
			mIsTakeInvoice = true;
			mIvIsTakeInvoice.setImageResource(mIsTakeInvoice ? openIcon : R.drawable.icon_slider_close);
			mRlInvoiceTitle.setVisibility(mIsTakeInvoice ? View.VISIBLE : View.GONE);

			mLlBill.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Swaps the amount edit box back to the text view; empty input displays "0", matching the 0
	 * the TextWatcher already stored.
	 */
	private void checkInputView() {
		MobileUtil.hideKeyboard(this);
		String money = mEtMoney.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			mTvMoney.setText("0");
		}else{
			mTvMoney.setText(money);
		}
		mEtMoney.setVisibility(View.GONE);
		mTvMoney.setVisibility(View.VISIBLE);
	}

	/**
	 * Acts only when a list exists; without one, the edit box stays visible as the title source
	 * read by savePreOrder.
	 */
	private void checkInputInvoiceView() {
		LogUtil.i(TAG,"checkInputView====hasInvoice: "+mHasInvoice);
		MobileUtil.hideKeyboard(this);
		if (mHasInvoice){
			LogUtil.i(TAG,"checkInputView===invoice=");
			String invoice = mEtInvoiceTitle.getText().toString().trim();
			if (TextUtils.isEmpty(invoice)) {
				mTvInvoiceTitle.setText("");
				mTvInvoiceTitle.setHint(R.string.pay_order_select_title_hint);
			} else {
				mTvInvoiceTitle.setText(invoice);
			}
			mEtInvoiceTitle.setVisibility(View.GONE);
			mTvInvoiceTitle.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Caps usable gold at the amount, then shows the total with or without the deduction.
	 */
	private void calcOilGold() {
		if (mCurrPayMoney < mOilGold) {
			mCanUseGold = mCurrPayMoney;
		} else {
			mCanUseGold = mOilGold;
		}
		mTvOilGold.setText(getString(R.string.pay_order_oil_gold_tips, mCanUseGold, mCanUseGold));
		mTvTotalPayMoney.setText(mIsUseOilGold?StringUtil.formatPercentage(mCurrPayMoney - mCanUseGold):StringUtil.formatPercentage(mCurrPayMoney));
		changePayPwdView();
		changeFirstTips();
	}

	@Override
	public void onInputDone() {
		checkInputView();
	}

	private void quitActivity(boolean isCancel) {
		if (isCancel) {
			setResult(RESULT_CANCELED);
		}else{
			setResult(RESULT_OK);
		}
		finish();
	}

	/**
	 * isEnough false, together with the shortfall amount, is how savePreOrder asks the picker to
	 * offer another method.
	 */
	private void startPayWayList(boolean isEnough,long money) {
		Intent payIntent = new Intent(this, SelectPayWayActivity.class);
		payIntent.putExtra("select_list", (Serializable)mPayWayConfig);
		payIntent.putExtra("choosen_select", mCurrPayIndex);
		payIntent.putExtra("balance_enough",isEnough);
		payIntent.putExtra("actual_money",money);
		startActivityForResult(payIntent, REQ_PAY_LIST);
	}

	private void startSelectList(ArrayList<String> list, int index, int reqCode, String title) {
		Intent intent = new Intent(this, SelectListActivity.class);
		intent.putStringArrayListExtra("select_list", list);
		intent.putExtra("choosen_select", index);
		intent.putExtra("select_title", title);
		startActivityForResult(intent, reqCode);
	}


	private void startDoneOrder(DoneOrderInfo info) {
		Intent intent = new Intent(this, DoneOrderActivity.class);
		intent.putExtra("done_order_info", info);
		startActivityForResult(intent, REQ_DONE_ORDER);
	}

	/**
	 * The same subject text is passed for both of the last two arguments.
	 */
	private void toAliPay() {
		Alipay aliPay = new Alipay(this, this);
		aliPay.pay(mPayForOilOrder.getTradeNo(), mPayForOilOrder.getBuyOilMoney(), getSubject(mPayForOilOrder.getTradeNo()), getSubject(mPayForOilOrder.getTradeNo()));
	}

	/**
	 * Stores this activity in the application's pay-listener map under that key before WXPay is
	 * constructed.
	 */
	private void toWeixinPay() {
		DaShengGasApplication.getInstance().getPayListener().put("alipay_listener_callback", this);
		new WXPay(mPayForOilOrder.getTradeNo(), getSubject(mPayForOilOrder.getTradeNo()), mPayForOilOrder.getBuyOilMoney(), this);
	}

	/**
	 * The outcome returns through onActivityResult with REQ_YIJF_PAY; any exception thrown here is
	 * only printed.
	 */
	private void toYJFPay() {

		try {
			YijiPayPlugin.startPay(this, mPayForOilOrder.getYijiTradeNo(), REQ_YIJF_PAY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the text after the first underscore, so "A_123" gives "123". With no underscore,
	 * indexOf returns -1 and the whole trade number is kept.
	 */
	private String getSubject(String tradeNo) {
		return getString(R.string.order_desc, tradeNo.substring(tradeNo.indexOf("_")+1));
	}

	@Override
	public void onPaySuccess() {
		toStartDoneOrder();
	}

	@Override
	public void onPayFailed(String errorMsg) {
		Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Checks run in this order: an empty "other" amount, an amount below 10, and, for key "1", the
	 * balance. A failure at any of these stops before the record is written. The order fields are
	 * filled next, then the password and invoice title are checked. For example, amount 200 with
	 * 50 gold used and a balance of 120 needs 150, which is more than 120, so the method picker
	 * reopens with 150.
	 */
	private boolean savePreOrder() {
		mPreOrder = PreOrderDBHelper.getInstance().getPreOrder();
		boolean result;

		if (mEtMoney.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mEtMoney.getText().toString().trim())) {
			TipsToast.getInstance().showTipsError(getString(R.string.pay_order_other_money_tips));
			mEtMoney.requestFocus();
			result = false;
		} else if (mCurrPayMoney < 10) {
			TipsToast.getInstance().showTipsError(getString(R.string.pay_order_other_money_limit));
			mEtMoney.requestFocus();
			result = false;
		} else {
			if ("1".equals(mCurrPayWay.getKey())){
				long needPay;
				if (mIsUseOilGold){
					needPay = mCurrPayMoney - mCanUseGold ;
				}else{
					needPay = mCurrPayMoney;
				}
				if (needPay>getBalance()){
					startPayWayList(false,needPay);
					return false;
				}
			}
			mPreOrder.setPaymoney(mCurrPayMoney);
			mPreOrder.setPaytype(mCurrPayWay.getKey());
			// "1" only when gold is switched on and more than 0 of it can be used.
			mPreOrder.setUgoldflag(mIsUseOilGold&&mCanUseGold>0?"1":"0");
			mPreOrder.setUgoldnum(mCanUseGold);
			mPreOrder.setPaystatus(mLoginInfo.getMemberSetting().getPayStatus());
			mPreOrder.setTakeInvoice(mIsTakeInvoice);

			String payPwd = mEtPayPwd.getText().toString().trim();
			// The fields above are already written even when this check fails; the next attempt
			// writes them again.
			if (mRlPayPwd.getVisibility() == View.VISIBLE && TextUtils.isEmpty(payPwd)) {
				TipsToast.getInstance().showTipsError(getString(R.string.pay_order_pay_pwd_tips));
				mEtPayPwd.requestFocus();
				result = false;
			} else {
				mPreOrder.setPaypwd(payPwd);

				if ("1".equals(mCurrPayWay.getKey())){
					mPreOrder.setInvoicename("");
				}else{
					// Copies a typed "other" title into mTvInvoiceTitle first, so the branch below
					// reads it from there.
					if (mIsOtherInvoice) {
						checkInputInvoiceView();
					}
					if (mIsTakeInvoice){
						// Without a list, the title comes only from the edit box.
						if (!mHasInvoice){
							String title = mEtInvoiceTitle.getText().toString().trim();
							if (TextUtils.isEmpty(title)) {
								TipsToast.getInstance().showTipsError(getString(R.string.pay_order_invoice_title_tips));
								mEtInvoiceTitle.requestFocus();
								return false;
							}
							mPreOrder.setInvoicename(title);
						}else{
							if (TextUtils.isEmpty(mTvInvoiceTitle.getText().toString().trim())){
								TipsToast.getInstance().showTipsError(getString(R.string.pay_order_select_title_tips));
								return false;
							}
							mPreOrder.setInvoicename(mTvInvoiceTitle.getText().toString().trim());
						}
					}else{
						mPreOrder.setInvoicename("");
					}
				}
				// Saved only after every check has passed; initData restores it next time.
				SpUpdate.setLastGasMoney(mCurrPayMoney);

				LogUtil.i(TAG,"preOrder.getMemberid():"+mPreOrder.getMemberid());
				LogUtil.i(TAG,"preOrder.getPaymoney():"+mPreOrder.getPaymoney());
				LogUtil.i(TAG,"preOrder.getPaytype():"+mPreOrder.getPaytype());
				LogUtil.i(TAG,"preOrder.getPurposes():"+mPreOrder.getPurposes());
				LogUtil.i(TAG,"preOrder.getOctanerating():"+mPreOrder.getOctanerating());
				LogUtil.i(TAG,"preOrder.getOiladdress():"+mPreOrder.getOiladdress());
				LogUtil.i(TAG,"preOrder.getLicenseplate():"+mPreOrder.getLicenseplate());
				LogUtil.i(TAG,"preOrder.getGunid():"+mPreOrder.getGunid());
				LogUtil.i(TAG,"preOrder.getUgoldflag():"+mPreOrder.getUgoldflag());
				LogUtil.i(TAG,"preOrder.getUgoldnum():"+mPreOrder.getUgoldnum());
				LogUtil.i(TAG,"preOrder.getPaystatus():"+mPreOrder.getPaystatus());
				LogUtil.i(TAG,"preOrder.getInvoicename():"+mPreOrder.getInvoicename());
				result = true;
			}
		}
		return result;
	}

	/**
	 * Returns 0 when no login info is stored.
	 */
	private long getBalance(){
		long balance = 0;
		LoginInfo info = UserDBHelper.getInstance().getLoginInfo();
		if (null != info){
			balance = info.getBalance();
		}
		return balance;
	}

	/**
	 * The reply arrives in onHttpRecvOK or onHttpRecvError, and both close the loading dialog.
	 */
	private void commitOrder() {
		showLoading();
		HttpDataRequest request = DaShengGas.getInstance().applyOil(mPreOrder);
		TaskManager.startHttpDataRequset(request,this);
	}

	/**
	 * The spare money is the deducted gold, and the actual money is the amount minus it; for
	 * example, 200 with 50 gold gives 150. The lottery flag is also set before the done screen
	 * opens.
	 */
	private void toStartDoneOrder() {
		DoneOrderInfo info = new DoneOrderInfo();
		info.setOilNumber(getIntent().getStringExtra("oil_number"));
		info.setPayId(mCurrPayWay.getKey());
		info.setGasMoney(mCurrPayMoney);
		info.setSpareMoney(mIsUseOilGold? mCanUseGold : 0);
		info.setActualMoney(mCurrPayMoney - info.getSpareMoney());
		info.setDonateUGoldNum(mPayForOilOrder.getDonateUGoldNum());
		SpUpdate.setLottery(true);
		startDoneOrder(info);
	}

	/**
	 * Msgcode 100 means accepted, and anything else shows the server message. For keys "3" and
	 * "4", a BuyOilMoney of "0" skips the external payment and goes straight to the done screen.
	 * Key "1" always goes straight there, and "8" starts the Yiji plugin.
	 */
	@Override
	public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object object) {
		dismissLoading();
		super.onHttpRecvOK(tag, extraInfo, object);
		if (HttpTagDispatch.HttpTag.APPLY_OIL.equals(tag)){
			mPayForOilOrder = (PayForOilOrder)object;
			if (mPayForOilOrder.getMsgcode() == 100){
				if ("3".equals(mCurrPayWay.getKey())) {
					if (mPayForOilOrder.getBuyOilMoney().equals("0")){
						toStartDoneOrder();
						return;
					}
					toAliPay();
				} else if ("1".equals(mCurrPayWay.getKey())) {
					toStartDoneOrder();
				} else if ("4".equals(mCurrPayWay.getKey())){
					if (mPayForOilOrder.getBuyOilMoney().equals("0")){
						toStartDoneOrder();
						return;
					}
					toWeixinPay();
				}else if ("8".equals(mCurrPayWay.getKey())){
					toYJFPay();
				}
			}else {
				TipsToast.getInstance().showTipsError(mPayForOilOrder.getMsg());
			}
		}
	}

	/**
	 * A missing connection gets the network tip; any other failure gets the generic commit-failed
	 * tip.
	 */
	@Override
	public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String errorMessage) {
		dismissLoading();
		if (HttpTagDispatch.HttpTag.APPLY_OIL.equals(tag)){
			if (HttpEngine.HttpCode.ERROR_NO_CONNECT.equals(retCode)){
				TipsToast.getInstance().showTipsError(getString(R.string.string_net_tips_text));
			}else{
				TipsToast.getInstance().showTipsError(getString(R.string.pay_order_commit_failed));
			}
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (requestCode){
			// Result codes 300, 401, 400, 200 and 201 each show their own toast; any "message"
			// extra is shown as well. Only 200 (paid) goes on to the done screen.
			case REQ_YIJF_PAY:{
				if (300 == resultCode) {
					Toast.makeText(this,"\u652f\u4ed8\u53d6\u6d88",Toast.LENGTH_SHORT).show();
				}
				else if (401 == resultCode ) {
					Toast.makeText(this,"\u652f\u4ed8\u5f02\u5e38",Toast.LENGTH_SHORT).show();
				}else if (400 == resultCode) {
					Toast.makeText(this,"\u652f\u4ed8\u5931\u8d25",Toast.LENGTH_SHORT).show();
				}else if (200 == resultCode) {
					Toast.makeText(this,"\u652f\u4ed8\u6210\u529f",Toast.LENGTH_SHORT).show();
					toStartDoneOrder();
				}else if (201 == resultCode) {
					Toast.makeText(this,"\u652f\u4ed8\u4e2d",Toast.LENGTH_SHORT).show();
				}
				if (data != null && data.hasExtra("message")) {
					Toast.makeText(this,data.getStringExtra("message"),Toast.LENGTH_SHORT).show();
				}
			}break;
			// The last index means "other". calcOilGold runs only for a preset, because a typed
			// amount is recalculated by the TextWatcher.
			case REQ_MONEY_LIST: {
				if (resultCode == RESULT_OK && null != data) {
					mCurrMoneyIndex = data.getIntExtra("choosen_select", 0);
					mIsOtherMoney = (mPayMoney.size() - 1) == mCurrMoneyIndex;
					initMoneyData();
					if (!mIsOtherMoney) {
						calcOilGold();
					}
				}
			}
			break;

			// A new method changes both the password row and the invoice switch, so both are
			// refreshed.
			case REQ_PAY_LIST: {
				if (resultCode == RESULT_OK && null != data) {
					mCurrPayIndex = data.getIntExtra("choosen_select", 0);
					mCurrPayWay = mPayWayConfig.get(mCurrPayIndex);
					mTvPayWay.setText(mCurrPayWay.getValue());
					changePayPwdView();
					changeInvoiceByPayWay();
				}
			}
			break;

			case REQ_INVOICE_LIST: {
				if (resultCode == RESULT_OK && null != data) {
					mCurrInvoiceIndex = data.getIntExtra("choosen_select", 0);
					// The last index is the "other" entry appended in initData.
					mIsOtherInvoice = (mInvoiceConfig.size() - 1) == mCurrInvoiceIndex;
					mCurrInvoice = mInvoiceConfig.get(mCurrInvoiceIndex);
					changeInvoiceView();
				}
			}
			break;
			// Only an OK from the done screen finishes this one with RESULT_OK; any other result
			// leaves it open.
			case REQ_DONE_ORDER:{
				if (resultCode == RESULT_OK){
					quitActivity(false);
				}
			}break;
		}
	}

	/**
	 * Back is treated as a cancel and returns RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed(){
		quitActivity(true);
	}
}
