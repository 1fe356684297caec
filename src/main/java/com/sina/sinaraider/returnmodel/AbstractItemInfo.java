package com.sina.sinaraider.returnmodel;

/**
 * 条目数量接口
 *
 */
public interface AbstractItemInfo {
    /**获取item的id**/
    public String getAbsId();
    /**获取item标题**/
    public String getAbstitle();
    /**获取item类型**/
    public int getType();
    /**获取部分数量**/
    public int getCount1();
    /**获取部分数量**/
    public int getCount2();
   
    /**
     * 设置部分数量
     * @param count
     */
    public void setCount1(int count);
    /**
     * 设置部分数量
     * @param count
     */
    public void setCount2(int count);
}
