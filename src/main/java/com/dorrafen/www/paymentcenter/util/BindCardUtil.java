/*
 * Static helpers for bound bank cards. They decide whether a card needs extra data at binding,
 * pick a default card by pactNo, build a "bank(last four digits)" label, and map card type codes
 * to display names. getCardName builds its label with getCardNoLast.
 */
package com.dorrafen.www.paymentcenter.util;

import android.text.TextUtils;

import com.dorrafen.www.data.model.BindCard;

import java.util.List;

/**
 * 绑卡工具类
 */
public class BindCardUtil {
    /**
     * 判断该银行卡绑定时，是否需要更多的数据
     */
    public static boolean isBindCardNeedMoreInfo(String bankCode, String cardType) {
        // True only for bank code CMB with type CREDIT_CARD; a null argument gives false.
        return "CMB".equals(bankCode) && "CREDIT_CARD".equals(cardType);
    }

    /**
     * Returns the first non-null card whose pactNo matches, otherwise the first element of the
     * list, which may itself be null; a null or empty list gives null.
     */
    public static BindCard getDefaultBindCard(String pactNo, List<BindCard> bindCardList) {
        BindCard defaultCard = null;
        if(bindCardList != null && !bindCardList.isEmpty()) {
            if(pactNo != null) {
                for(BindCard bindCard : bindCardList) {
                    if(bindCard != null && pactNo.equals(bindCard.getPactNo())) {
                        defaultCard = bindCard;
                        break;
                    }
                }
                if(defaultCard == null) {
                    defaultCard = bindCardList.get(0);
                }
            } else {
                defaultCard = bindCardList.get(0);
            }
        }
        return defaultCard;
    }

    public static String getCardNoLast(String cardNo) {
        String cardNoLast = "";
        if(cardNo == null) {
            cardNoLast = "";
        }else if(!TextUtils.isEmpty(cardNo) && cardNo.length() > 4) {
            // Keeps the last four characters, e.g. "6222021234" gives "1234"; strings of four or
            // fewer characters are returned unchanged.
            cardNoLast = cardNo.substring(cardNo.length() - 4, cardNo.length());
        }else {
            cardNoLast = cardNo;
        }
        return cardNoLast;
    }

    public static String getCardName(BindCard bindCard) {
        String cardName = "";
        if(bindCard == null) {
            cardName = "";
        }else {
            String bankName = "";
            if(bindCard.getBankName() == null) {
                bankName = "";
            }else {
                bankName = bindCard.getBankName();
            }

            String cardNoTmp = "";
            if(bindCard.getCardNo() == null) {
                cardNoTmp = "";
            }else {
                cardNoTmp = bindCard.getCardNo();
            }
            // Null bank name or card number becomes empty, so a card with bank "X" and number
            // "6222021234" gives "X(1234)", and one with neither gives "()".
            cardName = String.format("%s(%s)", bankName, BindCardUtil.getCardNoLast(cardNoTmp));
        }
        return cardName;
    }

    public static String getCardTypeName(String cardType) {
        String cardTypeName = "";
        // Null or any other code maps to an empty string.
        if("CREDIT_CARD".equals(cardType)) {
            cardTypeName = "信用卡";
        }else if("DEBIT_CARD".equals(cardType)) {
            cardTypeName = "借记卡";
        }else {
            cardTypeName = "";
        }
        return cardTypeName;
    }
}
