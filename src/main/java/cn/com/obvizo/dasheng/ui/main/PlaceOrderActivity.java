/*
 * Collects the choices for a fuel pre-order (station, oil machine, gun and licence plate) and then
 * hands off to payment. Once the views are set up it sends the order-init request. A valid reply
 * shows the content and fills it from the first station, that station's first oil machine and the
 * member's first car. Failures switch to a loading view whose retry button repeats the request.
 * Each selectable row opens a list screen for a result, and onActivityResult writes the chosen
 * index into the mCurr* fields that saveOrder later reads; commit stores a PreOrder and opens the
 * pay screen.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.PreOrderDBHelper;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.ApplyInit;
import cn.com.obvizo.dasheng.model.pojo.GasStation;
import cn.com.obvizo.dasheng.model.pojo.InitConfig;
import cn.com.obvizo.dasheng.model.pojo.InvoiceInit;
import cn.com.obvizo.dasheng.model.pojo.KeyValueConfig;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.MemberCar;
import cn.com.obvizo.dasheng.model.pojo.MyMemberAccount;
import cn.com.obvizo.dasheng.model.pojo.OilGun;
import cn.com.obvizo.dasheng.model.pojo.OilMachine;
import cn.com.obvizo.dasheng.model.pojo.PreOrder;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.EditTextView;
import cn.com.obvizo.dasheng.ui.view.LoadingView;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.LogUtil;
import cn.com.obvizo.dasheng.utils.MobileUtil;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlaceOrderActivity extends BaseActivity implements EditTextView.InputDoneLinstener {

    private final static String TAG = PlaceOrderActivity.class.getSimpleName();

    /**
     * Request codes that route each list-picker or payment result back through the matching case
     * in onActivityResult.
     */
    private static final int REQ_STATION_LIST = 200;
    private static final int REQ_GUNNO_LIST = 201;
    private static final int REQ_OILNO_LIST = 202;
    private static final int REQ_CAR_LIST = 203;
    private static final int REQ_PAY_ORDER = 204;

    /**
     * Reloaded from UserDBHelper in reqApplyInit and initData; its member id and session id are
     * copied into the PreOrder.
     */
    private LoginInfo mLoginInfo;
    private List<OilMachine> mOilMachine;
    /**
     * Set from the init reply in onHttpRecvOK and read afterwards by the station, invoice, account
     * and purchase-total code.
     */
    private ApplyInit mApplyInit;
    private OilMachine mCurrOilConfig;
    private GasStation mCurrStation;
    private MemberCar mCurrMemberCar;

    private TextView mTvTitle, mTvStation, mTvGunNo, mTvOilNo, mTvLicensePlate;
    private EditTextView mEtLicensePlate;
    private Button mBtnCommit;
    private RelativeLayout mRlStation, mRlGunNo, mRlOilNo, mRlLicensePlate;

    /**
     * mIsOtherCar is true when the chosen car entry is the appended last "other plate" entry;
     * mHasCar decides whether saveOrder reads the plate from the text view or from the edit field.
     */
    private boolean mIsOtherCar, mHasCar;
    private OilGun mCurrOilGun;
    private List<OilGun> mGunS;
    private List<MemberCar> mCarS;
    /**
     * A gun index of -1 means no gun has been chosen, and saveOrder refuses to save in that state.
     * Each index is a position in mOilMachine, mGunS or mCarS and is sent to the list screen as
     * its preselected item.
     */
    private int mCurrOilIndex, mCurrGunIndex, mCurrCarIndex;

    private LoadingView mLoadingView;
    private InitConfig mInitConfig;
    private LinearLayout mLlAllContent;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.place_order_activity);
    }

    @Override
    public void initView() {
        mLlAllContent = (LinearLayout) findViewById(R.id.rl_all_content);
        mRlStation = (RelativeLayout) findViewById(R.id.rl_current_station);
        mRlGunNo = (RelativeLayout) findViewById(R.id.rl_gun_number);
        mRlOilNo = (RelativeLayout) findViewById(R.id.rl_oil_number);
        mRlLicensePlate = (RelativeLayout) findViewById(R.id.rl_license_plate);
        mTvTitle = (TextView) findViewById(R.id.txt_title_bar);
        mTvStation = (TextView) findViewById(R.id.tv_station_name);
        mTvGunNo = (TextView) findViewById(R.id.tv_oil_gun_number);
        mTvOilNo = (TextView) findViewById(R.id.tv_oil_number);
        mTvLicensePlate = (TextView) findViewById(R.id.tv_license_plate);
        mEtLicensePlate = (EditTextView) findViewById(R.id.et_license_plate);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mLoadingView = (LoadingView) findViewById(R.id.loading_layout);

        // Listeners are registered before the first request so the retry button already works if
        // that request fails.
        initListener();
        reqApplyInit();
    }

    /**
     * Runs only after a valid init reply. It takes the first station, loads its oil rows and finds
     * that station's balance by matching station ids against the member accounts. Example: with
     * accounts for stations A and B and current station B, B's balance is stored; if nothing
     * matches, the balance stays at the 0 set just before the loop.
     */
    private void initData() {
        mLoginInfo = UserDBHelper.getInstance().getLoginInfo();
        // The gold count from the reply replaces the stored one.
        mLoginInfo.setuGoldNum(mApplyInit.getuGoldNum());

        mCurrGunIndex = -1;
        // With an empty station list, the station, oil rows and balance are left untouched, but
        // the login info is still saved below.
        if (mApplyInit.getStation().size() > 0) { //加油站列表
            mCurrStation = mApplyInit.getStation().get(0);
            mTvStation.setText(mCurrStation.getStationName()); //当前加油站
            initOilMachine();

            // With no account for this station (or none at all) the balance is 0.
            if (mApplyInit.getMemberAccountList().size() != 0) {
                // 取当前加油站对应会员账户的余额
                mLoginInfo.setBalance(0L);
                for (MyMemberAccount myMemberAccount : mApplyInit.getMemberAccountList()) {
                    if (mCurrStation.getStationId().equals(myMemberAccount.getGasStationId())) {
                        mLoginInfo.setBalance(myMemberAccount.getBalance());
                        break;
                    }
                }
            } else {
                mLoginInfo.setBalance(0L);
            }
        }
        // Saves the gold count and the station's balance into the stored login info.
        UserDBHelper.getInstance().saveUserInfo(mLoginInfo);

        mInitConfig = mApplyInit.getInitConfig();

        mCarS = mApplyInit.getMemberCarList();
        if (mCarS != null && mCarS.size() > 0) {
            mHasCar = true;
            mCurrMemberCar = mCarS.get(0);
            mTvLicensePlate.setText(mCurrMemberCar.getLicensePlate()); //车牌号
            // An extra entry labelled with the "other plate" string is appended last, so picking
            // the last index means the user types a plate. Example: with two cars the list has
            // size 3 and index 2 is the other entry.
            MemberCar mc = new MemberCar();
            mc.setLicensePlate(getString(R.string.place_order_license_plate_other));
            mCarS.add(mc);
        } else {
            // Without cars, the entry field starts with a fixed one-character prefix.
            mEtLicensePlate.setText("\u6e1d");
        }

        // Exactly one of the plate text view and the plate edit field is visible.
        mTvLicensePlate.setVisibility(mHasCar ? View.VISIBLE : View.GONE);
        mEtLicensePlate.setVisibility(!mHasCar ? View.VISIBLE : View.GONE);

    }

