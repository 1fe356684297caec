/*
 * Holds the app configuration: a cash-out diamond threshold as an int, plus thirteen strings for
 * donation and withdrawal limits, notice text, service contacts and several URLs. objectUpdate
 * copies all fourteen fields from another instance through the setters, so one instance can be
 * refreshed in place without creating a new object.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 获取APP配置Model
 * 
 */
public class AppConfigModel extends BaseModel implements ObjectUpdater<AppConfigModel> {

    /** 提供答案提现的钻石值 **/
    private int withdrawcash;
    /** 提现规则 **/
    private String cashnote;
    /** 默认打赏的最小金额 **/
    private String ranMinDonate;
    /** 默认打赏的最大金额 **/
    private String ranMaxDonate;
    /** 打赏的最大范围 **/
    private String maxdonate;
    /** 超出打赏最大范围的提示文案 **/
    private String donateOverRange;
    /** 提现的最小金额 **/
    private String minwithdraw;
    /** 提现的最大金额 **/
    private String maxwithdraw;
    /** 提现界面-客服QQ **/
    private String serviceQQ;
    /** 提现界面-QQ群信息 **/
    private String serviceQQgroup;
    /** 土豪榜 **/
    private String tuhaoUrl;
    /** 二维码介绍 **/
    private String qCodeIntroUrl;
    /** 打赏介绍 **/
    private String rewardIntroduction;
    /** 排行榜页头 **/
    private String donateRankImgUrl;

    @Override
    public void objectUpdate(AppConfigModel mode) {
        // A null source is ignored, and every current value is kept rather than cleared.
        if (mode == null) {
            return;
        }
        // Each value is passed by reference through its setter. Strings are immutable, so the two
        // models share nothing that can change under either one.
        this.setWithdrawcash(mode.getWithdrawcash());
        this.setCashnote(mode.getCashnote());
        this.setRanMinDonate(mode.getRanMinDonate());
        this.setRanMaxDonate(mode.getRanMaxDonate());
        this.setMaxdonate(mode.getMaxdonate());
        this.setDonateOverRange(mode.getDonateOverRange());
        this.setMinwithdraw(mode.getMinwithdraw());
        this.setMaxwithdraw(mode.getMaxwithdraw());
        this.setServiceQQ(mode.getServiceQQ());
        this.setServiceQQgroup(mode.getServiceQQgroup());
        this.setTuhaoUrl(mode.getTuhaoUrl());
        this.setqCodeIntroUrl(mode.getqCodeIntroUrl());
        this.setRewardIntroduction(mode.getRewardIntroduction());
        this.setDonateRankImgUrl(mode.getDonateRankImgUrl());
    }

    /**
     * withdrawcash is the only numeric field and defaults to 0 if never set. Every string field
     * defaults to null.
     */
    public int getWithdrawcash() {
        return withdrawcash;
    }

    public void setWithdrawcash(int withdrawcash) {
        this.withdrawcash = withdrawcash;
    }

    public String getCashnote() {
        return cashnote;
    }

    public void setCashnote(String cashnote) {
        this.cashnote = cashnote;
    }

    /**
     * The donation and withdrawal limits are kept as strings exactly as received. A caller
     * comparing an amount against ranMinDonate, maxdonate or maxwithdraw must parse them first,
     * and nothing here handles an unparsable value.
     */
    public String getRanMinDonate() {
        return ranMinDonate;
    }

    public void setRanMinDonate(String ranMinDonate) {
        this.ranMinDonate = ranMinDonate;
    }

    public String getRanMaxDonate() {
        return ranMaxDonate;
    }

    public void setRanMaxDonate(String ranMaxDonate) {
        this.ranMaxDonate = ranMaxDonate;
    }

    public String getMaxdonate() {
        return maxdonate;
    }

    public void setMaxdonate(String maxdonate) {
        this.maxdonate = maxdonate;
    }

    public String getDonateOverRange() {
        return donateOverRange;
    }

    public void setDonateOverRange(String donateOverRange) {
        this.donateOverRange = donateOverRange;
    }

    public String getMinwithdraw() {
        return minwithdraw;
    }

    public void setMinwithdraw(String minwithdraw) {
        this.minwithdraw = minwithdraw;
    }

    public String getMaxwithdraw() {
        return maxwithdraw;
    }

    public void setMaxwithdraw(String maxwithdraw) {
        this.maxwithdraw = maxwithdraw;
    }

    public String getServiceQQ() {
        return serviceQQ;
    }

    public void setServiceQQ(String serviceQQ) {
        this.serviceQQ = serviceQQ;
    }

    public String getServiceQQgroup() {
        return serviceQQgroup;
    }

    public void setServiceQQgroup(String serviceQQgroup) {
        this.serviceQQgroup = serviceQQgroup;
    }

    public String getTuhaoUrl() {
        return tuhaoUrl;
    }

    public void setTuhaoUrl(String tuhaoUrl) {
        this.tuhaoUrl = tuhaoUrl;
    }

    /**
     * The lower-case q after get and set keeps these accessor names aligned with the field
     * qCodeIntroUrl, so callers must spell them this way.
     */
    public String getqCodeIntroUrl() {
        return qCodeIntroUrl;
    }

    public void setqCodeIntroUrl(String qCodeIntroUrl) {
        this.qCodeIntroUrl = qCodeIntroUrl;
    }

    public String getRewardIntroduction() {
        return rewardIntroduction;
    }

    public void setRewardIntroduction(String rewardIntroduction) {
        this.rewardIntroduction = rewardIntroduction;
    }

    public String getDonateRankImgUrl() {
        return donateRankImgUrl;
    }

    public void setDonateRankImgUrl(String donateRankImgUrl) {
        this.donateRankImgUrl = donateRankImgUrl;
    }

}
