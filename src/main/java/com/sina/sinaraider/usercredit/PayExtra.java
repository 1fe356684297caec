/*
 * Holds the details of one payment so it can pass through an Android Parcel and be refreshed in
 * place from another instance through objectUpdate. The details are the payer and payee ids and
 * names, type, note, payment way, amount, order number, gesture code, time and result. The Parcel
 * constructor and writeToParcel must keep the same field order. In both, orderNo comes after money
 * rather than first as it is declared.
 */
package com.sina.sinaraider.usercredit;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.engine.base.db4o.ObjectUpdater;

public class PayExtra implements Parcelable,ObjectUpdater<PayExtra> {
	
	private String orderNo;
	private String fromWho;
	private String toWho;
	private String fromWhoNamed;
	private String toWhoNamed;
	private int type;
	private String mark;
	private int payWay;
	private Money money;
	private String gestureCode;
	private String payTime;
	private int payResult;
	
	
	/**
	 * Strings start empty and the int codes start at -1. orderNo is not set, so it is the one
	 * field that is null on a fresh object, while money is never null here.
	 */
	public PayExtra() {
		fromWho="";
		fromWhoNamed="";
		toWho="";
		toWhoNamed="";
		type=-1;
		mark="";
		payWay=-1;
		money=new Money();
		gestureCode="";
		payTime="";
		payResult=-1;
	}
	
	/**
	 * Fields are read in exactly the order writeToParcel writes them. Reordering only one side
	 * would shift every later value into the wrong field.
	 */
	public PayExtra(Parcel in) {
		fromWho=in.readString();
		fromWhoNamed=in.readString();
		toWho=in.readString();
		toWhoNamed=in.readString();
		type=in.readInt();
		mark=in.readString();
		payWay=in.readInt();
		// Money's class loader is passed so the nested Parcelable can be rebuilt.
		money=in.readParcelable(Money.class.getClassLoader());
		orderNo=in.readString();
		gestureCode=in.readString();
		payTime=in.readString();
		payResult=in.readInt();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(fromWho);
		out.writeString(fromWhoNamed);
		out.writeString(toWho);
		out.writeString(toWhoNamed);
		out.writeInt(type);
		out.writeString(mark);
		out.writeInt(payWay);
		out.writeParcelable(money, 0);
		out.writeString(orderNo);
		out.writeString(gestureCode);
		out.writeString(payTime);
		out.writeInt(payResult);
	}
	
    public static final Parcelable.Creator<PayExtra> CREATOR = new PayExtraCreator();

	
	@Override
	public void objectUpdate(PayExtra updateObj) {
		// A null source is ignored and every field keeps its current value.
		if(updateObj!=null){
			setFromWho(updateObj.getFromWho());
			setFromWhoNamed(updateObj.getFromWhoNamed());
			setToWho(updateObj.getToWho());
			setToWhoNamed(updateObj.getToWhoNamed());
			setType(updateObj.getType());
			setMark(updateObj.getMark());
			setPayWay(updateObj.getPayWay());
			// Through setMoney, the amount is copied into a fresh Money rather than sharing the
			// source's object.
			setMoney(updateObj.getMoney());
			setOrderNo(updateObj.getOrderNo());
			setGestureCode(updateObj.getGestureCode());
			setPayTime(updateObj.getPayTime());
			setPayResult(updateObj.getPayResult());
		}
	}
	
	public String getFromWho() {
		return fromWho;
	}
	public void setFromWho(String fromWho) {
		this.fromWho = fromWho;
	}
	public String getToWho() {
		return toWho;
	}
	public void setToWho(String toWho) {
		this.toWho = toWho;
	}
	public String getFromWhoNamed() {
		return fromWhoNamed;
	}
	public void setFromWhoNamed(String fromWhoNamed) {
		this.fromWhoNamed = fromWhoNamed;
	}
	public String getToWhoNamed() {
		return toWhoNamed;
	}
	public void setToWhoNamed(String toWhoNamed) {
		this.toWhoNamed = toWhoNamed;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public int getPayWay() {
		return payWay;
	}
	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}
	public Money getMoney() {
		return money;
	}
	public void setMoney(Money money) {
		// A new Money is built and filled through objectUpdate instead of keeping the caller's
		// reference.
		this.money=new Money();
		this.money.objectUpdate(money);
	}
	
	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	
	public String getGestureCode() {
		return gestureCode;
	}

	public void setGestureCode(String gestureCode) {
		this.gestureCode = gestureCode;
	}
	
	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	
	public int getPayResult() {
		return payResult;
	}

	public void setPayResult(int payResult) {
		this.payResult = payResult;
	}

}
