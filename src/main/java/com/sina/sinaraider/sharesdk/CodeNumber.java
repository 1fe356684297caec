/*
 * Carries four values from a code response: an action number, a phone string, an integer validtime
 * and a seed string. objectUpdate overwrites all four from another instance, copying nulls as
 * well, and ignores a null source.
 */
package com.sina.sinaraider.sharesdk;

import com.sina.engine.base.db4o.ObjectUpdater;
import com.sina.sinaraider.returnmodel.BaseModel;

public class CodeNumber extends BaseModel implements
		ObjectUpdater<CodeNumber> {
	
	/**
	 * 验证成功后的动作类型
	 */
	private int action;
	
	private String phone;
	
	private int validtime;
	
	private String seed;

	@Override
	public void objectUpdate(CodeNumber source) {
		if (source != null) {
			setAction(source.getAction());
			setPhone(source.getPhone());
			setSeed(source.getSeed());
			setValidtime(source.getValidtime());
		}
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getValidtime() {
		return validtime;
	}

	public void setValidtime(int validtime) {
		this.validtime = validtime;
	}

	public String getSeed() {
		return seed;
	}

	public void setSeed(String seed) {
		this.seed = seed;
	}
}
