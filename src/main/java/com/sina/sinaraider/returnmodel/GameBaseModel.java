/*
 * Abstract base for game entries that adds a purchase address, package URL, pinyin name, attention
 * count and attention flag on top of RaiderModel. Its objectUpdate chains to the inherited update
 * before copying these five fields.
 */
package com.sina.sinaraider.returnmodel;

public abstract class GameBaseModel extends RaiderModel  {
    private String buyAddress;
    private String packageURL;
    private String pinyinName;
    private int attentionCount;
    private boolean attentioned;

    /**
     * Hands obj to the inherited objectUpdate first, even when obj is null. Only then, and only if
     * obj is non-null, it copies the five fields declared here, so one call updates both levels.
     */
    public void objectUpdate(GameBaseModel obj) {
        super.objectUpdate(obj);
        if (obj != null) {
            this.setBuyAddress(obj.getBuyAddress());
            this.setPackageURL(obj.getPackageURL());
            this.setPinyinName(obj.getPinyinName());
            this.setAttentionCount(obj.getAttentionCount());
            this.setAttentioned(obj.isAttentioned());
        }
    }

    public String getBuyAddress() {
        return buyAddress;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public String getPackageURL() {
        return packageURL;
    }

    public void setPackageURL(String packageURL) {
        this.packageURL = packageURL;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public boolean isAttentioned() {
        return attentioned;
    }

    public void setAttentioned(boolean attentioned) {
        this.attentioned = attentioned;
    }
}
