package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.ArrayList;

/**
 * 回答详情Model
 * 
 */
public class AnswerDetailModel extends BaseModel implements
		ObjectUpdater<AnswerDetailModel> {

	/** 回答ID **/
	private String absId;
	/** 更新方式 **/
	private int updateType;
	/** 更新时间 **/
	private String updateTime;
	/** 是否关注**/
	private boolean attentioned;
	/** 答案内容 **/
	private String content;
	/** 属性集合 **/
	private AttributeModel attribute;
	/** 回答数量 **/
	private int answerCount;
	/** 关注数量 **/
	private int attentionCount;
	/** 分享链接 **/
	private String shareUrl;
	/** 分享内容 **/
	private String shareContent;
	/** 邀请内容 **/
	private String inviteContent;
	/** 游戏信息**/
	private QAGameModel gameInfo;
	/** 作者 **/
	private AuthorModel author;
	/** 被赞次数 **/
	private int agreeCount;
	/** 被踩次数 **/
	private int combatCount;
	/** 是否已赞 **/
	private boolean hasAgree;
	/** 是否已踩 **/
	private boolean hasCombat;
	/** 是否已收藏**/
	private boolean hasCollect;
	/** 是否是热门问答 **/
	private boolean isHot;
	/** 评论数**/
	private int commentCount;
	/** 打赏数**/
	private int donateCount;
	/** 问题**/
	private QuestionInfoModel questionInfo;
	private ArrayList<Donator> donateUsers = new ArrayList<Donator>();

	/**
	 * Copies every field from model; a null model leaves this object unchanged.
	 */
	@Override
	public void objectUpdate(AnswerDetailModel model) {
		// The null guard covers only model itself; a null list inside it still reaches
		// setDonateUsers and fails in addAll.
		if (model != null) {
			setAbsId(model.getAbsId());
			setUpdateType(model.getUpdateType());
			setUpdateTime(model.getUpdateTime());
			setAttentioned(model.isAttentioned());
			setContent(model.getContent());
			// Nested objects go through setters that copy, so this object never shares them with
			// model.
			setAttribute(model.getAttribute());
			setAnswerCount(model.getAnswerCount());
			setAttentionCount(model.getAttentionCount());
			setShareUrl(model.getShareUrl());
			setShareContent(model.getShareContent());
			setInviteContent(model.getInviteContent());
			setGameInfo(model.getGameInfo());
			setAuthor(model.getAuthor());
			setDonateCount(model.getDonateCount());
			setDonateUsers(model.getDonateUsers());
			setAgreeCount(model.getAgreeCount());
			setCombatCount(model.getCombatCount());
			setHasAgree(model.getHasAgree());
			setHasCollect(model.getHasCollect());
			setHasCombat(model.getHasCombat());
			setIsHot(model.getIsHot());
			// questionInfo is the one nested object assigned by reference, so it stays shared with
			// model.
			setQuestionInfo(model.getQuestionInfo());
			// hasCollect and commentCount are copied, but shareUrl order does not matter; each
			// setter is independent.
			setCommentCount(model.getCommentCount());
		}
	}

	/**
	 * @return the isHot
	 */
	public boolean getIsHot() {
		return isHot;
	}

	/**
	 * @param isHot
	 *            the isHot to set
	 */
	public void setIsHot(boolean isHot) {
		this.isHot = isHot;
	}

	/**
	 * @return the absId
	 */
	public String getAbsId() {
		return absId;
	}

	/**
	 * @param absId
	 *            the absId to set
	 */
	public void setAbsId(String absId) {
		this.absId = absId;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the attribute
	 */
	public AttributeModel getAttribute() {
		return attribute;
	}

	/**
	 * @param attribute
	 *            the attribute to set
	 */
	public void setAttribute(AttributeModel attribute) {
		// A fresh AttributeModel is built each time, so later edits to the argument do not reach
		// this object; a null argument leaves an empty attribute.
		this.attribute = new AttributeModel();
		this.attribute.objectUpdate(attribute);
	}

	/**
	 * @return the updateType
	 */
	public int getUpdateType() {
		return updateType;
	}

	/**
	 * @param updateType
	 *            the updateType to set
	 */
	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	/**
	 * @return the updateTime
	 */
	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * @param updateTime
	 *            the updateTime to set
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * @return the attentioned
	 */
	public boolean isAttentioned() {
		return attentioned;
	}

	/**
	 * @param attentioned
	 *            the attentioned to set
	 */
	public void setAttentioned(boolean attentioned) {
		this.attentioned = attentioned;
	}

	/**
	 * @return the answerCount
	 */
	public int getAnswerCount() {
		return answerCount;
	}

	/**
	 * @param answerCount
	 *            the answerCount to set
	 */
	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}

	/**
	 * @return the attentionCount
	 */
	public int getAttentionCount() {
		return attentionCount;
	}

	/**
	 * @param attentionCount
	 *            the attentionCount to set
	 */
	public void setAttentionCount(int attentionCount) {
		this.attentionCount = attentionCount;
	}

	/**
	 * @return the shareUrl
	 */
	public String getShareUrl() {
		return shareUrl;
	}

	/**
	 * @param shareUrl
	 *            the shareUrl to set
	 */
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/**
	 * @return the shareContent
	 */
	public String getShareContent() {
		return shareContent;
	}

	/**
	 * @param shareContent
	 *            the shareContent to set
	 */
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	/**
	 * @return the inviteContent
	 */
	public String getInviteContent() {
		return inviteContent;
	}

	/**
	 * @param inviteContent
	 *            the inviteContent to set
	 */
	public void setInviteContent(String inviteContent) {
		this.inviteContent = inviteContent;
	}

	/**
	 * @return the gameInfo
	 */
	public QAGameModel getGameInfo() {
		return gameInfo;
	}

	/**
	 * @param gameInfo
	 *            the gameInfo to set
	 */
	public void setGameInfo(QAGameModel gameInfo) {
		// Copies into a new GameInfo rather than keeping the caller's instance.
		this.gameInfo = new QAGameModel();
		this.gameInfo.objectUpdate(gameInfo);
	}

	/**
	 * @return the author
	 */
	public AuthorModel getAuthor() {
		return author;
	}

	/**
	 * @param author
	 *            the author to set
	 */
	public void setAuthor(AuthorModel author) {
		// Copies into a new Author rather than keeping the caller's instance.
		this.author = new AuthorModel();
		this.author.objectUpdate(author);
	}

	/**
	 * @return the agreeCount
	 */
	public int getAgreeCount() {
		return agreeCount;
	}

	/**
	 * @param agreeCount
	 *            the agreeCount to set
	 */
	public void setAgreeCount(int agreeCount) {
		this.agreeCount = agreeCount;
	}

	/**
	 * @return the combatCount
	 */
	public int getCombatCount() {
		return combatCount;
	}

	/**
	 * @param combatCount
	 *            the combatCount to set
	 */
	public void setCombatCount(int combatCount) {
		this.combatCount = combatCount;
	}

	/**
	 * @return the hasAgree
	 */
	public boolean getHasAgree() {
		return hasAgree;
	}

	/**
	 * @param hasAgree
	 *            the hasAgree to set
	 */
	public void setHasAgree(boolean hasAgree) {
		this.hasAgree = hasAgree;
	}

	/**
	 * @return the hasCombat
	 */
	public boolean getHasCombat() {
		return hasCombat;
	}

	/**
	 * @param hasCombat
	 *            the hasCombat to set
	 */
	public void setHasCombat(boolean hasCombat) {
		this.hasCombat = hasCombat;
	}

	/**
	 * @return the hasCollect
	 */
	public boolean getHasCollect() {
		return hasCollect;
	}

	/**
	 * @param hasCollect
	 *            the hasCollect to set
	 */
	public void setHasCollect(boolean hasCollect) {
		this.hasCollect = hasCollect;
	}

	/**
	 * @return the commentCount
	 */
	public int getCommentCount() {
		return commentCount;
	}

	/**
	 * @param commentCount
	 *            the commentCount to set
	 */
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * @return the questionInfo
	 */
	public QuestionInfoModel getQuestionInfo() {
		return questionInfo;
	}

	/**
	 * @param questionInfo
	 *            the questionInfo to set
	 */
	public void setQuestionInfo(QuestionInfoModel questionInfo) {
		// Stores the reference directly, unlike gameInfo and author, so changes made through the
		// caller's object show up here.
		this.questionInfo = questionInfo;
	}

	/**
	 * @return the donateCount
	 */
	public int getDonateCount() {
		return donateCount;
	}

	/**
	 * @param donateCount
	 *            the donateCount to set
	 */
	public void setDonateCount(int donateCount) {
		this.donateCount = donateCount;
	}

	/**
	 * @return the donateUsers
	 */
	public ArrayList<Donator> getDonateUsers() {
		// Returns the live list; editing it changes this model.
		return donateUsers;
	}

	/**
	 * @param donateUsers
	 *            the donateUsers to set
	 */
	public void setDonateUsers(ArrayList<Donator> donateUsers) {
		// The list instance is kept and refilled; a reference taken from getDonateUsers sees the
		// new contents.
		this.donateUsers.clear();
		// A null argument throws here, after the list was already cleared.
		this.donateUsers.addAll(donateUsers);
	}
}
