/*
 * Describes one strategy hit in a search: id, title, image, view and like counts, game title and
 * id, and a type. It also implements AbstractItemInfo, whose generic count accessors read and
 * write the view and like counts, and objectUpdate copies every field from another instance.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 游戏搜索攻略item模型
 *
 */
public class SearchStrategyItemModel extends BaseModel implements  ObjectUpdater<SearchStrategyItemModel>, AbstractItemInfo{
	private static final long serialVersionUID = 1L;
	/** 攻略id*/
	private String absId;
	/** 攻略标题**/
	private String abstitle;
	/**攻略图片**/
	private String absImage;
	/** 攻略浏览量**/
    private int scanCount;
	/**攻略点赞量 **/
    private int praiseCount;
	/** 攻略游戏名称**/
    private String gameTitle;
	/**攻略游戏id**/
    private String gameId;
	/**攻略类型**/
    private int type;
	
	@Override
	public String getAbsId() {
		return absId;
	}
	public void setAbsId(String absId) {
		this.absId = absId;
	}
	@Override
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
	public int getScanCount() {
		return scanCount;
	}
	public void setScanCount(int scanCount) {
		this.scanCount = scanCount;
	}
	public int getPraiseCount() {
		return praiseCount;
	}
	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}
	public String getGameTitle() {
		return gameTitle;
	}
	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}
	public void setType(int type) {
        this.type = type;
    }
    @Override
    public int getType() {
		return type;
	}
    
    public String getGameId() {
        return gameId;
    }
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
    @Override
	public void objectUpdate(SearchStrategyItemModel other) {
		// With a null source every field keeps its current value.
		if(other!=null){
    		// All eight fields are copied, including type and gameId, so this object ends up
    		// matching other field for field.
    		setAbsId(other.getAbsId());
    		setAbsImage(other.getAbsImage());
    		setAbstitle(other.getAbstitle());
    		setGameTitle(other.getGameTitle());
    		setPraiseCount(other.getPraiseCount());
    		setScanCount(other.getScanCount());
    		setType(other.getType());
    		setGameId(other.getGameId());
    	}
	}
    /** 浏览量 **/
    @Override
    public int getCount1() {
        // Count1 maps onto scanCount, so code that only sees AbstractItemInfo reads the view count
        // here; for example setScanCount(120) makes getCount1 return 120.
        return scanCount;
    }
    
    /** 点赞量 **/
    @Override
    public int getCount2() {
        return praiseCount;
    }
    @Override
    public void setCount1(int count1) {
        // Writes straight into scanCount, so setCount1(7) followed by getScanCount returns 7.
        scanCount = count1;
        
    }
    @Override
    public void setCount2(int count2) {
        // Writes straight into praiseCount, so a change through either setter shows in both
        // getCount2 and getPraiseCount.
        praiseCount = count2;
    }

	

	
}
