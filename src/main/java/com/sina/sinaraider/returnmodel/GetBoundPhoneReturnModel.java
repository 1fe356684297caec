/*
 * Carries one bound phone number. objectUpdate copies it from another instance, and a null
 * argument is ignored, so the current number stays.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 安全手机
 */
public class GetBoundPhoneReturnModel extends BaseModel implements ObjectUpdater<GetBoundPhoneReturnModel> {

	private static final long serialVersionUID = 1L;

	private String phone;// 绑定的手机号

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public void objectUpdate(GetBoundPhoneReturnModel obj) {
		if (null != obj) {
			setPhone(obj.getPhone());
		}
	}
}
