package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import com.sina.sinaraider.requestmodel.GamePackageInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * 攻略索引获取最顶层的游戏
 * 
 * 
 */
public class RaiderBriefModel extends BaseModel implements ObjectUpdater<RaiderBriefModel>, GamePackageInfo {
	private static final long serialVersionUID = 1L;
	// 游戏ID
	private String gameId;
	// 首拼英文
	private String initialsEng;
	// 游戏名称
	private String abstitle;
	// 写入存储路径
	private String absImage;
	// 包名
	private List<String> packageURL;
	// 购买地址
	private String buyAddress;
	// 游戏是否被关注
	private boolean attentioned;
	// 关注人数
	private int attentionCount;
	// 是否隐藏按钮
	private boolean hidenAction;
	// 攻略辑
	private ArrayList<RaiderBriefItem> recommendList = new ArrayList<RaiderBriefItem>();
	// 攻略信息-攻略标签
	private ArrayList<RaiderBriefItem> raidersClassList = new ArrayList<RaiderBriefItem>();
	// 快捷导航
	private ArrayList<RaiderShortcutItemModel> shortcutList = new ArrayList<RaiderShortcutItemModel>();
	// 热点焦点
	private ArrayList<RaiderFocusItemModel> focusList = new ArrayList<RaiderFocusItemModel>();

	// 当前用户是否需要上传数据
	private boolean waitUpload;
	// 当前uid
	private String account;

	/**
	 * 更新攻略索引<br/>
	 * 
	 * @param bean
	 *            RaiderBriefModel
	 * 
	 * @return void
	 */
	@Override
	public void objectUpdate(RaiderBriefModel bean) {
		// Copies all fields from bean, with null ignored. The two RaiderBriefItem lists are copied
		// into this object's own lists, while packageURL, focusList and shortcutList are shared by
		// reference with bean.
		if (bean != null) {
			setGameId(bean.getGameId());
			setAbsImage(bean.getAbsImage());
			setAbstitle(bean.getAbstitle());
			setPackageURL(bean.getPackageURL());
			setInitialsEng(bean.getInitialsEng());
			setBuyAddress(bean.getBuyAddress());
			setAttentioned(bean.getAttentioned());
			// setRaidersClassList and setRecommendList call addAll, so a null list on bean throws
			// NullPointerException partway through the update. By then the earlier fields have
			// already been overwritten.
			setRaidersClassList(bean.getRaidersClassList());
			setRecommendList(bean.getRecommendList());
			setFocusList(bean.getFocusList());
			setShortcutList(bean.getShortcutList());
			setAccount(bean.getAccount());
			setWaitUpload(bean.isWaitUpload());
			setHidenAction(bean.getHidenAction());
			setAttentionCount(bean.getAttentionCount());
		}
	}
	
	/**
	 * 获得abstitle<br/>
	 * 
	 * @return 返回abstitle get方法
	 */
	public String getAbstitle() {
		return abstitle;
	}

	/**
	 * 设置abstitle<br/>
	 * 
	 * @param abstitle
	 *            set方法
	 */
	public void setAbstitle(String abstitle) {
		this.abstitle = abstitle;
	}



	/**
	 * 获得absImage<br/>
	 * 
	 * @return 返回absImage get方法
	 */
	public String getAbsImage() {
		return absImage;
	}

	/**
	 * 设置absImage<br/>
	 * 
	 * @param absImage
	 *            set方法
	 */
	public void setAbsImage(String absImage) {
		this.absImage = absImage;
	}

	/**
	 * 获得packageURL<br/>
	 * 
	 * @return 返回packageURL get方法
	 */
	@Override
	public List<String> getPackageURL() {
		return packageURL;
	}

	/**
	 * 设置packageURL<br/>
	 * 
	 * @param packageURL
	 *            set方法
	 */
	public void setPackageURL(List<String> packageURL) {
		// Stores the caller's list directly, so later edits to it show through getPackageURL.
		this.packageURL = packageURL;
	}

	/**
	 * 获得buyAddress<br/>
	 * 
	 * @return 返回buyAddress get方法
	 */
	public String getBuyAddress() {
		return buyAddress;
	}

	/**
	 * 设置buyAddress<br/>
	 * 
	 * @param buyAddress
	 *            set方法
	 */
	public void setBuyAddress(String buyAddress) {
		this.buyAddress = buyAddress;
	}

