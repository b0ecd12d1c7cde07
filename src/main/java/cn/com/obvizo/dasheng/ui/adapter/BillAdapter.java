/*
 * Binds each invoice entry to a newly inflated row showing company, consignee name and phone, and
 * shows the mailing block only when the location fields are all present. getView ignores the view
 * it is passed and builds a new ViewHolder on every call, so a row never keeps text from another
 * invoice. Drawing an entry flagged as default also writes that invoice's name back into the
 * stored login record through keepData, so rendering the list saves data as a side effect.
 */
package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.Invoice;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.syratia.jiahaoyou.R;

/**
 * 我——我的信息——发票信息Adapter
 */

public class BillAdapter extends AbsListAdapter<Invoice> {

    public BillAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View mConvertView, ViewGroup parent) {
        // The holder is attached with setTag but never read back, because the convertView argument
        // is not reused.
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.my_personal_message_bill_listview_item, null);
        holder.mTvCompanyName = (TextView) view
                .findViewById(R.id.tv_company_name);
        holder.mTvName = (TextView) view.findViewById(R.id.tv_name);
        holder.mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
        holder.mTvAddress = (TextView) view.findViewById(R.id.tv_address);
        holder.mTvPostCode = (TextView) view.findViewById(R.id.tv_post_code);
        holder.mIvChoice = (ImageView) view.findViewById(R.id.iv_choice);
        holder.mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_send_message);
        view.setTag(holder);

        // mDataList and mContext are inherited from AbsListAdapter, and position must lie inside
        // mDataList.
        Invoice invoice = mDataList.get(position);
        holder.mTvCompanyName.setText(invoice.getInvoiceName());// 公司名称获取
        holder.mTvName.setText(invoice.getConsigneeName());// 姓名是多少
        holder.mTvPhone.setText(invoice.getConsigneePhone());// 电话号码

        String consigneePostCode = invoice.getConsigneePostCode();
        String consigneeProvince = invoice.getConsigneeProvince();
        String consigneeCity = invoice.getConsigneeCity();
        String consigneeArea = invoice.getConsigneeArea();
        // Province, city, area and post code must all be non-null before the mailing block is made
        // visible and filled. If any one is null, the block keeps whatever visibility the layout
        // file gives it. The street address is not part of this check.
        if (consigneeProvince != null && consigneeCity != null
                && consigneeArea != null && consigneePostCode != null) {
            holder.mLinearLayout.setVisibility(View.VISIBLE);
            holder.mTvAddress.setText(
                    invoice.getConsigneeProvince()
                            + invoice.getConsigneeCity()
                            + invoice.getConsigneeArea()
                            + invoice.getConsigneeAddress());// 地址
            // The post code sits between two string resources, post_code_ before it and
            // post_code_flag after it.
            holder.mTvPostCode
                    .setText(mContext.getResources().getString(
                            R.string.post_code_)
                            + invoice.getConsigneePostCode()
                            + mContext.getResources().getString(
                            R.string.post_code_flag));// 邮编
        }

        // Only an isDefault value of exactly 1 counts as default. Any other value hides the check
        // mark but keeps its space, because it uses INVISIBLE rather than GONE.
        if (invoice.getIsDefault() == 1) {
            keepData(invoice.getInvoiceName());

            holder.mIvChoice.setVisibility(View.VISIBLE);
        } else {
            holder.mIvChoice.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Loads the current LoginInfo from the UserDBHelper singleton, replaces its invoice name and
     * saves it back. When no login info is stored, nothing is written. It runs each time a default
     * row is drawn, so scrolling repeats the save.
     */
    public void keepData(String billName) {
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();
        if (loginInfo != null) {
            loginInfo.setInvoiceName(billName);
            userDBHelper.saveUserInfo(loginInfo);
        }
    }

    /**
     * Holds one row's views; mLinearLayout is the container that is shown for the mailing block.
     */
    static class ViewHolder {
        private TextView mTvCompanyName;
        private TextView mTvName;
        private TextView mTvPhone;
        private TextView mTvAddress;
        private TextView mTvPostCode;
        private ImageView mIvChoice;
        private LinearLayout mLinearLayout;
    }

}
