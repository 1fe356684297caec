package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.ArrayList;
import java.util.List;

/**
 * 攻略索引分类和攻略标签-子级<br/>
 * 
 */
public class RaiderBriefItem extends BaseModel implements ObjectUpdater<RaiderBriefItem>, AbsItemContainer {

	// 游戏ID
	private String gameId;
	// 游戏名称
	private String gameName;
	// 分类ID
	private String absId;
	// 分类名称
	private String abstitle;
	// 攻略标签-二级分类
	private List<RaiderSubClassifyModel> item = new ArrayList<RaiderSubClassifyModel>();
	// 二级分类URL
	private String webUrl;
	// 二级分类类型
	private String typeString;
	// 二级分类类型
	private int type;
	// 两级分类类型
	private int btype;
	// 二级分类标签
	private String blabel;
	// 二级分类标签图标
	private String absImage;
	// 类型是否为最后推荐
	private boolean lastrecommend;
	// 图标是否显示红点
	private boolean showdot = false;
	/**
	 * This field has no comment of its own. It is copied by objectUpdate together with the other
	 * fields.
	 */
	private int raiderCount;

	/**
	 * 更新攻略分类<br/>
	 * 
	 * @param bean
	 *            RaiderBriefItem
	 * 
	 * @return void
	 */
	@Override
	public void objectUpdate(RaiderBriefItem bean) {
		// Overwrites every field from bean. The sub-items are deep-copied through setItem, so this
		// item never shares RaiderSubClassifyModel instances with bean. A null bean is ignored.
		if (bean != null) {
			setGameId(bean.getGameId());
			setGameName(bean.getGameName());
			setBtype(bean.getBtype());
			setBlabel(bean.getBlabel());
			setType(bean.getType());
			setTypeString(bean.getTypeString());
			setRaiderCount(bean.getRaiderCount());
			setShowdot(bean.getShowdot());
			setWebUrl(bean.getWebUrl());
			setAbstitle(bean.getAbstitle());
			setAbsId(bean.getAbsId());
			setItem(bean.getItem());
			setAbsImage(bean.getAbsImage());
			setLastrecommend(bean.isLastrecommend());
		}
	}

	/**
	 * 获得gameId<br/>
	 * 
	 * @return 返回gameId get方法
	 */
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
	 * 获得gameName<br/>
	 * 
	 * @return 返回gameName get方法
	 */
	public String getGameName() {
		return gameName;
	}

	/**
	 * 设置gameName<br/>
	 * 
	 * @param gameName
	 *            set方法
	 */
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * 获得btype<br/>
	 * 
	 * @return 返回btype get方法
	 */
	public int getBtype() {
		return btype;
	}

	/**
	 * 设置btype<br/>
	 * 
	 * @param btype
	 *            set方法
	 */
	public void setBtype(int btype) {
		this.btype = btype;
	}

	/**
	 * 获得blabel<br/>
	 * 
	 * @return 返回blabel get方法
	 */
	public String getBlabel() {
		return blabel;
	}

	/**
	 * 设置blabel<br/>
	 * 
	 * @param blabel
	 *            set方法
	 */
	public void setBlabel(String blabel) {
		this.blabel = blabel;
	}

	/**
	 * 获得type<br/>
	 * 
	 * @return 返回type get方法
	 */
	public int getType() {
		return type;
	}

	/**
	 * 设置type<br/>
	 * 
	 * @param type
	 *            set方法
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 获得typeString<br/>
	 * 
	 * @return 返回typeString get方法
	 */
	public String getTypeString() {
		return typeString;
	}

	/**
	 * 设置typeString<br/>
	 * 
	 * @param typeString
	 *            set方法
	 */
	public void setTypeString(String typeString) {
		this.typeString = typeString;
	}

	/**
	 * 获得webUrl<br/>
	 * 
	 * @return 返回webUrl get方法
	 */
	public String getWebUrl() {
		return webUrl;
	}

	/**
	 * 设置webUrl<br/>
	 * 
	 * @param webUrl
	 *            set方法
	 */
	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	/**
	 * 获得abstitle<br/>
	 * 
	 * @return 返回abstitle get方法
	 */
	@Override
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
	 * 获得absId<br/>
	 * 
	 * @return 返回absId get方法
	 */
	@Override
	public String getAbsId() {
		return absId;
	}

	/**
	 * 设置absId<br/>
	 * 
	 * @param absId
	 *            set方法
	 */
	public void setAbsId(String absId) {
		this.absId = absId;
	}

	/**
	 * 获得item<br/>
	 * 
	 * @return 返回item get方法
	 */
	@Override
	public List<RaiderSubClassifyModel> getItem() {
		return item;
	}

	/**
	 * 设置item<br/>
	 * 
	 * @param Items
	 *            set方法
	 */
	public void setItem(List<RaiderSubClassifyModel> Items) {
		// Recreates the list in case it was nulled, for example by a deserializer that skips field
		// initializers. This lets clear and add proceed without failing.
		if (item == null) {
			item = new ArrayList<RaiderSubClassifyModel>();
		}
		// Clearing first makes this call replace the contents instead of appending. If Items is
		// this object's own list, the loop then sees an empty list and the result is empty.
		item.clear();
		if (Items != null) {
			for (RaiderSubClassifyModel bean : Items) {
				// Null entries are dropped. Each kept entry becomes a new RaiderSubClassifyModel
				// filled by objectUpdate, so changes to the source list or its elements do not
				// reach this item.
				if (bean != null) {
					RaiderSubClassifyModel model = new RaiderSubClassifyModel();
					model.objectUpdate(bean);
					item.add(model);
				}
			}
		}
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
	 * 获取类型是否为最后推荐<br/>
	 *
	 * @return boolean
	 * */
	public boolean isLastrecommend() {
		return lastrecommend;
	}

	/**
	 * 设置类型是否为最后推荐<br/>
	 *
	 * @param lastrecommend
	 *            boolean
	 *
	 *            无返回值<br/>
	 * */
	public void setLastrecommend(boolean lastrecommend) {
		this.lastrecommend = lastrecommend;
	}

	/**
	 * 获得对象的字符串描述<br/>
	 * 
	 * @return String
	 * 
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		// The display text is blabel, not abstitle, and it is null when blabel is unset.
		return getBlabel();
	}

	public int getRaiderCount() {
		return raiderCount;
	}

	public void setRaiderCount(int raiderCount) {
		this.raiderCount = raiderCount;
	}

	public boolean getShowdot() {
		return showdot;
	}

	public void setShowdot(boolean showdot) {
		this.showdot = showdot;
	}
}
