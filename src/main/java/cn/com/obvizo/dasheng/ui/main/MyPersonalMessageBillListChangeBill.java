/*
 * Creates or edits one invoice title with optional mailing details and submits it to the server.
 * initView reads the add extra. When that extra is present the screen runs in add mode; otherwise
 * setData fills the form from the serialized Invoice passed in. Saving runs a chain of checks in
 * which each method calls the next only on success, and the chain stops with a toast at the first
 * failure. The mailing checks run only while the slider flag is on. Area names are read back from
 * SharedPreferences in onRestart, and either server reply, success or failure, returns to the
 * invoice list screen.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.EditTextFocusUtil;
import cn.com.obvizo.dasheng.utils.ValidationPhone;
import cn.com.syratia.jiahaoyou.R;

/**
 * 个人信息 里面的发票详情
 */
public class MyPersonalMessageBillListChangeBill extends BaseActivity {

    private Button mBtnBack;
    private TextView mTvKeep;
    private ImageView mIvSlider;
    private LinearLayout mLlBill;
    private EditText mEtCompany;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtAddress;

    private Intent intent;
    private Context context;
    private String mProvinceName;
    private String mCityName;
    private String mAreaName;
    private TextView mTvChoiceAddress;
    private RelativeLayout mRlArea;
    private EditText mEtCode;
    private String mCompanyName;
    private String mName;
    private String mPhone;
    private String mAddress;
    private String mCode;
    /**
     * Sent as the mailing flag: "1" while the mailing section is on and "0" otherwise. setData and
     * the slider keep it in step with mFlag.
     */
    private String mIsSend = "0";
    /**
     * Each Tag field holds its view's tag text, which marks the unfilled state: a value equal to
     * its tag counts as empty.
     */
    private String mCompanyNameTag;
    private String mNameTag;
    private String mPhoneTag;
    private String mAddressChoice;
    private String mAddressChoiceTag;
    private String mAddressTag;
    private String mCodeTag;
    /**
     * Non-null means add mode. Null means edit mode, with an Invoice expected in the extras.
     */
    private String mAdd;
    private Intent intentData;
    private Invoice mInvoice;
    private SharedPreferences mSp;
    private String mMemberId;
    private UserDBHelper mUserDBHelper;
    /**
     * Set only in edit mode; updateInvoice sends it to identify the record.
     */
    private String mInvoiceId;
    /**
     * True while the mailing section is shown. It decides whether the mailing checks run before
     * saving.
     */
    private Boolean mFlag = false;
    private LoadingDialog mLoadingDialog;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_personal_message_bill_list_change_bill);
    }

    @Override
    protected void onRestart() {
        // Runs when this screen comes back from another activity, such as the area picker it
        // starts.
        mSp = getSharedPreferences("SP", MODE_PRIVATE);
        // These three fields are what addInvoice and updateInvoice send as the area: set here by a
        // pick, or by setData from a loaded invoice. A return without a pick keeps them.
        if (!TextUtils.isEmpty(mSp.getString("areaNameBill", ""))) {
            mProvinceName = mSp.getString("provinceNameBill", "");
            mCityName = mSp.getString("cityNameBill", "");
            mAreaName = mSp.getString("areaNameBill", "");
        }
        // The label joins province, city and area with single spaces, so the names A, B and C show
        // as "A B C".
        if (mProvinceName != null && mCityName != null && mAreaName != null && mTvChoiceAddress != null) {
            mTvChoiceAddress.setText(mProvinceName + " " + mCityName + " " + mAreaName);
        }
        // Clearing the whole SP file empties areaNameBill, so a later restart without a new pick
        // skips the block above and leaves the fields untouched. Any other keys kept in SP are
        // wiped as well.
        SharedPreferences.Editor ed = mSp.edit();
        ed.clear();
        ed.commit();

        super.onRestart();
    }

    @Override
    public void initView() {
        context = this;

        mAdd = getIntent().getStringExtra("add");

        mLoadingDialog = new LoadingDialog(this);
        findWidget();
        setListener();

        setData();
    }

    private void setData() {
        // In add mode there is nothing to load, and the extra only relabels the back button.
        if (mAdd != null) {
            mBtnBack.setText(mAdd);
        } else {
            intentData = getIntent();
            // Edit mode reads the invoice serialized by the list screen. Without it the form stays
            // as laid out and mInvoiceId stays null.
            mInvoice = (Invoice) intentData.getSerializableExtra("invoice");

            if (mInvoice != null) {
//            抬头
                mInvoiceId = mInvoice.getId();
                if (mInvoice.getInvoiceName() != null) {
                    mEtCompany.setText(mInvoice.getInvoiceName());
                }

                if (mInvoice.getConsigneeName() != null) {
                    mEtName.setText(mInvoice.getConsigneeName());
                }
                if (mInvoice.getConsigneePhone() != null) {
                    mEtPhone.setText(mInvoice.getConsigneePhone());
                }

                // The area is taken only as a full set of three names, so the saved province, city
                // and area always come from the same source.
                if (mInvoice.getConsigneeProvince() != null && mInvoice.getConsigneeCity() != null && mInvoice.getConsigneeArea() != null) {
                    mProvinceName = mInvoice.getConsigneeProvince();
                    mCityName = mInvoice.getConsigneeCity();
                    mAreaName = mInvoice.getConsigneeArea();
                    mTvChoiceAddress.setText(mInvoice.getConsigneeProvince() + " " + mInvoice.getConsigneeCity() + " " + mInvoice.getConsigneeArea());
                }
                if (mInvoice.getConsigneeAddress() != null) {
                    mEtAddress.setText(mInvoice.getConsigneeAddress());
                }
                if (mInvoice.getConsigneePostCode() != null) {
                    mEtCode.setText(mInvoice.getConsigneePostCode());
                }

                String consigneeName = mInvoice.getConsigneeName();
                // An invoice counts as mailed when it has a non-empty consignee name. That one
                // test sets the flag, the send value, the section visibility and the slider image
                // together.
                if (consigneeName != null && !consigneeName.equals("")) {
//                    发票为1
                    mIsSend = "1";
                    mFlag = true;

                    mLlBill.setVisibility(View.VISIBLE);
                    mIvSlider.setImageResource(R.drawable.icon_slider_open);

                } else {
//                 发票为0
                    mIsSend = "0";
                    mFlag = false;

                    // INVISIBLE hides the mailing fields but keeps their layout space.
                    mLlBill.setVisibility(View.INVISIBLE);
                    mIvSlider.setImageResource(R.drawable.icon_slider_close);

                }
            }
        }
    }


    private void setListener() {

        EditTextFocusUtil.editTextFocus(mEtCompany);
        EditTextFocusUtil.editTextFocus(mEtName);
        EditTextFocusUtil.editTextFocus(mEtPhone);
        EditTextFocusUtil.editTextFocus(mEtAddress);
        EditTextFocusUtil.editTextFocus(mEtCode);
        mBtnBack.setOnClickListener(this);
        mTvKeep.setOnClickListener(this);
        mIvSlider.setOnClickListener(this);
        mRlArea.setOnClickListener(this);
    }

    private void findWidget() {
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mTvKeep = (TextView) findViewById(R.id.tv_keep);
        mIvSlider = (ImageView) findViewById(R.id.iv_slider);
        mLlBill = (LinearLayout) findViewById(R.id.ll_bill);
        mRlArea = (RelativeLayout) findViewById(R.id.rl_area);

        mEtCompany = (EditText) findViewById(R.id.et_company);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvChoiceAddress = (TextView) findViewById(R.id.tv_choice_address);
        mEtAddress = (EditText) findViewById(R.id.et_address);
        mEtCode = (EditText) findViewById(R.id.et_code);
    }


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            // Back starts a new list activity instead of finishing this one, and that list reloads
            // in its onResume.
            case R.id.btn_back:
