/*
 * Abstract base holding an id, a title and an owning account; objectUpdate copies all three from
 * another RaiderModel. Because the parameter type is RaiderModel, any subclass instance can be
 * updated from any other, for example an answer's id copied onto a question's.
 */
package com.sina.sinaraider.returnmodel;

/**
 * 问题、回答和游戏返回数据的基类：id、标题和所属账户
 */
public abstract class RaiderModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String absId;// id
	private String abstitle;// 标题（回答为其内容）
	private String account;// 所属账户

	/**
	 * null 时不变
	 */
	public void objectUpdate(RaiderModel model) {
		if (null != model) {
			setAbsId(model.getAbsId());
			setAbstitle(model.getAbstitle());
			setAccount(model.getAccount());
		}
	}

	public String getAbsId() {
		return absId;
	}

	public void setAbsId(String absId) {
		this.absId = absId;
	}

	public String getAbstitle() {
		return abstitle;
	}

	public void setAbstitle(String abstitle) {
		this.abstitle = abstitle;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
