/*
 * Offers three actions on one car handed in by the previous screen: making it the member's default
 * car, opening it for editing, and deleting it after a confirmation. initView reads the car and
 * wires the rows, so it must run before any click or request. The default and delete actions both
 * read the member id from the stored login info, show the loading dialog and start an HTTP request
 * with this activity as the callback. onHttpRecvOK tells the replies apart by tag and closes the
 * screen whether or not the server accepted the change, while onHttpRecvError keeps the screen
 * open.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.ResponseRet;
import cn.com.obvizo.dasheng.model.pojo.Car;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.AlertDialog;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.syratia.jiahaoyou.R;

/**
 * @ Description:车辆管理列表
 */

public class MyPersonalIcarManagerList extends BaseActivity {
    /**
     * 车辆管理列表标题
     */
    private TextView mTvTittle;
    /**
     * 默认
     */
    private RelativeLayout mRlDefault;
    /**
     * 修改
     */
    private RelativeLayout mRlChange;
    /**
     * 删除
     */
    private RelativeLayout mRlDelete;
    /**
     * 加载框
     */
    private LoadingDialog mLoadingDialog;
    /**
     * 上下文
     */
    private Context context;
    /**
     * Used to launch the edit screen and rebuilt on every click of the change row.
     */
    private Intent intent;
    /**
     * 车辆对象
     */
    private Car mCar;
    /**
     * The intent that started this screen, kept so the car extra can be read from it.
     */
    private Intent intentData;
    /**
     * 车辆ID
     */
    private String mCarId;
    /**
     * 用户ID
     */
    private String mMemberId;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_personal_message_bill_list);
    }

    @Override
    public void initView() {
        context = this;
        intentData = getIntent();
        // The caller must put a Car under the key "car", because the title set below, both
        // requests and the edit screen all use it.
        mCar = (Car) intentData.getSerializableExtra("car");
        // Views must be looked up before setListener attaches listeners to them.
        findWidget();
        setListener();
        mTvTittle.setText(mCar.getLicensePlate());
    }

    private void setListener() {
        mRlDefault.setOnClickListener(this);
        mRlChange.setOnClickListener(this);
        mRlDelete.setOnClickListener(this);
        // The loading dialog is created here, so updateDefaultCar and deleteCar only work after
        // initView has run.
        mLoadingDialog = new LoadingDialog(this);
    }

    private void findWidget() {
        mTvTittle = (TextView) findViewById(R.id.tv_tittle);
        mRlDefault = (RelativeLayout) findViewById(R.id.rl_default);
        mRlChange = (RelativeLayout) findViewById(R.id.rl_change);
        mRlDelete = (RelativeLayout) findViewById(R.id.rl_delete);
    }

    /**
     * 更新默认车辆
     */
    public void updateDefaultCar() {
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();
        mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
        // mMemberId and mCarId are overwritten on each call from the logged-in member and the car
        // shown in the title.
        mMemberId = loginInfo.getMemberid();
        mCarId = mCar.getId();
        HttpDataRequest request = DaShengGas.getInstance().updateDefaultCar(mMemberId, mCarId);
        // Passing this makes the activity receive the reply in onHttpRecvOK or onHttpRecvError.
        TaskManager.startHttpDataRequset(request, this);
    }

    /**
     * 删除车辆
     */
    public void deleteCar() {
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();
        mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
        mMemberId = loginInfo.getMemberid();
        mCarId = mCar.getId();
        // Follows the same steps as updateDefaultCar and differs only in the request built; its
        // reply is handled in the DELETE_CAR branch below.
        HttpDataRequest request = DaShengGas.getInstance().deleteCar(mMemberId, mCarId);
        TaskManager.startHttpDataRequset(request, this);
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        super.onHttpRecvOK(tag, extraInfo, result);
        // Both requests share this callback, so replies are told apart by tag; any other tag is
        // left to the base class call above.
        if (HttpTagDispatch.HttpTag.UPDATE_DEFAULT_CAR.equals(tag)) {
            ResponseRet responseRet = (ResponseRet) result;
            // A message code of 100 means success. Any other code shows the server's message, and
            // the screen closes in both cases.
            if (responseRet.getMsgcode() == 100) {
                mLoadingDialog.closeDlg();
                finish();
            } else {
                mLoadingDialog.closeDlg();
                TipsToast.getInstance().showTipsError(responseRet.getMsg());
                finish();
            }
        } else if (HttpTagDispatch.HttpTag.DELETE_CAR.equals(tag)) {
            ResponseRet responseRet = (ResponseRet) result;
            if (responseRet.getMsgcode() == 100) {
                // Here finish comes before the dialog is closed; finish does not destroy the
                // activity at once, so the dialog is still dismissed.
                finish();
                mLoadingDialog.closeDlg();
            } else {
                mLoadingDialog.closeDlg();
                TipsToast.getInstance().showTipsError(responseRet.getMsg());
                finish();
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        // On a transport failure the screen stays open so the action can be tried again, and a
        // generic network error text is shown.
        mLoadingDialog.closeDlg();
        TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            //设为默认车辆
            case R.id.rl_default:
                updateDefaultCar();
                break;
            //修改
            case R.id.rl_change:
                intent = new Intent(context, MyPersonalIcarAddCars.class);
                Bundle bundle = new Bundle();
                // The edit screen receives the same car under the same "car" key that this screen
                // reads.
                bundle.putSerializable("car", mCar);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            //删除车辆
            case R.id.rl_delete:
                // Deletion starts only from the OK button; cancel just dismisses the dialog.
                final AlertDialog dlg = new AlertDialog(this);
                dlg.setMessage(getResources().getString(R.string.is_delete_defalt_car));
                dlg.setOkBtn(getResources().getString(R.string.dialog_btn_ok),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                deleteCar();
                            }
                        });
                dlg.setCancelBtn(getResources().getString(R.string.dialog_btn_cancel),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dlg.closeDlg();
                            }
                        });
                dlg.show();
                break;

            default:
                break;
        }
    }
}
