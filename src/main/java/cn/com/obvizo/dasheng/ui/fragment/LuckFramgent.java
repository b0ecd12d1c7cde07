/*
 * Shows the member's remaining draw count on the lottery privilege screen and links to the
 * lottery, order and recharge screens. On creation and on every resume it asks the server for the
 * logged-in member's winners list and draw count, showing a loading dialog until the reply comes.
 * A successful reply refreshes the count text and two lists that are later handed to the lottery
 * screen. A count of zero blocks that screen with a warning instead.
 */
package cn.com.obvizo.dasheng.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpDataResponse;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.DrawInfo;
import cn.com.obvizo.dasheng.model.pojo.DrawLuckData;
import cn.com.obvizo.dasheng.model.pojo.DrawPersonName;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.main.LotteryPrivilegeActivity;
import cn.com.obvizo.dasheng.ui.main.PlaceOrderActivity;
import cn.com.obvizo.dasheng.ui.main.RechargeActivity;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

import java.util.ArrayList;

public class LuckFramgent extends Fragment implements View.OnClickListener, HttpDataResponse {

    private TextView mTvDrawNum, mTvTryLuck, mTvBuyOil, mTvRecharge, mTvGetCoinOne, mTvGetCoinTwo;
    private LoadingDialog mLoadingDialog;
    /**
     * Texts loaded from resources in onStart and used when a reply arrives or a tap is handled.
     */
    private String mNetFail, mMemberId, mUElse, mLuckTimes, mWarnTimes;
    private Intent intent;
    /**
     * Draw count from the last successful reply; it stays 0 until then, which makes a lottery tap
     * show the warning.
     */
    private int mNum;

    /**
     * Both lists are refilled on each successful reply and passed as extras to the lottery screen.
     */
    private ArrayList<DrawPersonName> mDrawPersonNames = new ArrayList<DrawPersonName>();
    private ArrayList<DrawInfo> presentArrayList = new ArrayList<DrawInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_privilege_luck, null);
        mLoadingDialog = new LoadingDialog(getActivity());
        findWidget(view);
        setText();
        setListener();
        getWinningAndNumList();
        return view;
    }

    private void setText() {
        // Runs the two hint texts from the layout through StringUtil.ToDBC and writes the result
        // back.
        mTvGetCoinOne.setText(StringUtil.ToDBC(mTvGetCoinOne.getText().toString()));
        mTvGetCoinTwo.setText(StringUtil.ToDBC(mTvGetCoinTwo.getText().toString()));
    }

    private void setListener() {
        mTvTryLuck.setOnClickListener(this);
        mTvBuyOil.setOnClickListener(this);
        mTvRecharge.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Repeats the request so the count is fresh each time the fragment comes back to the
        // front.
        getWinningAndNumList();
        super.onResume();
    }

    // 获取中奖名单和抽奖次数
    public void getWinningAndNumList() {
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();
        // Without a stored login nothing is requested and no dialog is shown, so the count text
        // and mNum keep whatever they last held.
        if (loginInfo != null) {
            mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
            mMemberId = loginInfo.getMemberid();
            HttpDataRequest request = DaShengGas.getInstance().getWinningAndNumList(mMemberId);
            // The reply comes back through onHttpRecvOK or onHttpRecvError on this fragment.
            TaskManager.startHttpDataRequset(request, this);
        }
    }

    private void findWidget(View view) {
        mTvDrawNum = (TextView) view.findViewById(R.id.tv_draw_num);
        mTvTryLuck = (TextView) view.findViewById(R.id.tv_try_luck);
        mTvBuyOil = (TextView) view.findViewById(R.id.tv_buy_oil);
        mTvRecharge = (TextView) view.findViewById(R.id.tv_recharge);
        mTvGetCoinOne = (TextView) view.findViewById(R.id.tv_get_coin_way_one);
        mTvGetCoinTwo = (TextView) view.findViewById(R.id.tv_get_coin_way_two);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 免费抽奖
            case R.id.tv_try_luck:
                // A zero count only shows the warning text; otherwise the winners, the prizes and
                // the count go to LotteryPrivilegeActivity as the extras drawPersonNames,
                // presentArrayList and mNum.
                if (mNum == 0) {
                    TipsToast.getInstance().showTipsError(mWarnTimes);
                } else {
                    intent = new Intent(getActivity(), LotteryPrivilegeActivity.class);
                    intent.putExtra("drawPersonNames", mDrawPersonNames);
                    intent.putExtra("presentArrayList", presentArrayList);
                    intent.putExtra("mNum", mNum);
                    startActivity(intent);
                }
                break;
            // 立即购油
            case R.id.tv_buy_oil:
                intent = new Intent(getActivity(), PlaceOrderActivity.class);
                startActivity(intent);
                break;
            // 现在充值
            case R.id.tv_recharge:
                intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onStart() {
        // Loads the texts used by the tap and reply handlers.
        mNetFail = this.getResources().getString(R.string.net_connect_fail);
        mUElse = this.getResources().getString(R.string.u_else_);
        mLuckTimes = this.getResources().getString(R.string.luck_times);
        mWarnTimes = this.getResources().getString(R.string.u_have_no_draw_times_);
        super.onStart();
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        // Only the winners-and-count reply is handled; message code 100 counts as success, and any
        // other code closes the dialog and shows the server's message.
        if (HttpTagDispatch.HttpTag.GET_WINNING_AND_NUM_LIST.equals(tag)) {
            DrawLuckData drawLuckData = (DrawLuckData) result;
            if (drawLuckData.getMsgcode() == 100) {
                mNum = drawLuckData.getNum();
                // For example a count of 3 shows mUElse, then 3, then mLuckTimes, joined with no
                // spaces.
                mTvDrawNum.setText(mUElse + mNum + mLuckTimes);

                DrawPersonName[] mDrawPersonName = drawLuckData.getDrawList();
                DrawInfo[] present = drawLuckData.getDrawData();
                // 每次刷新时替换旧数据
                mDrawPersonNames.clear();
                presentArrayList.clear();
                for (int i = 0; i < mDrawPersonName.length; i++) {
                    mDrawPersonNames.add(mDrawPersonName[i]);
                }
                // Prizes are kept only when exactly 8 arrive; with null or any other length the
                // prize list stays empty after the clear above, while the winners are still
                // refreshed.
                if (present != null && present.length == 8) {
                    for (int j = 0; j < present.length; j++) {
                        presentArrayList.add(present[j]);
                    }
                }
                mLoadingDialog.closeDlg();
            } else {
                mLoadingDialog.closeDlg();
                TipsToast.getInstance().showTipsError(drawLuckData.getMsg());
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        // Any transport failure, for any tag, closes the dialog and shows the network failure
        // text; the previous count and lists stay as they were.
        mLoadingDialog.closeDlg();
        TipsToast.getInstance().showTipsError(mNetFail);
    }

    @Override
    public void onHttpRecvCancelled(HttpTagDispatch.HttpTag tag) {
    }
}