	/**
	 * 获得attentioned<br/>
	 * 
	 * @return 返回attentioned get方法
	 */
	public boolean getAttentioned() {
		return attentioned;
	}

	/**
	 * 设置attentioned<br/>
	 * 
	 * @param attentioned
	 *            set方法
	 */
	public void setAttentioned(boolean attentioned) {
		this.attentioned = attentioned;
	}

	/**
	 * 获得recommendList<br/>
	 * 
	 * @return 返回recommendList get方法
	 */
	public ArrayList<RaiderBriefItem> getRecommendList() {
		return recommendList;
	}

	/**
	 * 设置recommendList<br/>
	 * 
	 * @param recommendList
	 *            set方法
	 */
	public void setRecommendList(ArrayList<RaiderBriefItem> recommendList) {
		// Reuses the existing list instance, so references already taken through getRecommendList
		// stay valid. The argument must not be null.
		this.recommendList.clear();
		this.recommendList.addAll(recommendList);
	}

	/**
	 * 获得raidersClassList<br/>
	 * 
	 * @return 返回raidersClassList get方法
	 */
	public ArrayList<RaiderBriefItem> getRaidersClassList() {
		return raidersClassList;
	}

	/**
	 * 设置raidersClassList<br/>
	 * 
	 * @param raidersClassList
	 *            set方法
	 */
	public void setRaidersClassList(ArrayList<RaiderBriefItem> raidersClassList) {
		// Same clear-and-addAll rule as recommendList. The elements themselves are shared with the
		// argument, not copied.
		this.raidersClassList.clear();
		this.raidersClassList.addAll(raidersClassList);
	}

	/**
	 * 获得gameId<br/>
	 * 
	 * @return 返回gameId get方法
	 */
	@Override
	public String getGameId() {
		return gameId;
	}

	/**
	 * 设置gameId<br/>
	 * 
	 * @param gameId
	 *            set方法
	 */
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	/**
	 * 获取是否隐藏按钮<br/>
	 *
	 * @return boolean
	 * */
	public boolean getHidenAction() {
		return hidenAction;
	}

	/**
	 * 设置是否隐藏按钮<br/>
	 *
	 * @param hidenAction
	 *            boolean
	 *
	 *            无返回值<br/>
	 * */
	public void setHidenAction(boolean hidenAction) {
		this.hidenAction = hidenAction;
	}

	/**
	 * 获取关注人数<br/>
	 *
	 * @return int
	 * */
	public int getAttentionCount() {
		return attentionCount;
	}

	/**
	 * 设置关注人数<br/>
	 *
	 * @param attentionCount
	 *            int
	 *
	 *            无返回值<br/>
	 * */
	public void setAttentionCount(int attentionCount) {
		this.attentionCount = attentionCount;
	}

	/**
	 * 获得waitUpload<br/>
	 *
	 * @return 返回waitUpload
	 */
	public boolean isWaitUpload() {
		return waitUpload;
	}

	/**
	 * 获得account<br/>
	 * 
	 * @return 返回account get方法
	 */
	public String getAccount() {
		return account;
	}

	/**
	 * 设置account<br/>
	 * 
	 * @param account
	 *            set方法
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * 设置waitUpload<br/>
	 *
	 * @param       waitUpload
	 */
	public void setWaitUpload(boolean waitUpload) {
		this.waitUpload = waitUpload;
	}

	public ArrayList<RaiderShortcutItemModel> getShortcutList() {
		return shortcutList;
	}

	public void setShortcutList(ArrayList<RaiderShortcutItemModel> shortcutList) {
		// Unlike the RaiderBriefItem lists, this replaces the field, so it may become null and may
		// alias the caller's list.
		this.shortcutList = shortcutList;
	}

	public ArrayList<RaiderFocusItemModel> getFocusList() {
		return focusList;
	}

	public void setFocusList(ArrayList<RaiderFocusItemModel> focusList) {
		// Replaces the field reference, so a null argument leaves getFocusList returning null.
		this.focusList = focusList;
	}

	public String getInitialsEng() {
		return initialsEng;
	}

	public void setInitialsEng(String initialsEng) {
		this.initialsEng = initialsEng;
	}
}
