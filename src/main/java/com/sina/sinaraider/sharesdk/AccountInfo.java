/*
 * Holds one user's profile as the account-info request returns it: names and image addresses,
 * level and experience numbers, counters, a push setting, money amounts kept as strings, and
 * payment account details. AccountInfoManager receives it as the request's return model, stamps
 * its account with the guid the request was made for, and copies groups of its fields into
 * listener tasks. objectUpdate lets a stored copy be overwritten from a newer one.
 */
package com.sina.sinaraider.sharesdk;

import com.sina.engine.base.db4o.ObjectUpdater;
import com.sina.sinaraider.returnmodel.BaseModel;

public class AccountInfo extends BaseModel implements
		ObjectUpdater<AccountInfo> {

	/**
	 * 账户名称。
	 */
	private String account;

	/**
	 * 用户昵称。
	 */
	private String name;

	/**
	 * 用户头像。
	 */
	private String headUrl;
	
	/**
	 * Read and written only through getULevel and setULevel; AccountInfoManager passes it to
	 * ExperienceListener managers together with the experience values.
	 */
	private int uLevel;

	/**
	 * 当前等级达成所需经验。
	 */
	private int currentLevelExperience;

	/**
	 * 勋章等级。
	 */
	private int medalLevel;

	/**
	 * 用户目前积累的经验的总值。
	 */
	private int totalExperience;

	/**
	 * 下一等级对应经验。
	 */
	private int nextLevelExperience;

	/**
	 * 用户新消息数量
	 */
	private int newMsgCount;

	/**
	 * 推送设置
	 */
	private String pushState;

	/**
	 * 背景图片地址
	 */
	private String bgImg;

	/**
	 * 关注数量
	 */
	private int totalAttenCount;

	/**
	 * 粉丝数量
	 */
	private int totalFansCount;

	/**
	 * 账户余额
	 */
	private String currentCash;

	/**
	 * 收入
	 */
	private String income;

	/**
	 * 支出
	 */
	private String expenditure;

	/**
	 * 新礼物
	 */
	private int newRewardCount;

	/**
	 * 款项账号
	 */
	private String payAccount;

	/**
	 * 付款姓名
	 */
	private String payRealName;

	/**
	 * 付款二维码
	 */
	private String payQrcode;

	/**
	 * Copies all twenty fields declared in this class from source, one setter per field, so this
	 * object ends up mirroring the source rather than merging with it.
	 */
	@Override
	public void objectUpdate(AccountInfo source) {
		// A null source leaves this object unchanged.
		if (source != null) {
			// Nulls in the source are copied too, so a partly filled source clears the matching
			// fields here.
			setAccount(source.getAccount());
			setName(source.getName());
			setHeadUrl(source.getHeadUrl());

			setCurrentLevelExperience(source.getCurrentLevelExperience());
			setMedalLevel(source.getMedalLevel());
			setULevel(source.getULevel());
			setTotalExperience(source.getTotalExperience());
			setNextLevelExperience(source.getNextLevelExperience());
			setNewMsgCount(source.getNewMsgCount());
			setPushState(source.getPushState());
			setBgImg(source.getBgImg());
			setTotalAttenCount(source.getTotalAttenCount());
			setTotalFansCount(source.getTotalFansCount());
			// The three money values stay strings; nothing here parses them, so whatever text the
			// server sent is passed on as is.
			setCurrentCash(source.getCurrentCash());
			setIncome(source.getIncome());
			setExpenditure(source.getExpenditure());
			setPayAccount(source.getPayAccount());
			setPayRealName(source.getPayRealName());
			setPayQrcode(source.getPayQrcode());

			setNewRewardCount(source.getNewRewardCount());
		}
	}

	public String getAccount() {
		return account;
	}

	/**
	 * After a successful response AccountInfoManager calls this with the requesting guid,
	 * replacing whatever account value came from the server.
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public int getCurrentLevelExperience() {
		return currentLevelExperience;
	}

	public void setCurrentLevelExperience(int currentLevelExperience) {
		this.currentLevelExperience = currentLevelExperience;
	}

	public int getMedalLevel() {
		return medalLevel;
	}

	public void setMedalLevel(int medalLevel) {
		this.medalLevel = medalLevel;
	}

	public int getTotalExperience() {
		return totalExperience;
	}

	public void setTotalExperience(int totalExperience) {
		this.totalExperience = totalExperience;
	}

	public int getNextLevelExperience() {
		return nextLevelExperience;
	}

	public void setNextLevelExperience(int nextLevelExperience) {
		this.nextLevelExperience = nextLevelExperience;
	}

	public int getNewMsgCount() {
		return newMsgCount;
	}

	public void setNewMsgCount(int newMsgCount) {
		this.newMsgCount = newMsgCount;
	}

	public int getULevel() {
		return uLevel;
	}

	/**
	 * The parameter is named level but is stored in uLevel; this field has no other setter.
	 */
	public void setULevel(int level) {
		uLevel = level;
	}

	public String getPushState() {
		return pushState;
	}

	public void setPushState(String pushState) {
		this.pushState = pushState;
	}

	public String getExpenditure() {
		return expenditure;
	}

	public void setExpenditure(String expenditure) {
		this.expenditure = expenditure;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getCurrentCash() {
		return currentCash;
	}

	public void setCurrentCash(String currentCash) {
		this.currentCash = currentCash;
	}

	public int getTotalFansCount() {
		return totalFansCount;
	}

	public void setTotalFansCount(int totalFansCount) {
		this.totalFansCount = totalFansCount;
	}

	public int getTotalAttenCount() {
		return totalAttenCount;
	}

	public void setTotalAttenCount(int totalAttenCount) {
		this.totalAttenCount = totalAttenCount;
	}

	public String getBgImg() {
		return bgImg;
	}

	public void setBgImg(String bgImg) {
		this.bgImg = bgImg;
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

	public int getNewRewardCount() {
		return newRewardCount;
	}

	public void setNewRewardCount(int newRewardCount) {
		this.newRewardCount = newRewardCount;
	}
}
