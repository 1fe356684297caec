/*
 * Describes one shortcut item for a single-player game, such as a quick-start or classic-review
 * entry: id, title, image, a type and a web URL. objectUpdate copies all five fields from another
 * instance and ignores a null one.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 单机游戏快速入门和经典回顾实体类
 * 
 *
 */
public class SingleGameShortcutItemModel extends BaseModel implements ObjectUpdater<SingleGameShortcutItemModel>{

	private static final long serialVersionUID = 1L;

	private String absId;
	/**快速入门标题**/
	private String abstitle;
	/**快速入门图片**/
	private String absImage;
	/**快速入门type**/
	private int type;
    /**快速入门url**/
	private String webUrl;
	
	public String getAbsImage() {
		return absImage;
	}
	public void setAbsImage(String absImage) {
		this.absImage = absImage;
	}
	public String getAbsId() {
		return absId;
	}
	public void setAbsId(String absId) {
		this.absId = absId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getAbstitle() {
		return abstitle;
	}
	public void setAbstitle(String abstitle) {
		this.abstitle = abstitle;
	}
	
	public String getWebUrl() {
		return webUrl;
	}
	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
    @Override
    public void objectUpdate(SingleGameShortcutItemModel other) {
        if(other != null){
        	// With a non-null source, all five fields are overwritten, so a null title or URL in
        	// other clears the matching field here.
        	setAbsId(other.getAbsId());
        	setType(other.getType());
        	setAbstitle(other.getAbstitle());
        	setAbsImage(other.getAbsImage());
        	setWebUrl(other.getWebUrl());
        }
        
    }
}
