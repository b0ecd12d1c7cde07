package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.ResponseRet;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.shareprefrence.SpUpdate;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.syratia.jiahaoyou.R;

/**
 * @Description: 意见反馈界面
 */
public class InteractSuggestAcitivity extends BaseActivity {
    private EditText mEtContent;
    private Intent intent;
    private Button mBtnCommit;
    private String mMemberId;
    private Button mBtnBack;
    private LoadingDialog mLoadingDialog;
    /**
     * 意见反馈内容
     */
    private String content;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.interact_suggest);
    }

    @Override
    public void initView() {
        mLoadingDialog = new LoadingDialog(this);
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mEtContent = (EditText) findViewById(R.id.et_content);

        mBtnBack.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
    }

    /**
     * 点击事件响应
     */
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_commit:
                // Trimmed, so whitespace-only input counts as empty and the length check ignores
                // blank ends.
                content = mEtContent.getText().toString().trim();
                // Checks run in order: empty, then identical to the last stored opinion, then
                // shorter than 10 characters. A 9-character text fails only the last check.
                if (TextUtils.isEmpty(content)) {
                    TipsToast.getInstance().showTipsError(getResources().getString(R.string.input_your_suggest));
                } else if (content.equals(SpUpdate.getLastOpinion())) {
                    TipsToast.getInstance().showTipsError(getString(R.string.raction_feedback_tips));
                } else if (content.length() < 10) {
                    TipsToast.getInstance().showTipsError(getString(R.string.raction_feedback_can_not_less));
                } else {
                    feedBack(content);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 意见反馈提交
     */
    public void feedBack(String content) {
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();
        // When not logged in, nothing is sent and no message is shown. The dialog opens only on
        // this path.
        if (loginInfo != null) { // 已经登录
            mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
            /**
             * 获取登录用户memberId
             */
            mMemberId = loginInfo.getMemberid();
            /**
             * 意见反馈提交
             */
            HttpDataRequest request = DaShengGas.getInstance().feedBack(mMemberId, content);
            TaskManager.startHttpDataRequset(request, this);
        }
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        super.onHttpRecvOK(tag, extraInfo, result);
        if (HttpTagDispatch.HttpTag.FEED_BACK.equals(tag)) {
            ResponseRet responseRet = (ResponseRet) result;
            if (responseRet.getMsgcode() == 100) { // 意见反馈成功
                mLoadingDialog.closeDlg();
                TipsToast.getInstance().showTipsSuccess(getResources().getString(R.string.interact_success));
                // Input is cleared only on success, so after a failure the same text can be sent
                // again.
                mEtContent.setText("");
                SpUpdate.setLastOpinion(content);
            } else {
                mLoadingDialog.closeDlg();
                TipsToast.getInstance().showTipsError(responseRet.getMsg());
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        // Reacts to any tag, because feedback is the only request this page sends.
        mLoadingDialog.closeDlg();
        TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));
    }

}