/**
     * 1.初始化提货油品展示信息
     */
    private void initOilMachine() {
        // The first oil machine becomes current and its guns are loaded. With no machines, the oil
        // and gun labels are cleared and the gun list is nulled, so the gun row then opens
        // nothing.
        mOilMachine = mCurrStation.getOilMachine();
        if (mOilMachine != null && mOilMachine.size() > 0) {
            mCurrOilIndex = 0;
            mCurrOilConfig = mOilMachine.get(mCurrOilIndex);
            mTvOilNo.setText(mCurrOilConfig.getOilMachineName());   //油品名字
            initGunNo();
        } else {
            mTvOilNo.setText("");     //油品名字
            mTvGunNo.setText("");
            mGunS = null;
            mCurrGunIndex = -1;
        }
    }

    /**
     * 2.初始化提货枪口展示信息
     */
    private void initGunNo() {
          // Every oil change resets the gun selection to -1 and shows the hint, so a gun must be
          // picked again before saveOrder succeeds.
          mGunS = mCurrOilConfig.getOilGun();
          mCurrGunIndex = -1;
          mTvGunNo.setText(R.string.place_order_oilGun_hint);
    }


    private void initListener() {
        mTvTitle.setOnClickListener(this);
        mRlStation.setOnClickListener(this);
        mRlGunNo.setOnClickListener(this);
        mRlOilNo.setOnClickListener(this);
        mRlLicensePlate.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mEtLicensePlate.setInputDoneLinstener(this);

        mLoadingView.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqApplyInit();
            }
        });

    }

    /**
     * Dispatches by comparing the clicked view with the stored view references.
     */
    @Override
    public void onClickEvent(View v) {
        if (v == mTvTitle) {
            quitActivity(true);
        } else if (v == mRlStation) {
            Intent intent = new Intent(PlaceOrderActivity.this, StationListActivity.class);
            // Passes the whole station list; the picked station comes back as the
            // "choosen_station" extra.
            intent.putExtra("station_list", (Serializable) mApplyInit.getStation());
            startActivityForResult(intent, REQ_STATION_LIST);
        } else if (v == mRlGunNo) {
            // The gun and oil rows open only when there is something to pick. Names are added in
            // list order, so the returned index maps straight back into mGunS or mOilMachine.
            if (mGunS != null && mGunS.size() > 0) {
                ArrayList<String> gunLists = new ArrayList<String>();
                for (OilGun oilGun : mGunS) {
                    gunLists.add(oilGun.getOilGunName());
                }
                startSelectList(gunLists, mCurrGunIndex, REQ_GUNNO_LIST);
            }
        } else if (v == mRlOilNo) {
            if (mOilMachine != null && mOilMachine.size() > 0) {
                ArrayList<String> labOils = new ArrayList<String>();
                for (OilMachine oilConfig : mOilMachine) {
                    labOils.add(oilConfig.getOilMachineName());
                }
                startSelectList(labOils, mCurrOilIndex, REQ_OILNO_LIST);
            }
        } else if (v == mRlLicensePlate) {
            // The picker opens only for members with cars; otherwise the plate is typed into the
            // edit field.
            if (mHasCar) {
                ArrayList<String> carLists = new ArrayList<String>();
                for (MemberCar memberCar : mCarS) {
                    carLists.add(memberCar.getLicensePlate());
                }
                startSelectList(carLists, mCurrCarIndex, REQ_CAR_LIST);
            }
        } else if (v == mBtnCommit) {
            // Payment starts only after the pre-order has been validated and stored.
            if (saveOrder()) {
                startPayOrder();
            }
        }
    }
    /**
     * Sends the names and the current index under "select_list" and "choosen_select"; the result
     * returns the chosen index under "choosen_select".
     */
    private void startSelectList(ArrayList<String> mDataS, int selectItem,
                                 int reqCode) {
        Intent intent = new Intent(PlaceOrderActivity.this, SelectListActivity.class);
        intent.putStringArrayListExtra("select_list", mDataS);
        intent.putExtra("choosen_select", selectItem);
        startActivityForResult(intent, reqCode);
    }

    /**
     * Passes the pay methods, invoice list, money config, current oil name and purchase total. It
     * relies on mInitConfig having been set by initData.
     */
    private void startPayOrder() {
        List<KeyValueConfig> payWay = mInitConfig.getPayConfig();
        List<InvoiceInit> invoiceList = mApplyInit.getInvoiceList();

        Intent intent = new Intent(PlaceOrderActivity.this, PayOrderActivity.class);
        intent.putExtra("pay_list", (Serializable) payWay);
        intent.putExtra("invoice_list", (Serializable) invoiceList);
        intent.putExtra("money_list", mInitConfig.getMoneyConfig());
        intent.putExtra("oil_number", mCurrOilConfig.getOilMachineName());
        intent.putExtra("buy_oil_sum_money",mApplyInit.getBuyOilSumMoney());
        startActivityForResult(intent, REQ_PAY_ORDER);
    }

