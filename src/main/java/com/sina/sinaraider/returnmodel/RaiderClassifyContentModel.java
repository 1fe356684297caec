package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.List;

/**
 * 攻略索引攻略内容
 * 
 * 
 */
public class RaiderClassifyContentModel extends BaseModel implements ObjectUpdater<RaiderClassifyContentModel> {
	/**
	 * Content entry for a guide article. thumbnail is copied by objectUpdate along with the other
	 * fields.
	 */
	private static final long serialVersionUID = 1L;
	// 文章ID
	private String absId;
	// 文章标题
	private String abstitle;
	// 文章缩略图
	private String absImage;
	// 文章阅读数
	private String scanCount;
	// 文章点赞数
	private String praiseCount;
	// 文章父类分类ID
	private String classId;
	// 文章缩略图组
	private List<String> thumbnail;
	// 文章类型
	private int type;
	// 是否已读
	private boolean isRead;

	/**
	 * Both flags default to false and are copied by objectUpdate. Nothing in this class derives
	 * them from thumbnail or absImage.
	 */
	private boolean mutiImageMode = false;
	private boolean hasAbsImage = false;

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
	 * 获得absId<br/>
	 * 
	 * @return 返回absId get方法
	 */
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
	 * 获得scanCount<br/>
	 * 
	 * @return 返回scanCount get方法
	 */
	public String getScanCount() {
		return scanCount;
	}

	/**
	 * 设置scanCount<br/>
	 * 
	 * @param scanCount
	 *            set方法
	 */
	public void setScanCount(String scanCount) {
		this.scanCount = scanCount;
	}

	/**
	 * 获得praiseCount<br/>
	 * 
	 * @return 返回praiseCount get方法
	 */
	public String getPraiseCount() {
		return praiseCount;
	}

	/**
	 * 设置praiseCount<br/>
	 * 
	 * @param praiseCount
	 *            set方法
	 */
	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	/**
	 * 获得classId<br/>
	 * 
	 * @return 返回classId get方法
	 */
	public String getClassId() {
		return classId;
	}

	/**
	 * 设置classId<br/>
	 * 
	 * @param classId
	 *            set方法
	 */
	public void setClassId(String classId) {
		this.classId = classId;
	}

	/**
	 * 获得thumbnail<br/>
	 * 
	 * @return 返回thumbnail get方法
	 */
	public List<String> getThumbnail() {
		return thumbnail;
	}

	/**
	 * 设置thumbnail<br/>
	 * 
	 * @param thumbnail
	 *            set方法
	 */
	public void setThumbnail(List<String> thumbnail) {
		// Stores the caller's list by reference, and it may be null.
		this.thumbnail = thumbnail;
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
	 * 获取是否已读<br/>
	 *
	 * @return boolean
	 * */
	public boolean getIsRead() {
		return isRead;
	}

	/**
	 * 设置是否已读<br/>
	 *
	 * @param isRead
	 *            boolean
	 *
	 *            无返回值<br/>
	 * */
	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	/**
	 * 更新攻略索引攻略内容<br/>
	 *
	 * @param bean
	 *            RaiderClassifyContentModel
	 *
	 *            无返回值<br/>
	 * */
	@Override
	public void objectUpdate(RaiderClassifyContentModel bean) {
		// Copies every field, including thumbnail, isRead and the two image flags, from bean. A
		// null bean is ignored.
		if (bean != null) {
			setAbstitle(bean.getAbstitle());
			setAbsId(bean.getAbsId());
			setPraiseCount(bean.getPraiseCount());
			setAbsImage(bean.getAbsImage());
			setScanCount(bean.getScanCount());
			setClassId(bean.getClassId());
			setThumbnail(bean.getThumbnail());
			setMutiImageMode(bean.isMutiImageMode());
			setHasAbsImage(bean.isHasAbsImage());
			setType(bean.getType());
			setIsRead(bean.getIsRead());
		}
	}

	/**
	 * Returns a fixed label whatever the article fields hold.
	 */
	@Override
	public String toString() {
		return "热门问题";
	}

	/**
	 * 获取是mutiImageMode<br/>
	 * 
	 * @return boolean
	 */
	public boolean isMutiImageMode() {
		return mutiImageMode;
	}

	/**
	 * 设置mutiImageMode<br/>
	 * 
	 * @param mutiImageMode
	 *            boolean
	 */
	public void setMutiImageMode(boolean mutiImageMode) {
		this.mutiImageMode = mutiImageMode;
	}

	/**
	 * 获取是hasAbsImage<br/>
	 * 
	 * @return boolean
	 */
	public boolean isHasAbsImage() {
		return hasAbsImage;
	}

	/**
	 * 设置hasAbsImage<br/>
	 * 
	 * @param hasAbsImage
	 *            boolean
	 */
	public void setHasAbsImage(boolean hasAbsImage) {
		this.hasAbsImage = hasAbsImage;
	}

}
