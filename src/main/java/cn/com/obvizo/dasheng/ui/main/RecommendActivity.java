/*
 * Shows a member's referral reward summary. It reads the stored login record, requests the
 * member-share data and fills four text views when the reply arrives. initView looks up the views
 * and creates the loading dialog before calling getMemberShare, because that call shows the
 * dialog. The reply comes back through onHttpRecvOK or onHttpRecvError, and each of them closes
 * the dialog. The title bar closes the screen and the share button opens sharing with the
 * "share_recommend" key.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.RecommendData;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.ShareUtils;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

/**
 * 推荐有奖
 */
public class RecommendActivity extends BaseActivity {
    /**
     * Title bar text view; a click on it finishes this screen.
     */
    private TextView mTvTitle;
    private TextView mMemberCount;
    private TextView mPhone;
    private TextView mUGoldNo;
    private TextView mContent;
    private Button mBtnShare;
    private LoadingDialog mLoadingDialog;
    /**
     * Member id taken from the stored login record at the time of the last request.
     */
    private String mMemberId;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.recommend_activity);
    }

    @Override
    public void initView() {

        mTvTitle = (TextView) findViewById(R.id.txt_title_bar);
        mMemberCount = (TextView) findViewById(R.id.tv_member_count);
        mPhone = (TextView) findViewById(R.id.tv_phone);
        mUGoldNo = (TextView) findViewById(R.id.tv_u_gold_no);
        mContent = (TextView) findViewById(R.id.tv_content);
        mBtnShare = (Button) findViewById(R.id.btn_share);
        // Must exist before getMemberShare runs on the next line, because that method shows this
        // dialog.
        mLoadingDialog = new LoadingDialog(this);
        getMemberShare();
        initListener();
    }

    private void initListener(){
        mTvTitle.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
    }

    /**
     * Sends the request only when a login record exists. With no login the dialog is never shown
     * and the fields keep their layout text.
     */
    public void getMemberShare(){
        UserDBHelper dbHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = dbHelper.getLoginInfo();
        if(loginInfo != null){
            mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
            mMemberId = loginInfo.getMemberid();
            HttpDataRequest httpDataRequest = DaShengGas.getInstance().getMemberShare(mMemberId);
            // This activity is passed as the callback, so the reply returns through onHttpRecvOK
            // or onHttpRecvError.
            TaskManager.startHttpDataRequset(httpDataRequest,this);
        }
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        super.onHttpRecvOK(tag, extraInfo, result);
        // Only the member-share reply is handled here; the base class call above sees every tag
        // first.
        if (HttpTagDispatch.HttpTag.GET_MEMBER_SHARE.equals(tag)){
            RecommendData recommendData = (RecommendData)result;
            // A null result goes down the success branch and only closes the dialog, leaving the
            // fields unchanged. Only a non-null result whose msgcode is not 100 shows the server
            // message.
            if(recommendData == null || recommendData.getMsgcode() == 100){
                if(recommendData != null){
                    // Prefixing an empty string makes the count a String before it reaches
                    // setText.
                    mMemberCount.setText("" + recommendData.getMemberCount());
                    String phone = recommendData.getPhone();
                    // The phone is passed through StringUtil.encryptionNumber and placed between
                    // the congratulation and user-haved strings.
                    mPhone.setText(getResources().getString(R.string.congratulations)+StringUtil.encryptionNumber(phone)
                            +getResources().getString(R.string.user_haved));
                    mUGoldNo.setText(recommendData.getUgoldNum()+getResources().getString(R.string.yuan));
                    // Content goes through StringUtil.ToDBC before display.
                    mContent.setText(StringUtil.ToDBC(recommendData.getContent()));
                }
                mLoadingDialog.closeDlg();
            }else{
                mLoadingDialog.closeDlg();
                TipsToast.getInstance().showTipsError(recommendData.getMsg());
            }
        }
    }



    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        // Every transport error, whatever the tag or code, closes the dialog and shows the same
        // network failure tip.
        mLoadingDialog.closeDlg();
        TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));
    }

    @Override
    public void onClickEvent(View v) {
        if (v == mTvTitle) {
            finish();
        }else  if(v == mBtnShare){
            ShareUtils.showShare(this,"share_recommend",false);
        }
    }
}
