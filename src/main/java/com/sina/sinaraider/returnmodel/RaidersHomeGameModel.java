/*
 * Holds one game entry of the home list: ids, title, image, follow state, counts, scan progress, a
 * first-letter group key and display flags. compareTo orders entries by firstLetter group and then
 * by no, and toString returns that key. getGameId returns absId for GamePackageInfo. The model
 * owns its packageURL list, and setPackageURL copies elements into it. objectUpdate overwrites
 * almost every field from another instance.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import com.sina.sinaraider.requestmodel.GamePackageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RaidersHomeGameModel extends BaseModel implements ObjectUpdater<RaidersHomeGameModel>,GamePackageInfo,Serializable,Comparable<RaidersHomeGameModel>{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts at -1 until setSortedPosition is called; objectUpdate copies the source's value,
	 * including -1.
	 */
	private int sortedPosition = -1;
	public int getSortedPosition() {
		return sortedPosition;
	}

	public void setSortedPosition(int sortedPosition) {
		this.sortedPosition = sortedPosition;
	}

	private String absId;
	private String abstitle;
	private String absImage;
	private int attentionCount;
	private int no;
	private boolean attentioned;
	/**
	 * Made here and never replaced, so getPackageURL never returns null. setPackageURL only
	 * changes the list's contents.
	 */
	private List<String> packageURL = new ArrayList<String>();
	private double scanprogress;
	private String firstLetter = null;
	private int showType;// 该条目在首页显示的类型
	private boolean isSham=false;
	private String account;
	private boolean waitUpload;
	private String attendStr;// 关注人数的缩写 例1.1K
	private String initialsEng;// 名称首字母
	private boolean isChangeBg = false;
	private boolean newArticle = false;
	private int articleCount = 0;// 攻略数目
	private String articleCountStr;// 攻略数目字符串
	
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

	public String getAbsImage() {
		return absImage;
	}

	public void setAbsImage(String absImage) {
		this.absImage = absImage;
	}

	public int getAttentionCount() {
		return attentionCount;
	}

	public void setAttentionCount(int attentionCount) {
		this.attentionCount = attentionCount;
	}

	@Override
	public List<String> getPackageURL() {
		return packageURL;
	}

	public void setPackageURL(List<String> packageURL) {
		// Clears the list and then adds the argument's elements. A null argument makes addAll
		// throw after the clear, leaving the list empty. Passing getPackageURL() of this same
		// object also ends with an empty list.
		this.packageURL.clear();
		this.packageURL.addAll(packageURL);
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	@Override
	public String toString() {
		// Returns the group key rather than the title, and returns null when no first letter was
		// set.
		return firstLetter;
	}

	public boolean getAttentioned() {
		return attentioned;
	}

	public void setAttentioned(boolean attentioned) {
		this.attentioned = attentioned;
	}

	public double getScanprogress() {
		return scanprogress;
	}

	public void setScanprogress(double scanprogress) {
		this.scanprogress = scanprogress;
	}

	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}
	
	public String getInitialsEng() {
		return initialsEng;
	}

	public void setInitialsEng(String initialsEng) {
		this.initialsEng = initialsEng;
	}

	public String getAttendStr() {
		return attendStr;
	}

	public void setAttendStr(String attendStr) {
		this.attendStr = attendStr;
	}

	@Override
	public void objectUpdate(RaidersHomeGameModel obj) {
		// A null source changes nothing. attendStr is not among the copied fields, so it keeps
		// this object's value after the update.
		if (null != obj) {
			setAbsId(obj.getAbsId());
			setAbstitle(obj.getAbstitle());
			setAbsImage(obj.getAbsImage());
			setAttentionCount(obj.getAttentionCount());
			// Copies the source's package names into this object's own list, so the two models do
			// not share it afterwards.
			setPackageURL(obj.getPackageURL());
			setNo(obj.getNo());
			setFirstLetter(obj.getFirstLetter());
			setAttentioned(obj.getAttentioned());
			setScanprogress(obj.getScanprogress());
			setShowType(obj.getShowType());
			setSham(obj.isSham());
			setAccount(obj.getAccount());
			setWaitUpload(obj.isWaitUpload());
			setChangeBg(obj.isChangeBg());
			setInitialsEng(obj.getInitialsEng());
			setSortedPosition(obj.getSortedPosition());
			setNewArticle(obj.getNewArticle());
			setArticleCount(obj.getArticleCount());
			setArticleCountStr(obj.getArticleCountStr());
		}

	}

	@Override
	public int compareTo(RaidersHomeGameModel another) {//自定义排序
		// res stays 1 only when this key is null and the other's is not, which puts null-key
		// entries after keyed ones.
		int res = 1;
		if (null != getFirstLetter()&& null != another.getFirstLetter()) {
			// Two "@" or two "#" entries are ordered by no.
			if(getFirstLetter().equals(another.getFirstLetter())&&(getFirstLetter().equals("@")||getFirstLetter().equals("#"))){
				res = getNo()-another.getNo();
			}else if(getFirstLetter().equals("@")||another.getFirstLetter().equals("#")){
				res = -1;
			}else if(getFirstLetter().equals("#")||another.getFirstLetter().equals("@")){
				res = 1;
			}else{
				// Letters equal without regard to case ("a" and "A") fall back to no. Otherwise
				// the comparison is case-sensitive, so "B" against "a" gives 66 - 97 = -31 and
				// every capital sorts before every small letter.
				if(getFirstLetter().equalsIgnoreCase(another.getFirstLetter())){
					res = getNo()-another.getNo();
				}else{
					res = getFirstLetter().compareTo(another.getFirstLetter());
				}
			}
		}else if(null != getFirstLetter()){
			res = -1;
		}else if(null == another.getFirstLetter()){
			res = 0;
		}
		return res;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public boolean isSham() {
		return isSham;
	}

	public void setSham(boolean isSham) {
		this.isSham = isSham;
	}

	@Override
	public String getGameId() {
		// absId doubles as the game id, so setAbsId also changes what GamePackageInfo reports.
		return getAbsId();
	}

	public String getAccount() {
		return account;
	}
	
	public void setAccount(String account) {
		this.account = account;
	}
	
	public boolean isWaitUpload() {
		return waitUpload;
	}
	
	public void setWaitUpload(boolean waitUpload) {
		this.waitUpload = waitUpload;
	}

	public boolean isChangeBg() {
		return isChangeBg;
	}

	public void setChangeBg(boolean isChangeBg) {
		this.isChangeBg = isChangeBg;
	}

	public boolean getNewArticle() {
		return newArticle;
	}

	public void setNewArticle(boolean newArticle) {
		this.newArticle = newArticle;
	}

	public int getArticleCount() {
		return articleCount;
	}

	public void setArticleCount(int articleCount) {
		this.articleCount = articleCount;
	}

	public String getArticleCountStr() {
		return articleCountStr;
	}

	public void setArticleCountStr(String articleCountStr) {
		this.articleCountStr = articleCountStr;
	}
	
}
