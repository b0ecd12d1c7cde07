/*
 * Half-screen page showing the current trade's number and name. The trade is found through the id
 * stored under r_trade_info in the runtime cache and resolved in CacheManager's trade info cache.
 * Without it, the page shows a toast and exits the app.
 */
package com.dorrafen.www.paymentcenter.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorrafen.www.data.model.TradeInfoResponseModel;
import com.dorrafen.www.paymentcenter.AppContext;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.cache.CacheManager;
import com.dorrafen.www.paymentcenter.frameworks.app.BaseHalfActivity;
import com.dorrafen.www.paymentcenter.frameworks.widget.PaymentCenterBarItem;
import com.yj.www.frameworks.app.AppManager;

/**
 * 交易详情页面
 */

public class TradeDetailActivity extends BaseHalfActivity {

  TextView mOrderDetailTv;

  PaymentCenterBarItem mOrderNoPcbi;

  /**
   * Plain start with no extras and no result; all data comes from the cache.
   */
  public static void launch(Context context) {
    Intent intent = new Intent(context, TradeDetailActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.paymentcenter_payment_tradedetail_activity);

    mOrderDetailTv = (TextView) findView(R.id.paymentcenter_payment_tradedetail_activity_orderDetail_tv);
    mOrderNoPcbi = (PaymentCenterBarItem) findView(R.id.paymentcenter_payment_tradedetail_activity_orderNo_pcbi);

    String tradeInfoKey = (String) AppContext.getFromRuntimeCache("r_trade_info");
    TradeInfoResponseModel mTradeInfo = CacheManager.getTradeInfoCache().get(tradeInfoKey);
    if(mTradeInfo == null){
      toast("参数错误");
      AppManager.getInstance().exit();
    } else {
      mOrderNoPcbi.setRightText(mTradeInfo.getTradeNo());
      mOrderDetailTv.setText(mTradeInfo.getTradeName());
    }
  }
}
