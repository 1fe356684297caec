/*
 * Fields are private, and the session fields (guid, gtoken, deadline) have no setters, so within
 * this class they change only through objectUpdate. objectUpdate is how a stored record takes on a
 * newer state: it copies every field, nulls and zeros included. The setters serve UserManager,
 * which sets the login's platform after the reply and applies profile, experience, attention and
 * fan updates from the sync.
 */
package com.sina.sinaraider.sharesdk;

import com.sina.engine.base.db4o.ObjectUpdater;
import com.sina.sinaraider.returnmodel.BaseModel;

/**
 * The signed-in user of the app: the session the server gave for a social account (guid, gtoken,
 * deadline; the reply of user/appLogin), the social account it came from (protocol, platformAccount)
 * and the profile kept up to date by the account-info sync. Stored in users.db4o.
 */
public class UserItem extends BaseModel implements ObjectUpdater<UserItem> {

	private static final long serialVersionUID = 1L;

	/**
	 * The user's id on the app's server; UserManager treats an item with an empty guid as no
	 * login.
	 */
	private String guid;
	private String gtoken;
	private String deadline;

	/**
	 * Set by UserManager after login rather than read from the reply: the platform name and the
	 * user's id there.
	 */
	private String protocol;
	private String platformAccount;

	private String name;
	private String headUrl;
	private String bgImg;

	/**
	 * Replaced together by setExperience; UserManager turns the current threshold, next threshold
	 * and total into a 0 to 100 progress value.
	 */
	private int uLevel;
	private int medalLevel;
	private int currentLevelExperience;
	private int totalExperience;
	private int nextLevelExperience;

	private int attentionCount;
	private int fansCount;

	@Override
	public void objectUpdate(UserItem source) {
		// A null source leaves this item untouched; otherwise every field is replaced, so nulls in
		// the source clear values here.
		if (source == null) {
			return;
		}
		guid = source.guid;
		gtoken = source.gtoken;
		deadline = source.deadline;
		protocol = source.protocol;
		platformAccount = source.platformAccount;
		name = source.name;
		headUrl = source.headUrl;
		bgImg = source.bgImg;
		uLevel = source.uLevel;
		medalLevel = source.medalLevel;
		currentLevelExperience = source.currentLevelExperience;
		totalExperience = source.totalExperience;
		nextLevelExperience = source.nextLevelExperience;
		attentionCount = source.attentionCount;
		fansCount = source.fansCount;
	}

	public String getGuid() {
		return guid;
	}

	public String getGtoken() {
		return gtoken;
	}

	public String getDeadline() {
		return deadline;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getPlatformAccount() {
		return platformAccount;
	}

	public void setPlatformAccount(String platformAccount) {
		this.platformAccount = platformAccount;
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

	public String getBgImg() {
		return bgImg;
	}

	public void setBgImg(String bgImg) {
		this.bgImg = bgImg;
	}

	public int getULevel() {
		return uLevel;
	}

	public int getMedalLevel() {
		return medalLevel;
	}

	public int getCurrentLevelExperience() {
		return currentLevelExperience;
	}

	public int getTotalExperience() {
		return totalExperience;
	}

	public int getNextLevelExperience() {
		return nextLevelExperience;
	}

	/**
	 * The parameters come in a different order from the fields (level, current threshold, medal
	 * level, total, next threshold), and callers must pass them that way.
	 */
	public void setExperience(int uLevel, int currentLevelExperience, int medalLevel, int totalExperience,
			int nextLevelExperience) {
		this.uLevel = uLevel;
		this.currentLevelExperience = currentLevelExperience;
		this.medalLevel = medalLevel;
		this.totalExperience = totalExperience;
		this.nextLevelExperience = nextLevelExperience;
	}

	public int getAttentionCount() {
		return attentionCount;
	}

	public void setAttentionCount(int attentionCount) {
		this.attentionCount = attentionCount;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}
}
