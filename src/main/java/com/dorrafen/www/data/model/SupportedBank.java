/*
 * Bank entry that can travel in a Bundle or Intent as a Parcelable. writeToParcel and CREATOR must
 * write and read the four strings in the same order. A new field has to be added at the same
 * position in both, or every field after it would be read into the wrong slot.
 */
package com.dorrafen.www.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支持的银行; cardType 为 DEBIT_CARD/CREDIT_CARD, smallIcon 为银行图标地址.
 */
public class SupportedBank implements Parcelable {

	private String bankCode;

	private String bankName;

	private String cardType;

	private String smallIcon;

	public String getBankCode() {
		return bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCardType() {
		return cardType;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bankCode);
		dest.writeString(bankName);
		dest.writeString(cardType);
		dest.writeString(smallIcon);
	}

	public static final Creator<SupportedBank> CREATOR = new Creator<SupportedBank>() {
		@Override
		public SupportedBank createFromParcel(Parcel source) {
			// Fields are assigned directly because there are no setters; the implicit no-argument
			// constructor is used.
			SupportedBank bank = new SupportedBank();
			bank.bankCode = source.readString();
			bank.bankName = source.readString();
			bank.cardType = source.readString();
			bank.smallIcon = source.readString();
			return bank;
		}

		@Override
		public SupportedBank[] newArray(int size) {
			return new SupportedBank[size];
		}
	};
}
