/*
 * Half-screen picker for how to pay: it lists the bound cards found in the runtime cache, offers
 * adding a card and, when allowed, offers NFC payment. Choosing a card returns it under
 * RES_BANK_CARD, and choosing NFC returns RES_NFC set to true. A successful add-card flow (request
 * code 21) ends this screen with RESULT_REFRESH_BIND_CARD so the caller can reload. loadBindCard
 * fetches the list from the server, writes it, the default card and user details back into the
 * caches, and redraws through the same showBindCards used at start.
 */
package com.dorrafen.www.paymentcenter.payment.activity;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.request.DefaultErrorListener;
import com.dorrafen.www.data.model.BindCard;
import com.dorrafen.www.data.model.QueryBindCardsResponseModel;
import com.dorrafen.www.data.model.QueryPartnerConfigResponseModel;
import com.dorrafen.www.data.request.QueryBindCardsRequest;
import com.dorrafen.www.paymentcenter.AppContext;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.bindcard.activity.ValidPasswordActivity;
import com.dorrafen.www.paymentcenter.cache.CacheManager;
import com.dorrafen.www.paymentcenter.frameworks.app.BaseHalfActivity;
import com.dorrafen.www.paymentcenter.frameworks.widget.PaymentCenterBarItem;
import com.dorrafen.www.paymentcenter.util.BindCardUtil;
import com.yj.www.frameworks.network.OnRequestStartListener;
import com.yj.www.frameworks.network.OnRequestStopListener;
import com.yj.www.frameworks.tools.NfcUtil;

import java.util.List;

/**
 * 支付方式
 */
public class PaymentTypeActivity extends BaseHalfActivity {


  /**
   * Custom result code, distinct from Activity.RESULT_OK and RESULT_CANCELED, telling the caller
   * that the cards changed and must be reloaded; no data Intent is attached.
   */
  public static final int RESULT_REFRESH_BIND_CARD= 11;

  /**
   * 参数标识
   */
  public static final String ARGS_DEFAULT_PACT_NO = "defaultPactNo";

  /**
   * 返回参数
   */
  public static final String RES_BANK_CARD = "bankCard";
  public static final String RES_NFC = "nfc";

  /**
   * 默认绑卡协议号
   */
  private String              mDefaultPactNo;

  LinearLayout mBindCardsLl;
  PaymentCenterBarItem mAddCardPcbi;
  LinearLayout mNfcLl;
  PaymentCenterBarItem mNfcPcbi;
  RelativeLayout mLoadingRl;

  /**
   * 请求绑卡列表
   */
  private QueryBindCardsRequest       mQueryBindCardsRequest;

