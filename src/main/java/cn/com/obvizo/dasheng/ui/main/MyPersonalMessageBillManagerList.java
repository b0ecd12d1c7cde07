/*
 * Shows the actions for one invoice handed in by the launching screen: make it the default, edit
 * it, or delete it. initView builds the loading dialog, finds the widgets, wires the clicks and
 * then reads the "invoiceId" and "invoice" extras. Setting the default and deleting both read the
 * member id from the stored login info, show the loading dialog and start an HTTP request through
 * TaskManager with this activity as the callback. onHttpRecvOK picks the branch by request tag and
 * closes the screen whatever the server answers, showing the server message first when the code is
 * not 100. Edit passes the Invoice object on to the change screen.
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
import cn.com.obvizo.dasheng.model.pojo.Invoice;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.AlertDialog;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.syratia.jiahaoyou.R;

/**
 * 个人中心 发票管理
 */
public class MyPersonalMessageBillManagerList extends BaseActivity
{
    private TextView mTvTittle;
    private RelativeLayout mRlDefault, mRlChange, mRlDelete;
    /**
     * Used only to launch the edit screen. intentData keeps the intent that started this activity.
     */
    private Intent intent;
    private Intent intentData;
    private Context context;
    private Invoice mInvoice;
    private LoadingDialog mLoadingDialog;
    /**
     * Filled only from the "invoiceId" extra, apart from mInvoice. Both requests send this id, so
     * the caller must supply it even when it also passes the Invoice object.
     */
    private String mInvoiceId;
    private String mMemberId;

    @Override
    public void setContentLayout()
    {
        setContentView(R.layout.my_personal_message_bill_list);
    }

    @Override
    public void initView()
    {
        context = this;
        mLoadingDialog = new LoadingDialog(this);
        findWidget();
        setListener();
        // Must run after findWidget, because setData writes the title into mTvTittle.
        setData();
    }

    private void setData()
    {
        intentData = getIntent();
        mInvoiceId = intentData.getStringExtra("invoiceId");
        mInvoice = (Invoice) intentData.getSerializableExtra("invoice");
        // Without an "invoice" extra the title keeps its layout text, and the edit screen is
        // handed null.
        if(mInvoice != null)
        {
            String tittle = mInvoice.getInvoiceName();
            mTvTittle.setText(tittle);
        }
    }

    private void setListener()
    {
        mRlDefault.setOnClickListener(this);
        mRlChange.setOnClickListener(this);
        mRlDelete.setOnClickListener(this);
    }

    private void findWidget()
    {
        mRlDefault = (RelativeLayout) findViewById(R.id.rl_default);
        mRlChange = (RelativeLayout) findViewById(R.id.rl_change);
        mRlDelete = (RelativeLayout) findViewById(R.id.rl_delete);
        mTvTittle = (TextView) findViewById(R.id.tv_tittle);
    }

    /**
     * 默认发票
     */
    public void defaultInvoice()
    {
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();
        // The member id is read from the database again on every call, not kept from the start of
        // the screen.
        mMemberId = loginInfo.getMemberid();
        mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
        HttpDataRequest request = DaShengGas.getInstance().defaultInvoice(mMemberId, mInvoiceId, "1");
        // TaskManager reports back to this activity through onHttpRecvOK or onHttpRecvError, where
        // the loading dialog is closed.
        TaskManager.startHttpDataRequset(request, this);
    }

    /**
     * 删除发票
     */
    public void deleteInvoice()
    {
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();
        mMemberId = loginInfo.getMemberid();
        mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
        HttpDataRequest request = DaShengGas.getInstance().deleteInvoice(mMemberId, mInvoiceId);
        TaskManager.startHttpDataRequset(request, this);
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result)
    {
        // The base class handles the response first, then the tag picks the invoice branch. Other
        // tags fall through untouched.
        super.onHttpRecvOK(tag, extraInfo, result);
        if (HttpTagDispatch.HttpTag.DEFAULT_INVOICE.equals(tag))
        {
            ResponseRet responseRet = (ResponseRet) result;

            // Code 100 means success. Any other code, for example a rejection, shows
            // responseRet.getMsg() as an error but still closes the screen.
            if (responseRet.getMsgcode() == 100)
            {
                mLoadingDialog.closeDlg();
                finish();
            }
            else
            {
                mLoadingDialog.closeDlg();
                TipsToast.getInstance().showTipsError(responseRet.getMsg());
                finish();
            }
        }
        else if (HttpTagDispatch.HttpTag.DELETE_INVOICE.equals(tag))
        {
            ResponseRet responseRet = (ResponseRet) result;

            if (responseRet.getMsgcode() == 100)
            {
                finish();
                mLoadingDialog.closeDlg();
            }
            else
            {
                mLoadingDialog.closeDlg();
                TipsToast.getInstance().showTipsError(responseRet.getMsg());
                finish();
            }
        }
    }


    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg)
    {
        // A network failure closes the dialog and shows a generic message for any tag. Unlike the
        // reply path, it keeps the screen open so the user can try again.
        mLoadingDialog.closeDlg();
        TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));
    }

    @Override
    public void onClickEvent(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_default:                                  //设为默认发票
                defaultInvoice();
                break;
            case R.id.rl_change:                                   //修改发票
                intent = new Intent(context, MyPersonalMessageBillListChangeBill.class);
                Bundle bundle = new Bundle();
                // The same Invoice this screen received is passed on under the "invoice" key.
                bundle.putSerializable("invoice", mInvoice);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_delete:                                    //删除发票
                // Delete runs only after confirmation. Both the OK and cancel buttons close the
                // dialog.
                final AlertDialog dlg = new AlertDialog(this);
                dlg.setMessage(getResources().getString(R.string.is_delete_defalt_invoice));
                dlg.setOkBtn(getResources().getString(R.string.dialog_btn_ok), new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // The confirmation closes before deleteInvoice shows the loading dialog,
                        // so the two dialogs never overlap.
                        dlg.closeDlg();
                        deleteInvoice();
                    }
                });
                dlg.setCancelBtn(getResources().getString(R.string.dialog_btn_cancel), new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        dlg.closeDlg();
                    }
                });
                dlg.show();
                break;
        }
    }
}
