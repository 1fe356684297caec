/*
 * Account record built on AccountItem, whose constructor hands every argument to the superclass
 * unchanged. objectUpdate copies eleven properties from another AccountModel through the inherited
 * accessors, including the password and both dates, and does nothing when the source is null.
 */
package com.sina.sinaraider.sharesdk;

import com.sina.engine.base.db4o.ObjectUpdater;
import com.sina.sinagame.usercredit.AccountItem;

import java.util.Date;

public class AccountModel extends AccountItem implements
		ObjectUpdater<AccountModel> {

	private static final long serialVersionUID = 1L;

	public AccountModel(String userName, String nickName, String avatar,
			String gender, String protocol, String unionName, String resource,
			String password, int priority, Date lastSync, Date expiresin) {
		super(userName, nickName, avatar, gender, protocol, unionName, resource,
				password, priority, lastSync, expiresin);
	}

	/**
	 * Overwrites each property in turn, copying nulls too, so the result mirrors the source
	 * instead of merging with it.
	 */
	@Override
	public void objectUpdate(AccountModel source) {
		if (source != null) {
			setUserName(source.getUserName());
			setNickName(source.getNickName());
			setAvatar(source.getAvatar());
			setGender(source.getGender());
			setProtocol(source.getProtocol());
			setUnionName(source.getUnionName());
			setResource(source.getResource());
			setPassword(source.getPassword());
			setPriority(source.getPriority());
			setLastSync(source.getLastSync());
			setExpiresin(source.getExpiresin());
		}
	}

}