//                返回发票列表界面

                intent = new Intent(context, MyPersonalMessageBill.class);
                startActivity(intent);

                break;

            case R.id.tv_keep:
//                保存的的时候判断信息是否填写完整

                mCompanyName = mEtCompany.getText().toString();
                // getTag().toString() needs every checked view to carry a tag in the layout. A
                // field whose text still equals its tag counts as unfilled.
                mCompanyNameTag = mEtCompany.getTag().toString();

                //抬头信息非空判断
                if (mCompanyName.equals(mCompanyNameTag) || mCompanyName.equals("")) {

                    //填写办公室名字



                    TipsToast.getInstance().showTipsError(getResources().getString(R.string.input_office_name));

                } else {
                    //发票信息

                    validationIsSend();

                }
                break;
            case R.id.iv_slider:
//                图片点击切换的时候
                mFlag = !mFlag;
                if (mFlag) {
//                    发票为1
                    mIsSend = "1";

                    mLlBill.setVisibility(View.VISIBLE);
                    mIvSlider.setImageResource(R.drawable.icon_slider_open);
                } else {
//                    发票为0
                    mLlBill.setVisibility(View.INVISIBLE);
                    mIvSlider.setImageResource(R.drawable.icon_slider_close);
                    mIsSend = "0";
                }
                break;
            case R.id.rl_area:
