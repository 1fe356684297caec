/*
 * Holds the parameters of a request that uploads one image into a question's content: the user id
 * and token, an action code, the question id and a file name. Every value is a string, null until
 * its setter is called, and no setter checks or changes what it stores.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 提问内容上传图片请求model
 * 
 * 非常类似图文混排中上传图片接口，只不过最后添加了absId字段，请注意一下。
 * 
 */
public class AskContentUploadImageRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;
	/**
	 * 用户ID
	 * */
	private String guid;
	/** 
	 * 用户token
	 * */
	private String gtoken;
	/**
	 * 操作：如果是第一次上传，操作action=1，且abs_id=0，其他action=2
	 */
	private String action;
	/** 问题ID，新建时，填0，以后使用从json中返回的abs_id */
	private String absId;
	/**
	 * 文件唯一值。
	 * 每次请求唯一值只能唯一指定一张图片，不能操作多张图片。
	 */
	private String fileName;

	public AskContentUploadImageRequestModel(String url, String method) {
		// Both strings go unchanged to the superclass constructor, and this class adds no checks
		// of its own.
		super(url, method);
	}
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public String getGtoken() {
		return gtoken;
	}
	public void setGtoken(String gtoken) {
		this.gtoken = gtoken;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	/** 问题ID，新建时，填0，以后使用从json中返回的abs_id
	*
	* @return
	* 	A {@link String} object.
	*/
	public String getAbsId() {
		return absId;
	}
	/** 问题ID，新建时，填0，以后使用从json中返回的abs_id
	*
	* @param absId
	* 	{@link String} object.
	*/
	public void setAbsId(String absId) {
		this.absId = absId;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
