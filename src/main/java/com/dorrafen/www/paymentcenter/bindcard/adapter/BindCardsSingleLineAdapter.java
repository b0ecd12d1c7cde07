/*
 * Adapter for a compact one-line bound-card list. Each row shows the bank icon, the bank name with
 * the card's tail digits in parentheses, and the card type name. It has a single view type and
 * recycles rows through a holder kept in the view tag.
 */
package com.dorrafen.www.paymentcenter.bindcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrafen.www.data.model.BindCard;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.util.BindCardUtil;
import com.yj.www.frameworks.app.ImageLoaderHelper;

import java.util.List;

/**
 * 绑卡列表
 */
public class BindCardsSingleLineAdapter extends ArrayAdapter<BindCard> {
    private LayoutInflater mInflater;

    public BindCardsSingleLineAdapter(Context context, List<BindCard> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is created once per inflated row and then reused from the tag when the row is
        // recycled.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.paymentcenter_bindcard_bindcard_singleline_item_view, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        BindCard bindCard = getItem(position);

        ImageLoaderHelper.getInstance(getContext()).displayImage(bindCard.getSmallIcon(), viewHolder.mBankIconIv);
        // The bank name is followed, inside parentheses after the 尾号 label, by whatever
        // BindCardUtil.getCardNoLast returns for the card number.
        String bankName = String.format("%s(尾号%s)",
                bindCard.getBankName(), BindCardUtil.getCardNoLast(bindCard.getCardNo()));

        viewHolder.mBankNameTv.setText(bankName);

        viewHolder.mCardTypeTv.setText(BindCardUtil.getCardTypeName(bindCard.getCardType()));

        return convertView;
    }

    /**
     * Caches the row's child views so getView avoids repeated findViewById calls.
     */
    static class ViewHolder{
        ImageView mBankIconIv;
        TextView mBankNameTv;
        TextView mCardTypeTv;
        public ViewHolder(View view){
            mBankIconIv = (ImageView)view.findViewById(R.id.paymentcenter_bindcard_bindcard_singleline_item_view_bankIcon_iv);
            mBankNameTv = (TextView)view.findViewById(R.id.paymentcenter_bindcard_bindcard_singleline_item_view_bankName_tv);
            mCardTypeTv = (TextView)view.findViewById(R.id.paymentcenter_bindcard_bindcard_singleline_item_view_cartType_tv);
        }
    }
}
