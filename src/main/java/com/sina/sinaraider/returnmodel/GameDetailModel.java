/*
 * Holds the detail view of one game: id, title, image, and score, price and size as text, plus an
 * introduction, buy address, share link and text, and lists of package URLs, screenshots, types,
 * advantages and disadvantages. It also serves as a GamePackageInfo, answering getGameId and
 * getPackageURL from its fields while three further accessors return fixed values. objectUpdate
 * refreshes every instance field from another model. List fields are assigned by reference, so
 * after an update both models hold the same list objects.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import com.sina.sinaraider.requestmodel.GamePackageInfo;
import java.util.ArrayList;
import java.util.List;

public class GameDetailModel extends BaseModel implements
        ObjectUpdater<GameDetailModel>, GamePackageInfo {
    /**
     * Static, so it is shared by all instances and is not written when an instance is serialized.
     * Because it is not final, any code can change it at run time.
     */
    public static int VERSION_CODE = 1;
    private static final long serialVersionUID = 1L;
    private String gameId;
    private String abstitle;
    private String absImage;
    private String score;
    private String price;
    private String size;
    private String introduction;
    private String buyAddress;
    private List<String> packageURL;
    private String shareUrl;
    private String shareContent;
    private List<String> screenshot;
    private List<String> type;
    private List<String> advantageList;
    private List<String> disadvantageList;

    /**
     * Starts every list empty rather than null, so the getters return a usable list until a setter
     * replaces it.
     */
    public GameDetailModel() {
        packageURL = new ArrayList<String>();
        screenshot = new ArrayList<String>();
        type = new ArrayList<String>();
        advantageList = new ArrayList<String>();
        disadvantageList = new ArrayList<String>();
    }

    @Override
    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getBuyAddress() {
        return buyAddress;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    @Override
    public List<String> getPackageURL() {
        return packageURL;
    }

    /**
     * Stores the given list itself, not a copy, so changes the caller makes afterwards show
     * through getPackageURL. A null argument replaces the empty default.
     */
    public void setPackageURL(List<String> packageURL) {
        this.packageURL = packageURL;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<String> getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(List<String> screenshot) {
        this.screenshot = screenshot;
    }

    public List<String> getType() {
        return type;
    }

    public void setType(List<String> type) {
        this.type = type;
    }

    public List<String> getAdvantageList() {
        return advantageList;
    }

    public void setAdvantageList(List<String> advantageList) {
        this.advantageList = advantageList;
    }

    public List<String> getDisadvantageList() {
        return disadvantageList;
    }

    public void setDisadvantageList(List<String> disadvantageList) {
        this.disadvantageList = disadvantageList;
    }

    @Override
    public void objectUpdate(GameDetailModel obj) {
        if (obj != null) {
            this.setAbsImage(obj.getAbsImage());
            this.setAbstitle(obj.getAbstitle());
            this.setAdvantageList(obj.getAdvantageList());
            this.setBuyAddress(obj.getBuyAddress());
            this.setDisadvantageList(obj.getDisadvantageList());
            this.setGameId(obj.getGameId());
            this.setIntroduction(obj.getIntroduction());
            this.setPackageURL(obj.getPackageURL());
            this.setPrice(obj.getPrice());
            this.setScore(obj.getScore());
            this.setScreenshot(obj.getScreenshot());
            this.setShareUrl(obj.getShareUrl());
            this.setSize(obj.getSize());
            this.setType(obj.getType());
            this.setShareContent(obj.getShareContent());
        }
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Always returns 0; this model stores no attention count.
     */
    public int getAttentionCount() {
        return 0;
    }

    /**
     * Always reports false.
     */
    public boolean isWaitUpload() {
        return false;
    }

    /**
     * Always returns null; this model stores no account.
     */
    public String getAccount() {
        return null;
    }
}
