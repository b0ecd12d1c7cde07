/*
 * Carries a login result: it extends ResponseRet, so the shared response fields travel with the
 * member's identifiers, session, account totals, point counters and nested payment, profile and
 * setting objects. Every field is reached only through a plain getter and setter with no checks,
 * so null strings and any long or int value pass through unchanged. The list and nested objects
 * are stored by reference, not copied. toString turns the whole object, inherited fields included,
 * into JSON through Gson.
 */
package cn.com.obvizo.dasheng.model.pojo;

import cn.com.obvizo.dasheng.model.ResponseRet;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class LoginInfo extends ResponseRet implements Serializable {

	/**
	 * Java serialization compares this value when reading a stream, so changing it makes
	 * previously serialized LoginInfo instances fail to deserialize.
	 */
	private static final long serialVersionUID = -2830271458018250003L;

	private String memberid;
	private String sessionid;
	private String invoiceName;
	private String licensePlate;
	private String idtype;
	private String idnumber;
	private String vipno;
	private String birthDay;
	/**
	 * The amounts and counters are primitives, so one that was never set reads as 0; a fresh
	 * LoginInfo gives getBalance() == 0, which cannot be told apart from a real zero balance.
	 */
	private long balance;
	private long totalBalance;
	private long totalConsumption;
	private long uGoldNum;
	private long totalSpare;
	private long totalPoint;
	private int songPoint;
	private int registerPoint;
	private int verifyPoint;
	private int rugold;
	private int perfect;
	/**
	 * The setter keeps the caller's list itself, so later changes to that list are visible through
	 * getInvoiceList.
	 */
	private List<InvoiceInit> invoiceList;
	private SecurePay securepay;
	private MemberInfo member;
	private MemberSetting memberSetting;

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getInvoiceName() {
		return invoiceName;
	}

	public void setInvoiceName(String invoiceName) {
		this.invoiceName = invoiceName;
	}

	public String getLicensePlate() {
		return licensePlate;
	}

	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}

	public String getIdtype() {
		return idtype;
	}

	public void setIdtype(String idtype) {
		this.idtype = idtype;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public String getVipno() {
		return vipno;
	}

	public void setVipno(String vipno) {
		this.vipno = vipno;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public long getBalance() {
		return balance;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	public long getTotalBalance() {
		return totalBalance;
	}

	public void setTotalBalance(long totalBalance) {
		this.totalBalance = totalBalance;
	}

	public long getTotalConsumption() {
		return totalConsumption;
	}

	public void setTotalConsumption(long totalConsumption) {
		this.totalConsumption = totalConsumption;
	}

	/**
	 * The accessor spelling getuGoldNum/setuGoldNum, with a lowercase u after get, makes bean
	 * introspection report the property as uGoldNum; keep that form if the field is renamed.
	 */
	public long getuGoldNum() {
		return uGoldNum;
	}

	public void setuGoldNum(long uGoldNum) {
		this.uGoldNum = uGoldNum;
	}

	public long getTotalSpare() {
		return totalSpare;
	}

	public void setTotalSpare(long totalSpare) {
		this.totalSpare = totalSpare;
	}

	public long getTotalPoint() {
		return totalPoint;
	}

	public void setTotalPoint(long totalPoint) {
		this.totalPoint = totalPoint;
	}

	public int getSongPoint() {
		return songPoint;
	}

	public void setSongPoint(int songPoint) {
		this.songPoint = songPoint;
	}

	public int getRegisterPoint() {
		return registerPoint;
	}

	public void setRegisterPoint(int registerPoint) {
		this.registerPoint = registerPoint;
	}

	public int getVerifyPoint() {
		return verifyPoint;
	}

	public void setVerifyPoint(int verifyPoint) {
		this.verifyPoint = verifyPoint;
	}

	public int getRugold() {
		return rugold;
	}

	public void setRugold(int rugold) {
		this.rugold = rugold;
	}

	public int getPerfect() {
		return perfect;
	}

	public void setPerfect(int perfect) {
		this.perfect = perfect;
	}

	public List<InvoiceInit> getInvoiceList() {
		return invoiceList;
	}

	public void setInvoiceList(List<InvoiceInit> invoiceList) {
		this.invoiceList = invoiceList;
	}

	public SecurePay getSecurepay() {
		return securepay;
	}

	public void setSecurepay(SecurePay securepay) {
		this.securepay = securepay;
	}

	public MemberInfo getMember() {
		return member;
	}

	public void setMember(MemberInfo member) {
		this.member = member;
	}

	public MemberSetting getMemberSetting() {
		return memberSetting;
	}

	public void setMemberSetting(MemberSetting memberSetting) {
		this.memberSetting = memberSetting;
	}

	@Override
	public String toString() {
		// A new Gson is built on each call, and field names become the JSON keys, so renaming a
		// field changes this output; the static serialVersionUID and, by Gson's default, null
		// fields are left out.
		return new Gson().toJson(this);
	}

}
