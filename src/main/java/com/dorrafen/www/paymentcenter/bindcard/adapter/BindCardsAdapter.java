/*
 * Adapter for the bound-card list. Each row shows the bank icon, the bank name, the card number
 * followed by the card type name, and a default badge on the card whose pact number equals
 * mDefaultPactNo. It reports view type 1 for that card and 0 for the others, so swipe menus built
 * per type can treat the default card differently, though both types use the same layout. The
 * constructor measures one detached row to get a fixed item height that callers use to size the
 * list.
 */
package com.dorrafen.www.paymentcenter.bindcard.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.yj.www.frameworks.tools.MeasureUtil;

import java.util.List;

/**
 * 绑卡列表
 */
public class BindCardsAdapter extends ArrayAdapter<BindCard> {
    private LayoutInflater mInflater;

    /**
     * 默认银行卡协议号
     */
    private String mDefaultPactNo;

    /**
     * Measured once in the constructor; BindCardsListFragment multiplies it by the item count to
     * size the list.
     */
    private int itemHeight;

    public BindCardsAdapter(Context context, String defaultPactNo, List<BindCard> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);

        mDefaultPactNo = defaultPactNo;

        // Inflated without a parent purely for measuring; this view is never displayed.
        View view = mInflater.inflate(R.layout.paymentcenter_bindcard_bindcard_item_view, null);
        MeasureUtil.measureView(view);
        itemHeight = view.getMeasuredHeight();
    }

    /**
     * 获取默认银行卡协议号
     * @return
     */
    public String getDefaultPactNo(){
        return mDefaultPactNo;
    }
    /**
     * 设置默认银行卡协议号
     * @param defaultCardPactNo
     */
    public void setDefaultPactNo(String defaultCardPactNo){
        // Callers must call notifyDataSetChanged afterwards, because the badge and view types are
        // only recomputed when rows are redrawn.
        mDefaultPactNo = defaultCardPactNo;
    }

    public int getItemHeight(){
        return itemHeight;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 and 1), so the list recycles default
        // and non-default rows separately.
        return 2;
    }
    @Override
    public int getItemViewType(int position) {
        return isDefault(position)?1:0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows store their holder in the view tag, and recycled rows reuse it instead of
        // looking up children again.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.paymentcenter_bindcard_bindcard_item_view, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        BindCard bindCard = getItem(position);

        ImageLoaderHelper.getInstance(getContext()).displayImage(bindCard.getSmallIcon(), viewHolder.mBankIconIv);
        viewHolder.mBankNameTv.setText(bindCard.getBankName());


        viewHolder.mBankCodeTv.setText(String.format("%s   %s", bindCard.getCardNo(), BindCardUtil.getCardTypeName(bindCard.getCardType())));

        // Set in both branches because a recycled row may still show the badge from the card it
        // displayed before.
        if(isDefault(position)){
            viewHolder.mDefaultTv.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mDefaultTv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 是否是默认银行卡
     * @param position
     * @return True：是默认银行卡；false：非默认银行卡；
     */
    private boolean isDefault(int position){
        BindCard bindCard = getItem(position);
        // A null or empty default matches no card. Otherwise a card is default only when its pact
        // number is an exact string match.
        return !TextUtils.isEmpty(mDefaultPactNo) && mDefaultPactNo.equals(bindCard.getPactNo());
    }

    static class ViewHolder{
        ImageView mBankIconIv;
        TextView mBankNameTv;
        TextView mBankCodeTv;
        TextView mDefaultTv;

        public ViewHolder(View view){
            mBankIconIv = (ImageView)view.findViewById(R.id.paymentcenter_bindcard_bindcard_item_view_bankIcon_iv);
            mBankNameTv = (TextView)view.findViewById(R.id.paymentcenter_bindcard_bindcard_item_view_bankName_tv);
            mBankCodeTv = (TextView)view.findViewById(R.id.paymentcenter_bindcard_bindcard_item_view_bankCode_tv);

            mDefaultTv = (TextView)view.findViewById(R.id.paymentcenter_bindcard_bindcard_item_view_default_tv);
        }
    }
}
