/*
 * Gathers one game's page data: title, image, buy address, package names, follow state and four
 * item lists (recommend, shortcut, focus, classify). The constructor creates all four lists. The
 * recommend and classify setters copy elements into those owned lists, while the shortcut, focus
 * and packageURL setters store the caller's reference. objectUpdate copies every field from
 * another instance through those setters, so it keeps the same mix of copied and shared lists.
 * getGameId and getPackageURL satisfy GamePackageInfo.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import com.sina.sinaraider.requestmodel.GamePackageInfo;

import java.util.ArrayList;
import java.util.List;

public class RaiderMashUpModel extends BaseModel implements ObjectUpdater<RaiderMashUpModel>,GamePackageInfo{

	private static final long serialVersionUID = 1L;
	private String abstitle;// 游戏名
	private String absImage;// 游戏图片
	private String buyAddress;// 购买地址
	private String gameId;//所属游戏ID
	private String account;
	private List<String> packageURL;//游戏包名
	private boolean attentioned;// 是否关注
	private ArrayList<RaiderRecommendItemModel> recommendList;// 今日推荐列表
	private ArrayList<RaiderShortcutItemModel> shortcutList;// 快捷入口列表
	private ArrayList<RaiderFocusItemModel> focusList;// 焦点新闻列表
	private ArrayList<RaiderClassifyModel> raidersClassList;//攻略列表，游戏下各攻略类型列表
	private boolean hidenAction;//是否隐藏快捷操作区域 默认不隐藏
	private boolean waitUpload;//是否等待上传
	private int attentionCount;

	/**
	 * The lists start empty rather than null because setRecommendList and setRaidersClassList call
	 * clear() on the existing list before adding.
	 */
	public RaiderMashUpModel() {
		super();
		this.recommendList = new ArrayList<RaiderRecommendItemModel>();
		this.raidersClassList = new ArrayList<RaiderClassifyModel>();
		this.shortcutList = new ArrayList<RaiderShortcutItemModel>();
		this.focusList = new ArrayList<RaiderFocusItemModel>();
	}

	@Override
	public void objectUpdate(RaiderMashUpModel obj) {
		if (null != obj) {
			setGameId(obj.getGameId());
			setAbsImage(obj.getAbsImage());
			setAbstitle(obj.getAbstitle());
			setPackageURL(obj.getPackageURL());
			setBuyAddress(obj.getBuyAddress());
			setAttentioned(obj.getAttentioned());
			// The class and recommend lists get the source's elements in this object's own lists.
			// The focus and shortcut lists below take the source's list objects, so later edits
			// through either model show in both.
			setRaidersClassList(obj.getRaidersClassList());
			setRecommendList(obj.getRecommendList());
			setFocusList(obj.getFocusList());
			setShortcutList(obj.getShortcutList());
			setAccount(obj.getAccount());
			setWaitUpload(obj.isWaitUpload());
			setHidenAction(obj.getHidenAction());
			setAttentionCount(obj.getAttentionCount());
		}
	}

	public String getAbstitle() {
		return abstitle;
	}

	public void setAbstitle(String abstitle) {
		this.abstitle = abstitle;
	}

	public String getAbsImage() {
		return absImage;
	}

	public void setAbsImage(String absImage) {
		this.absImage = absImage;
	}

	@Override
	public List<String> getPackageURL() {
		return packageURL;
	}

	public void setPackageURL(List<String> packageURL) {
		this.packageURL = packageURL;
	}

	public String getBuyAddress() {
		return buyAddress;
	}

	public void setBuyAddress(String buyAddress) {
		this.buyAddress = buyAddress;
	}

	public boolean getAttentioned() {
		return attentioned;
	}

	public void setAttentioned(boolean attentioned) {
		this.attentioned = attentioned;
	}

	public ArrayList<RaiderRecommendItemModel> getRecommendList() {
		return recommendList;
	}

	/**
	 * Clears the owned list and then adds the argument's elements, so the owned list object never
	 * changes. Passing this model's own list, as in setRecommendList(getRecommendList()), clears
	 * it first and then adds from the now-empty list, leaving it empty.
	 */
	public void setRecommendList(ArrayList<RaiderRecommendItemModel> recommendList) {
		this.recommendList.clear();
		this.recommendList.addAll(recommendList);
	}

	public ArrayList<RaiderClassifyModel> getRaidersClassList() {
		return raidersClassList;
	}

	/**
	 * Works like setRecommendList: the argument's elements are copied into the list made in the
	 * constructor, and the caller keeps no hold on it.
	 */
	public void setRaidersClassList(ArrayList<RaiderClassifyModel> raidersClassList) {
		this.raidersClassList.clear();
		this.raidersClassList.addAll(raidersClassList);
	}

	@Override
	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	
	public boolean getHidenAction() {
		return hidenAction;
	}
	
	public void setHidenAction(boolean hidenAction) {
		this.hidenAction = hidenAction;
	}

	public int getAttentionCount() {
		return attentionCount;
	}

	public void setAttentionCount(int attentionCount) {
		this.attentionCount = attentionCount;
	}

	public boolean isWaitUpload() {
		return waitUpload;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setWaitUpload(boolean waitUpload) {
		this.waitUpload = waitUpload;
	}

	public ArrayList<RaiderShortcutItemModel> getShortcutList() {
		return shortcutList;
	}

	/**
	 * Unlike the recommend and classify setters, this stores the reference itself. A null argument
	 * makes getShortcutList return null.
	 */
	public void setShortcutList(ArrayList<RaiderShortcutItemModel> shortcutList) {
		this.shortcutList = shortcutList;
	}
	public ArrayList<RaiderFocusItemModel> getFocusList() {
		return focusList;
	}

	/**
	 * Stores the caller's list as it is, so a null argument makes getFocusList return null.
	 */
	public void setFocusList(ArrayList<RaiderFocusItemModel> focusList) {
		this.focusList = focusList;
	}

	
}