/**
     * 检查数据，更新到预计订单
     *
     * @return 是否可以保存成功
     */
    private boolean saveOrder() {
        // Any stored pre-order is cleared first, so a failed check leaves none stored.
        PreOrderDBHelper.getInstance().clearPreOrder();
        // The gun is checked before the plate, so a missing gun is the only error shown in that
        // case.
        if (mCurrGunIndex == -1) {
            TipsToast.getInstance().showTipsError(getString(R.string.place_order_oilGun_tips));
        } else {
            PreOrder preOrder = new PreOrder();
            preOrder.setMemberid(mLoginInfo.getMemberid());
            preOrder.setSessionid(mLoginInfo.getSessionid());
            preOrder.setPurposes("1");

            // For the "other" entry, checkInputView first copies the typed plate into the text
            // view, so the mHasCar branch below validates what was typed. An empty entry leaves
            // the text view empty and gives the select-plate error.
            if (mIsOtherCar) {
                //如果是其他车牌的话先检查一下
                checkInputView();
            }

            if (mHasCar) {
                String caeNume = mTvLicensePlate.getText().toString().trim();
                if (TextUtils.isEmpty(caeNume)) {
                    TipsToast.getInstance().showTipsError(getString(R.string.place_order_select_plate));
                    return false;
                } else if (!StringUtil.isLicensePlate(caeNume)) {
                    TipsToast.getInstance().showTipsError(getString(R.string.please_input_valide_Plate));
                    return false;
                }
                preOrder.setLicenseplate(caeNume);
            } else {
                // Without cars, the edit field itself is checked. An empty field is reset to the
                // prefix and focused. An invalid plate is focused with the cursor placed at its
                // end.
                String caeNume = mEtLicensePlate.getText().toString().trim();
                if (TextUtils.isEmpty(caeNume)) {
                    TipsToast.getInstance().showTipsError(getString(R.string.please_input_licensePlate_tips));
                    mEtLicensePlate.setTextAndRequestFocus("\u6e1d");
                    return false;
                } else if (!StringUtil.isLicensePlate(caeNume)) {
                    TipsToast.getInstance().showTipsError(getString(R.string.please_input_valide_Plate));
                    mEtLicensePlate.requestFocus();
                    mEtLicensePlate.setSelection(caeNume.length());
                    return false;
                }
                preOrder.setLicenseplate(caeNume);
            }
          LogUtil.i(TAG, "getLicenseplate: " + preOrder.getLicenseplate());

            // The octane rating is the current oil machine's id. The gun id comes from
            // mCurrOilGun, which the REQ_GUNNO_LIST result sets.
            preOrder.setOctanerating(mCurrOilConfig.getId());
            preOrder.setOiladdress(mCurrStation.getGasStationAddress());
            preOrder.setGunid(mCurrOilGun.getId());

            PreOrderDBHelper.getInstance().savePreOrder(preOrder);
            // Reads the saved pre-order back from storage for the log.
            LogUtil.i(TAG, "getPreOrder().getLicenseplate: " + PreOrderDBHelper.getInstance().getPreOrder().getLicenseplate());
            return true;
        }
        return false;
    }

    /**
     * 0: 显示内容, 1: 加载失败, 2: 网络错误, 3: 加载中
     */
    private void changeLoadingView(int loadingStates) {
        // States 1 and 2 both put the loading view into its state 2, and state 2 also marks it as
        // a no-connection error. State 0 hides the loading view and shows the content.
        switch (loadingStates) {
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
     * 根据车牌的选择是不是其他车牌，进行view的改变
     */
    private void changePlateView() {
        // Choosing the "other" entry shows the edit field prefilled with the prefix and focused.
        // Any real car shows that car's plate in the text view.
        LogUtil.i(TAG, "changePlateView: " + mIsOtherCar);
        if (mIsOtherCar) {
            mEtLicensePlate.setVisibility(View.VISIBLE);
            mTvLicensePlate.setVisibility(View.GONE);
            mEtLicensePlate.setTextAndRequestFocus("\u6e1d");
        } else {
            mEtLicensePlate.setVisibility(View.GONE);
            mTvLicensePlate.setVisibility(View.VISIBLE);
            mTvLicensePlate.setText(mCurrMemberCar.getLicensePlate());
        }
    }


    /**
     * 检查车牌输入内容
     */
    private void checkInputView() {
        LogUtil.i(TAG, "checkInputView====hasCar: " + mHasCar);
        // The keyboard is always hidden. For members with cars, the typed plate (or the select
        // hint if it is empty) is copied into the text view, and the text view replaces the edit
        // field. Without cars nothing else changes.
        MobileUtil.hideKeyboard(this);
        if (mHasCar) {
            LogUtil.i(TAG, "checkInputView===plate=");
            String plate = mEtLicensePlate.getText().toString().trim();
            if (TextUtils.isEmpty(plate)) {
                mTvLicensePlate.setText("");
                mTvLicensePlate.setHint(R.string.place_order_select_plate);
            } else {
                mTvLicensePlate.setText(plate);
            }
            mEtLicensePlate.setVisibility(View.GONE);
            mTvLicensePlate.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onInputDone() {
        // Called when the plate edit field reports that input is done.
        checkInputView();
    }

//------------------------网络请求部分

    /**
     * 获取下单初始化信息
     */
    private void reqApplyInit() {
        mLoginInfo = UserDBHelper.getInstance().getLoginInfo();
        // Without stored login info no request is sent and the loading view stays as it was.
        if (mLoginInfo != null) {
            changeLoadingView(3);
            HttpDataRequest request = DaShengGas.getInstance().applyInit(mLoginInfo.getMemberid());
            TaskManager.startHttpDataRequset(request, this);
        }
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object response) {
        super.onHttpRecvOK(tag, extraInfo, response);

        // Only the init reply is handled here; other tags go only to the base class.
        if (HttpTagDispatch.HttpTag.APPLY_INIT.equals(tag)) {
            mApplyInit = (ApplyInit) response;
            // Success needs a non-null reply, msgcode 100 and a non-null station list. The content
            // is shown before initData fills it.
            if (mApplyInit != null && mApplyInit.getMsgcode() == 100
                    && mApplyInit.getStation() != null) {
                changeLoadingView(0);
                initData();
            } else {
                changeLoadingView(1);
                // The server message is shown only when a reply object exists; a null reply just
                // shows the failed view.
                if (mApplyInit != null) {
                    TipsToast.getInstance().showTipsError(mApplyInit.getMsg());
                }
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String retMsg) {
        if (HttpTagDispatch.HttpTag.APPLY_INIT.equals(tag)) {
            // A no-connection error shows the network-error view, other errors the failed view.
            if (HttpEngine.HttpCode.ERROR_NO_CONNECT.equals(retCode)) {
                changeLoadingView(2);
            } else {
                changeLoadingView(1);
            }
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpTagDispatch.HttpTag tag) {
        // A cancelled init request shows the same network-error view as a lost connection.
        if (HttpTagDispatch.HttpTag.APPLY_INIT.equals(tag)) {
            changeLoadingView(2);
        }
    }

//------------------回调部分

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_CAR_LIST:
                if (Activity.RESULT_OK == resultCode && data != null) {
                    mCurrCarIndex = data.getIntExtra("choosen_select", 0);
                    // The last index is the appended "other" entry. Example: with list size 3,
                    // index 2 sets mIsOtherCar to true.
                    mIsOtherCar = (mCarS.size() - 1 == mCurrCarIndex);
                    mCurrMemberCar = mCarS.get(mCurrCarIndex);

                    changePlateView();
                }
                break;

            case REQ_GUNNO_LIST:  //枪口
                if (Activity.RESULT_OK == resultCode && data != null) {
                    mCurrGunIndex = data.getIntExtra("choosen_select", 0);
                    // The gun is taken from the gun list of the currently chosen oil machine.
                    mCurrOilGun = mGunS.get(mCurrGunIndex);
                    mTvGunNo.setText(mCurrOilGun.getOilGunName());
                }
                break;

            case REQ_OILNO_LIST:   //油品
                if (Activity.RESULT_OK == resultCode && data != null) {
                    mCurrOilIndex = data.getIntExtra("choosen_select", 0);
                    mCurrOilConfig = mOilMachine.get(mCurrOilIndex);
                    mTvOilNo.setText(mCurrOilConfig.getOilMachineName());
                    // A new oil choice clears the gun choice through initGunNo.
                    initGunNo();
                }
                break;

            case REQ_STATION_LIST: //选择加油站的回调

                if (Activity.RESULT_OK == resultCode && data != null) {

                    // A picked station reloads the oil rows and recomputes the balance with the
                    // same station-id matching as initData. The balance is saved only when stored
                    // login info exists.
                    GasStation station = (GasStation) data.getSerializableExtra("choosen_station");
                    if (station != null) {
                        mCurrStation = station;
                        mTvStation.setText(mCurrStation.getStationName());
                        initOilMachine();

                        LoginInfo loginInfo = UserDBHelper.getInstance().getLoginInfo();

                        if (loginInfo != null) {
                            loginInfo.setBalance(0L);
                            for (int i = 0; i < mApplyInit.getMemberAccountList().size(); i++) {
                                if (station.getStationId().equals(mApplyInit.getMemberAccountList().get(i).getGasStationId())) {
                                    loginInfo.setBalance(mApplyInit.getMemberAccountList().get(i).getBalance());
                                    break;
                                }
                            }
                            UserDBHelper.getInstance().saveUserInfo(loginInfo);
                        }
                    }
                }
                break;

            case REQ_PAY_ORDER:
                if (Activity.RESULT_OK == resultCode) {
                    // A successful payment closes this screen with RESULT_OK; any other result
                    // keeps it open.
                    quitActivity(false);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Sets RESULT_CANCELED or RESULT_OK and then finishes; the title bar and the back key both
     * pass true.
     */
    private void quitActivity(boolean isCancel) {
        if (isCancel) {
            PlaceOrderActivity.this.setResult(Activity.RESULT_CANCELED);
        } else {
            PlaceOrderActivity.this.setResult(Activity.RESULT_OK);
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        // Back press reports a cancelled order to the caller.
        quitActivity(true);
    }
}
