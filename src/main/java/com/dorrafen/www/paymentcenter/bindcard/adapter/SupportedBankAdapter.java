/*
 * Adapter that shows each SupportedBank as a row with an icon, the bank name and a card type
 * label. getView recycles rows through a ViewHolder kept in the view's tag, then rebinds all three
 * views from getItem(position). The icon URL goes to ImageLoaderHelper, the name is shown as it
 * is, and the card type is shown through BindCardUtil.getCardTypeName. The list passed in becomes
 * the ArrayAdapter's backing list.
 */
package com.dorrafen.www.paymentcenter.bindcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrafen.www.data.model.SupportedBank;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.util.BindCardUtil;
import com.yj.www.frameworks.app.ImageLoaderHelper;

import java.util.List;

/**
 * 支持银行列表
 */
public class SupportedBankAdapter extends ArrayAdapter<SupportedBank> {
    private LayoutInflater mInflater;

    public SupportedBankAdapter(Context context, List<SupportedBank> objects) {
        // The resource id 0 is passed because getView is overridden and inflates its own layout.
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent.
            convertView = mInflater.inflate(R.layout.paymentcenter_bindcard_supportedbanklist_list_item_view, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        SupportedBank supportedBank = getItem(position);

        // Runs on every bind, so a recycled row's icon view is always given the new URL.
        ImageLoaderHelper.getInstance(getContext()).displayImage(supportedBank.getSmallIcon(), viewHolder.mIconIv);
        viewHolder.mBankNameTv.setText(supportedBank.getBankName());
        viewHolder.mCardTypeTv.setText(BindCardUtil.getCardTypeName(supportedBank.getCardType()));

        return convertView;
    }

    static class ViewHolder{
        ImageView mIconIv;
        TextView mBankNameTv;
        TextView mCardTypeTv;
        public ViewHolder(View view){
            mIconIv = (ImageView)view.findViewById(R.id.paymentcenter_bindcard_supportedbanklist_list_item_view_icon_iv);
            mBankNameTv = (TextView)view.findViewById(R.id.paymentcenter_bindcard_supportedbanklist_list_item_view_bankName_tv);
            mCardTypeTv = (TextView)view.findViewById(R.id.paymentcenter_bindcard_supportedbanklist_list_item_view_cardType_tv);
        }
    }
}