//                选择地区
                intent = new Intent(context, GenaralSelectProvince.class);
                // The flag extra names this screen to the picker, and the current names are passed
                // along so it can start from them.
                intent.putExtra("flag", "MyPersonalMessageBillListChangeBill");
                intent.putExtra("provinceName", mProvinceName);
                intent.putExtra("cityName", mCityName);
                intent.putExtra("areaName", mAreaName);
                startActivity(intent);
                break;
        }
    }

    /**
     * Entry to the save chain after the title check. With mailing off it submits at once;
     * otherwise it starts the mailing checks with the recipient name.
     */
    private void validationIsSend() {
//        验证发票是否选中的
        if (mFlag) {
            //验证收件信息
            validationNameIsNull();
        } else {
            // The same add-or-update choice is repeated at the end of the mailing chain, in
            // validationPostCode.
            if (mAdd != null) {
                //增加发票
                addInvoice();
            } else {
                //更新
                updateInvoice();
            }
        }
    }

    private void validationNameIsNull() {
        //收件人验证
        mName = mEtName.getText().toString();
        mNameTag = mEtName.getTag().toString();

        if (mName.equals(mNameTag) || mName.equals("")) {

            //填写收件人姓名
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.input_receiver_name_));
        } else {
            //手机验证
            validationPhoneNO();
        }
    }


    private void validationPhoneNO() {
        //收件人手机验证
        mPhone = mEtPhone.getText().toString();
        mPhoneTag = mEtPhone.getTag().toString();
        if (mPhone.equals(mPhoneTag) || mPhone.equals("")) {

            //填写收件人手机
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.input_receiver_phone_));
        } else {

            // The number format rule lives in ValidationPhone, and a non-empty number that fails
            // it gets its own message.
            if (ValidationPhone.isMobileNO(mPhone)) {
//                选择收件人地址验证
                validationAddressChoiceIsNull();
            } else {
                TipsToast.getInstance().showTipsError(getResources().getString(R.string.is_not_phone_));

            }


        }
    }



    /**
     * Checks the area label rather than the three name fields. Only setData and onRestart write
     * that label.
     */
    private void validationAddressChoiceIsNull() {
        //填写收件人地址
        mAddressChoice = mTvChoiceAddress.getText().toString();
        mAddressChoiceTag = mTvChoiceAddress.getTag().toString();

        if (mAddressChoice.equals(mAddressChoiceTag) || mAddressChoice.equals("")) {

            //填写收件人地址
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.input_receiver_address));
        } else {
            //填写详细验证
            validationAddressIsNull();
        }
    }

    private void validationAddressIsNull() {
        //填写详细地址
        mAddress = mEtAddress.getText().toString();
        mAddressTag = mEtAddress.getTag().toString();

        if (mAddress.equals(mAddressTag) || mAddress.equals("")) {
            //填写详细地址
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.input_detail_address_));
        } else {
            //填写邮政编码
            validationPostCodeIsNull();
        }
    }

    private void validationPostCodeIsNull() {
        //邮政编码
        mCode = mEtCode.getText().toString();
        mCodeTag = mEtCode.getTag().toString();

        if (mCode.equals(mCodeTag) || mCode.equals("")) {
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.input_post_code_));

        } else {
            //验证邮编
            validationPostCode();
        }
    }

    /**
     * Pattern: six digits with the first one from 1 to 9, and String.matches tests the whole
     * string. "100000" passes, "012345" fails on its leading zero, and "10000" fails on length.
     */
    private void validationPostCode() {
        //邮编验证
        String isCode = "[123456789]\\d{5}";
        if (mCode.matches(isCode)) {
            if (mAdd != null) {
                //增加发票
                addInvoice();
            } else {
                //更新发票
                updateInvoice();
            }
        } else {
            TipsToast.getInstance().showTipsError(getResources().getString(R.string.is_not_post_code));

        }
    }

    /**
     * 更新发票
     */
    private void updateInvoice() {

        // Needs a stored login, since the result of getLoginInfo is used without a null check.
        mUserDBHelper = UserDBHelper.getInstance();
        LoginInfo info = mUserDBHelper.getLoginInfo();

        mMemberId = info.getMemberid();

        //抬头
        mCompanyName = mEtCompany.getText().toString();
        //收件人姓名
        mName = mEtName.getText().toString();
        //收件人手机
        mPhone = mEtPhone.getText().toString();
        //详细地址
        mAddress = mEtAddress.getText().toString();
        // With mailing off the check chain never set these fields, so every value is read fresh
        // from the views before sending.
        mCode = mEtCode.getText().toString();
        mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
        // Province, city and area come from setData or onRestart and stay null if neither set
        // them. The literals "0" and "1" are passed unchanged on every update.
        HttpDataRequest requestt = DaShengGas.getInstance().updateInvoice(mMemberId, mInvoiceId, mCompanyName, "0", "1", mIsSend, mName,
                mProvinceName, mCityName, mAreaName, mAddress, mPhone, mCode);
        TaskManager.startHttpDataRequset(requestt, this);
    }

    /**
     * 增加发票
     */
    private void addInvoice() {
        //发票清单
        mUserDBHelper = UserDBHelper.getInstance();
        LoginInfo login = mUserDBHelper.getLoginInfo();
        // Without a stored login nothing is sent and no dialog is shown.
        if (login != null) {

            mMemberId = login.getMemberid();
            mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));

            //会员账号
            //抬头
            //收件人姓名
            //收件人手机
            //收件人地址
            mCompanyName = mEtCompany.getText().toString();
            mName = mEtName.getText().toString();
            mPhone = mEtPhone.getText().toString();
            mAddress = mEtAddress.getText().toString();
            mCode = mEtCode.getText().toString();


            // Same arguments as the update request, minus the invoice id.
            HttpDataRequest requestt = DaShengGas.getInstance().addInvoice(mMemberId, mCompanyName, "0", "1", mIsSend, mName,
                    mProvinceName, mCityName, mAreaName, mAddress, mPhone, mCode);
            TaskManager.startHttpDataRequset(requestt, this);
        }
    }

    /**
     * 提交列表结果
     *
     * @param tag
     * @param extraInfo 附加对象
     * @param result    返回结果
     */
    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        super.onHttpRecvOK(tag, extraInfo, result);

        // Every handled reply leads to the list screen, whether it succeeded or not. On failure
        // the server's message is shown on top.
        intent = new Intent(context, MyPersonalMessageBill.class);

        // Only the update and add replies are handled here.
        if (HttpTagDispatch.HttpTag.UPDATA_INVOICE.equals(tag)) {

            ResponseRet info = (ResponseRet) result;
            // 100 is the success code, as on the list screen.
            if (info.getMsgcode() == 100) {
                //修改发票
                startActivity(intent);
                mLoadingDialog.closeDlg();
            } else {
                //修改发票
                startActivity(intent);
                mLoadingDialog.closeDlg();
                TipsToast.getInstance().showTipsError(info.getMsg());
            }
        } else if (HttpTagDispatch.HttpTag.ADD_INVOICE.equals(tag)) {

            ResponseRet info = (ResponseRet) result;
            new Intent();
            if (info.getMsgcode() == 100) {

                /**
                 * 一般添加发票成功就能进入发票列表界面
                 */
                mLoadingDialog.closeDlg();
                startActivity(intent);
            } else {
                //增加发票
                startActivity(intent);
                mLoadingDialog.closeDlg();
                TipsToast.getInstance().showTipsError(info.getMsg());
                return;
            }

        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        // After a transport failure the form stays open with its input intact, so saving can be
        // tried again.
        mLoadingDialog.closeDlg();
        TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));
    }

}
