/*
 * Holds one account's statistics: new message and reward counts, plus cash, income, expenditure
 * and payout fields kept as strings. objectUpdate, from ObjectUpdater, copies every field from
 * another instance, and the check methods tell UserStatisticsManager whether incoming server
 * values differ from the stored ones for the same account. Accounts and string values are compared
 * ignoring case, so "ab" against "AB" counts as unchanged.
 */
package com.sina.sinaraider.sharesdk;

import com.sina.engine.base.db4o.ObjectUpdater;
import com.sina.sinaraider.returnmodel.BaseModel;

public class UserStatistics extends BaseModel implements ObjectUpdater<UserStatistics>{
	private String account;
	private int newMsgCount;
	/**
	 * Cash, income and expenditure stay as raw strings; UserStatisticsManager parses them into
	 * two-decimal money when they are read.
	 */
	private String currentCash;
	private String income;
	private String expenditure;
	private String payAccount;
	private String payRealName;
	private String payQrcode;
	private int totalRewardCount;
	/**
	 * UserStatisticsManager sets this to the rise in totalRewardCount from the latest accepted
	 * update.
	 */
	private int newRewardCount;
	
	
	
	public UserStatistics(){
		
	}


	@Override
	public void objectUpdate(UserStatistics userStatistics) {
		// A null source is ignored; otherwise every field declared here is overwritten, nulls
		// included, so this object mirrors the source.
		if(userStatistics != null){
			setAccount(userStatistics.getAccount());
			setNewMsgCount(userStatistics.getNewMsgCount());
			setTotalRewardCount(userStatistics.getTotalRewardCount());
			setNewRewardCount(userStatistics.getNewRewardCount());
			setCurrentCash(userStatistics.getCurrentCash());
			setIncome(userStatistics.getIncome());
			setExpenditure(userStatistics.getExpenditure());
			setPayAccount(userStatistics.getPayAccount());
			setPayRealName(userStatistics.getPayRealName());
			setPayQrcode(userStatistics.getPayQrcode());
			
		}
		
	}


	public String getAccount() {
		return account;
	}


	public void setAccount(String account) {
		this.account = account;
	}


	public int getNewMsgCount() {
		return newMsgCount;
	}


	public void setNewMsgCount(int newMsgCount) {
		this.newMsgCount = newMsgCount;
	}


	public String getCurrentCash() {
		return currentCash;
	}


	public void setCurrentCash(String currentCash) {
		this.currentCash = currentCash;
	}


	public String getIncome() {
		return income;
	}


	public void setIncome(String income) {
		this.income = income;
	}


	public String getExpenditure() {
		return expenditure;
	}


	public void setExpenditure(String expenditure) {
		this.expenditure = expenditure;
	}


	public String getPayAccount() {
		return payAccount;
	}


	public void setPayAccount(String payAccount) {
		this.payAccount = payAccount;
	}


	public String getPayRealName() {
		return payRealName;
	}


	public void setPayRealName(String payRealName) {
		this.payRealName = payRealName;
	}


	public String getPayQrcode() {
		return payQrcode;
	}


	public void setPayQrcode(String payQrcode) {
		this.payQrcode = payQrcode;
	}
	
	
	public int getTotalRewardCount() {
		return totalRewardCount;
	}


	public void setTotalRewardCount(int totalRewardCount) {
		this.totalRewardCount = totalRewardCount;
	}
	
	
	


	public int getNewRewardCount() {
		return newRewardCount;
	}


	public void setNewRewardCount(int newRewardCount) {
		this.newRewardCount = newRewardCount;
	}


	/**
	 * True only when the account matches and the count differs: stored ("abc", 3) with ("ABC", 5)
	 * gives true and ("ABC", 3) gives false; a null account or a null stored account gives false.
	 */
	public boolean checkChanged(final String account, final int newMsgCount){
		return (account != null && 
				account.equalsIgnoreCase(this.account) && 
				newMsgCount != this.newMsgCount);
	}
	
	
	
	/**
	 * Only an increase counts: stored 10 with incoming 12 gives true and incoming 8 gives false,
	 * so falling totals are never accepted.
	 */
	public boolean checkRewardChanged(final String account, final int totalRewardCount){
		return (account != null && 
				account.equalsIgnoreCase(this.account) && 
				totalRewardCount > this.totalRewardCount);
		
	}

	
	/**
	 * True when any of the three values is non-empty and differs; null or empty incoming values
	 * never count, so stored cash "1.00" with ("1.00", "", null) gives false.
	 */
	public boolean checkDonateChanged(final String account, final String currentCash, final String income, final String expenditure){
		boolean isChanged = false;
		if(account != null && account.equalsIgnoreCase(this.account)){
			if(currentCash != null &&currentCash.length()> 0 && !currentCash.equalsIgnoreCase(this.currentCash)){
				isChanged = true;
			}
			if(income != null && income.length() > 0 && !income.equalsIgnoreCase(this.income)){
				isChanged = true;
			}
			
			if(expenditure != null && expenditure.length() > 0 && !expenditure.equalsIgnoreCase(this.expenditure)){
				isChanged = true;
			}
		}else{
			isChanged = false;
		}
		return isChanged;
	}
	
	
	
	/**
	 * Same rule as checkDonateChanged for payAccount and payRealName, and an account mismatch
	 * gives false.
	 */
	public boolean checkPayAccountInfoChanged(final String checkAccount, final String payAccount, 
			 final String payRealName, final String payQrcode){
		boolean isChanged = false;
		if(checkAccount != null && checkAccount.equalsIgnoreCase(this.account)){
			if(payAccount != null && payAccount.length()>0 && !payAccount.equalsIgnoreCase(this.payAccount)){
				isChanged = true;
			}
			if(payRealName != null && payRealName.length()>0 && !payRealName.equalsIgnoreCase(this.payRealName)){
				isChanged = true;
			}
			// Example: stored QR "q" with incoming "" gives true, but stored null or "" with
			// incoming "" gives false.
			if(payQrcode != null && payQrcode.length() > 0){
				if(!payQrcode.equalsIgnoreCase(this.payQrcode)){
					isChanged = true;
				}
			}else if( payQrcode != null && payQrcode.length() == 0 && this.payQrcode != null && this.payQrcode.length() > 0){
				// an empty code clears a previously stored one
				isChanged = true;
			}
		}else{
			isChanged = false;
		}
		return isChanged;
		
	}
	
}