  public static void launchForResult
      (Activity activity, int reqCode, String defaultPactNo) {
    Intent intent = new Intent(activity, PaymentTypeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // The extra is always put, even when defaultPactNo is null, in which case onCreate reads back
    // null.
    intent.putExtra(ARGS_DEFAULT_PACT_NO, defaultPactNo);
    activity.startActivityForResult(intent, reqCode);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.paymentcenter_payment_type_activity);

    mBindCardsLl = (LinearLayout) findView(R.id.paymentcenter_payment_type_activity_cards_ll);
    mAddCardPcbi = (PaymentCenterBarItem) findView(R.id.paymentcenter_payment_type_activity_addCard_pcbi);
    mNfcLl = (LinearLayout) findView(R.id.paymentcenter_payment_type_activity_nfcContainer_ll);
    mNfcPcbi = (PaymentCenterBarItem) findView(R.id.paymentcenter_payment_type_activity_nfc_pcbi);
    mLoadingRl = (RelativeLayout) findView(R.id.paymentcenter_loading_view_loading_rl);

    Bundle args = getIntent().getExtras();
    if (args != null) {
      if (args.containsKey(ARGS_DEFAULT_PACT_NO)) {
        mDefaultPactNo = args.getString(ARGS_DEFAULT_PACT_NO);
      }
    }

    // The card list is taken only from the cache here, through the id stored under r_bind_cards;
    // if the lookup gives null, showBindCards draws no cards. The loading view is hidden at once
    // because nothing is fetched.
    String bindCardListKey = (String) AppContext.getFromRuntimeCache("r_bind_cards");
    List<BindCard> mBindCards = CacheManager.getBindCardListCache().get(bindCardListKey);

    showBindCards(mBindCards, mDefaultPactNo);
    mLoadingRl.setVisibility(View.GONE);

    mAddCardPcbi.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 21 is the request code matched in onActivityResult; a RESULT_OK from that flow closes
        // this picker.
        ValidPasswordActivity.launchForResult((Activity)getContext(), 2, 21);//绑卡密码框验证
      }
    });

    mNfcPcbi.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // NFC is returned only when NfcUtil.checkNFCEnabled passes; otherwise the picker stays
        // open.
        if (NfcUtil.checkNFCEnabled(getContext())) {
          Intent data = new Intent();
          data.putExtra(RES_NFC, true);
          setResult(Activity.RESULT_OK, data);
          finish();
        }
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();

    // Checked on every resume: the NFC row shows only when the partner config's nfcPay is "1" and
    // the device has an NFC adapter (getDefaultAdapter returns null without one). Whether NFC is
    // switched on is checked later, on tap.
    String partnerConfigKey = (String) AppContext.getFromRuntimeCache("r_partner_config");
    QueryPartnerConfigResponseModel partnerConfig = CacheManager.getPartnerConfigCache().get(partnerConfigKey);
    NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    if (partnerConfig != null && "1".equals(partnerConfig.getNfcPay()) && nfcAdapter != null) {
      mNfcLl.setVisibility(View.VISIBLE);
    } else {
      mNfcLl.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any other request code or result is passed to the base class.
    if (21 == requestCode && Activity.RESULT_OK == resultCode) {
      setResult(RESULT_REFRESH_BIND_CARD);
      finish();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * 显示绑卡列表
   */
  private void showBindCards(List<BindCard> cards, String defaultPactNo) {
    // Clearing first lets repeated calls redraw the list without duplicates; null or empty input
    // leaves the list empty.
    mBindCardsLl.removeAllViews();
    if (cards == null || cards.size() == 0) {
      return;
    }
    LayoutInflater inflater = LayoutInflater.from(getContext());
    for (final BindCard card : cards) {
      // Null entries are skipped without a row.
      if (card == null) {
        continue;
      }
      // Rows are inflated with attachToRoot false and added explicitly, each followed by a
      // divider, so the last card also gets one.
      View view = inflater.inflate(R.layout.paymentcenter_payment_type_item_view, mBindCardsLl, false);

      TextView cardNameTv = (TextView) view.findViewById(R.id.paymentcenter_payment_type_item_view_cardName_tv);
      cardNameTv.setText(BindCardUtil.getCardName(card));

      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent data = new Intent();
          data.putExtra(RES_BANK_CARD, card);
          setResult(Activity.RESULT_OK, data);
          finish();
        }
      });

      mBindCardsLl.addView(view);

      View splitView = inflater.inflate(R.layout.paymentcenter_payment_type_item_split_view, mBindCardsLl, false);
      mBindCardsLl.addView(splitView);

      // Only rows whose pact number equals defaultPactNo are marked selected; with a null default,
      // none is.
      if (defaultPactNo != null && defaultPactNo.equals(card.getPactNo())) {
        view.setSelected(true);
      }
    }
  }

  /**
   * 请求绑卡列表
   */
  private void loadBindCard(String partnerUserId) {
    // Any earlier query is cancelled first so that only the latest response updates the caches and
    // the list.
    if (mQueryBindCardsRequest != null) {
      mQueryBindCardsRequest.cancel();
      mQueryBindCardsRequest = null;
    }

    try {
      mQueryBindCardsRequest = QueryBindCardsRequest.create(partnerUserId, new Response.Listener<QueryBindCardsResponseModel>() {
        @Override
        public void onResponse(QueryBindCardsResponseModel queryBindCardsResponseModel) {

          // The default pact number is stored even when the card list is empty.
          String defaultPactNo = queryBindCardsResponseModel.getDefaultPactNo();
          AppContext.putRuntimeCache("r_bind_card_default", defaultPactNo);

          if (queryBindCardsResponseModel.getCardList() != null && !queryBindCardsResponseModel.getCardList().isEmpty()) {
            // 把绑卡列表写入Cache
            AppContext.putRuntimeCache("r_bind_cards",
                CacheManager.getBindCardListCache().getId(queryBindCardsResponseModel.getCardList()));
            CacheManager.getBindCardListCache().put(queryBindCardsResponseModel.getCardList());

            // 从绑卡列表中，获取默认绑卡,把默认绑卡, 写入Cache
            BindCard mBindCard = BindCardUtil.getDefaultBindCard(
                queryBindCardsResponseModel.getDefaultPactNo(),
                queryBindCardsResponseModel.getCardList());

            if (mBindCard != null) {
              AppContext.putRuntimeCache("r_bind_card", CacheManager.getBindCardCache().getId(mBindCard));
              CacheManager.getBindCardCache().put(mBindCard);
            }

            // 把个人信息，写入Cache
            AppContext.putRuntimeCache("r_real_name", queryBindCardsResponseModel.getRealName());
            AppContext.putRuntimeCache("r_mobile", queryBindCardsResponseModel.getMobileNo());
            // The cert number is stored with a run of asterisks prepended.
            AppContext.putRuntimeCache("r_cert_no", "***********" + queryBindCardsResponseModel.getCertNo());
          }

          // 显示页面
          showBindCards(queryBindCardsResponseModel.getCardList(), defaultPactNo);
        }
      }, new DefaultErrorListener(this));
      // The loading overlay is shown while the request runs and hidden again when it stops.
      mQueryBindCardsRequest.setOnRequestStartListener(new OnRequestStartListener() {
        @Override
        public void onRequestStart() {
          mLoadingRl.setVisibility(View.VISIBLE);
        }
      });
      mQueryBindCardsRequest.setOnRequestStopListener(new OnRequestStopListener() {
        @Override
        public void onRequestStop() {
          mLoadingRl.setVisibility(View.GONE);
        }
      });
      executeRequest(mQueryBindCardsRequest);
    } catch (RequestNetworkException e) {
      log.w(e);
    }
  }
}
