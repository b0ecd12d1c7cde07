/*
 * Shows the logged-in member's invoices in a list and opens the add or detail screens from it.
 * initView wires the widgets and the adapter, then getinvoicelist sends a list request for the
 * stored member id. onResume repeats that request, so the list reloads each time the screen comes
 * back to the front. The server reply arrives in onHttpRecvOK, which fills the adapter or shows
 * the server's message, while onHttpRecvError covers transport failures. A tap on the add button
 * or on a row starts another screen with the extras that screen reads.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.Invoice;
import cn.com.obvizo.dasheng.model.pojo.InvoiceList;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.BillAdapter;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.syratia.jiahaoyou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发票列表页面
 */
public class MyPersonalMessageBill extends BaseActivity implements AdapterView.OnItemClickListener {

    private Button mBtnBack;
    private TextView mTvAdd;
    private ListView mLvBill;
    private BillAdapter mBillAdapter;
    private TextView mTvMsg;
    private Intent intent;
    private Context context;
    private static final int REQ_ADD_BILL = 300;
    /**
     * Id of the last tapped row, set in onItemClick and forwarded as the invoiceId extra.
     */
    private String mInvoiceId;
    private LoadingDialog mLoadingDialog;

    /**
     * Member id taken from the stored login on each list request.
     */
    private String mMemberId;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_personal_message_bill);
    }

    @Override
    public void initView() {
        // Kept so the click handlers can build intents.
        context = this;

        mLoadingDialog = new LoadingDialog(this);
        mBillAdapter = new BillAdapter(this);
        findWidget();
        setListener();
        mLvBill.setAdapter(mBillAdapter);
        //发票查询
        getinvoicelist();
    }


    private void setListener() {
        mBtnBack.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        mLvBill.setOnItemClickListener(this);
    }

    private void findWidget() {
        mTvAdd = (TextView) findViewById(R.id.tv_add);
        mLvBill = (ListView) findViewById(R.id.lv_bill);
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
        mBtnBack = (Button) findViewById(R.id.btn_back);
    }

    @Override
    protected void onResume() {
        //发票查询
        getinvoicelist();
        super.onResume();
    }

    /**
     * 发票列表查询
     */
    public void getinvoicelist() {
        //发票清单
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo login = userDBHelper.getLoginInfo();

        // With no stored login, no request is sent and the loading dialog never opens.
        if (login != null) {
            mMemberId = login.getMemberid();
            HttpDataRequest request = DaShengGas.getInstance().getInvoiceList(mMemberId);
            // The dialog opened here is closed by whichever callback fires: onHttpRecvOK for a
            // parsed reply or onHttpRecvError for a transport failure.
            mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
            TaskManager.startHttpDataRequset(request, this);
        }

    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        //获取发票列表
        super.onHttpRecvOK(tag, extraInfo, result);
        // Only the list reply is handled here; other tags get only the base-class handling above.
        if (HttpTagDispatch.HttpTag.GET_INVOICE_LIST.equals(tag)) {
            InvoiceList invoiceList = (InvoiceList) result;
            if (invoiceList != null) {
                // Code 100 is the success code. The array is copied element by element into a List
                // because the adapter takes a List.
                if (invoiceList.getMsgcode() == 100 && invoiceList.InvoiceList != null) {
                    List<Invoice> arrayList = new ArrayList<Invoice>();
                    for (int i = 0; i < invoiceList.InvoiceList.length; i++) {
                        arrayList.add(invoiceList.InvoiceList[i]);
                    }

                    // An empty array (length 0) still counts as success and reveals the
                    // empty-state message instead of an error.
                    if (invoiceList.InvoiceList.length == 0) {
                        mTvMsg.setVisibility(View.VISIBLE);
                    } else {
                        mTvMsg.setVisibility(View.GONE);
                    }
                    //获取发票列表
                    mBillAdapter.addDataList(arrayList);
                    // Redraws the ListView with the data just handed to the adapter.
                    mBillAdapter.notifyDataSetChanged();


                    mLoadingDialog.closeDlg();
                } else {
                    // Any other code, or code 100 with a null array, closes the dialog and shows
                    // the server's own text.
                    mLoadingDialog.closeDlg();
                    TipsToast.getInstance().showTipsError(invoiceList.getMsg());
                }
            }
        }
    }


    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        // Fires for every request tag, so the same network-failure message is shown whatever
        // failed.
        mLoadingDialog.closeDlg();
        TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_add:
                // A non-null add extra is what puts the edit screen into add mode, and its text
                // becomes that screen's back-button label.
                intent = new Intent(context, MyPersonalMessageBillListChangeBill.class);
                //增加发票
                intent.putExtra("add", getResources().getString(R.string.add_invoice_head));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row is an Invoice object, fetched from the adapter through the ListView.
        Invoice item = (Invoice) parent.getItemAtPosition(position);
        String invoiceName = item.getInvoiceName();
        //发票明细
        String consigneeName = item.getConsigneeName();
        String consigneePhone = item.getConsigneePhone();
        String consigneeAddress = item.getConsigneeAddress();
        mInvoiceId = item.getId();


        // The detail screen receives the id twice: once as a plain string and once inside the
        // whole serialized Invoice.
        intent = new Intent(context, MyPersonalMessageBillManagerList.class);
        //修改发票才的 发票id
        intent.putExtra("invoiceId", mInvoiceId);

        Bundle b = new Bundle();
        b.putSerializable("invoice", (Invoice) item);
        intent.putExtras(b);

        startActivity(intent);


    }
}
