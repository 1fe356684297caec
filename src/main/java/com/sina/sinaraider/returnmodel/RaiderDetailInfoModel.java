/*
 * A guide's detail: title, update time, source, body text, an attribute object, a list of related
 * guides, and a share link and text. objectUpdate copies the first six from another instance. The
 * share link and text are not among the copied fields and have no setters, so they keep their
 * current values.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

import java.util.ArrayList;
import java.util.List;

/**
 * 攻略详情：标题、时间、来源、正文（含图片视频标记）、属性、相关攻略和分享链接与文字
 */
public class RaiderDetailInfoModel extends BaseModel implements ObjectUpdater<RaiderDetailInfoModel> {

	private static final long serialVersionUID = 1L;

	private String abstitle;// 标题
	private String updateTime;// 更新时间
	private String source;// 来源
	private String content;// 正文
	private RaiderDetailInfoAttributeModel attribute;// 图片、图集和视频
	/**
	 * Starts as an empty list, so getRelateNews never returns null for a fresh instance.
	 * setRelateNews or objectUpdate can still replace it with null.
	 */
	private List<RaiderDetailInfoAttributeNewsModel> relateNews = new ArrayList<RaiderDetailInfoAttributeNewsModel>();// 相关攻略
	private String shareUrl;// 分享链接
	private String shareContent;// 分享文字

	public String getAbstitle() {
		return abstitle;
	}

	public void setAbstitle(String abstitle) {
		this.abstitle = abstitle;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public RaiderDetailInfoAttributeModel getAttribute() {
		return attribute;
	}

	public void setAttribute(RaiderDetailInfoAttributeModel attribute) {
		this.attribute = attribute;
	}

	public List<RaiderDetailInfoAttributeNewsModel> getRelateNews() {
		return relateNews;
	}

	public void setRelateNews(List<RaiderDetailInfoAttributeNewsModel> relateNews) {
		this.relateNews = relateNews;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getShareContent() {
		return shareContent;
	}

	@Override
	public void objectUpdate(RaiderDetailInfoModel obj) {
		// A null obj leaves every field as it was.
		if (null != obj) {
			setAbstitle(obj.getAbstitle());
			setUpdateTime(obj.getUpdateTime());
			setSource(obj.getSource());
			setContent(obj.getContent());
			// The attribute object and the list are taken by reference, not copied. After the
			// update, this instance and obj share them, so a change made through one shows in the
			// other.
			setAttribute(obj.getAttribute());
			setRelateNews(obj.getRelateNews());
		}
	}
}
