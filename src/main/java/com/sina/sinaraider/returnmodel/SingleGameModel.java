/*
 * Collects what one game's page shows: a title and game id plus five lists of strategy categories,
 * shortcut items, recommendations, videos and official activities. objectUpdate copies the two
 * strings and all five list references from another instance; the lists are shared, not copied, so
 * edits to a list after an update show in both models.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.ArrayList;

public class SingleGameModel extends BaseModel implements ObjectUpdater<SingleGameModel>{
    private static final long serialVersionUID = 1L;
    /**单机游戏名称**/
    private String abstitle;
    /**单机游戏ID**/
    private String gameId;
    
    /**
     * Each of the five lists starts empty, so getters return non-null lists on a new object; a
     * setter, or objectUpdate from a source that holds null, can still replace a list with null.
     */
    private ArrayList<RaiderClassifyModel> raidersClassList = new ArrayList<RaiderClassifyModel>();
    
    private ArrayList<SingleGameShortcutItemModel> shortcutList = new ArrayList<SingleGameShortcutItemModel>();
    
    private ArrayList<SingleGameRecommendModel> recommendList = new ArrayList<SingleGameRecommendModel>();
    
    private ArrayList<RaiderVideoModel> videoList = new ArrayList<RaiderVideoModel>();
    
    private ArrayList<RaiderOfficialActivityModel> activitiesList = new ArrayList<RaiderOfficialActivityModel>();
    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public ArrayList<RaiderClassifyModel> getRaidersClassList() {
        return raidersClassList;
    }

    public void setRaidersClassList(ArrayList<RaiderClassifyModel> raidersClassList) {
        this.raidersClassList = raidersClassList;
    }

    public ArrayList<SingleGameShortcutItemModel> getShortcutList() {
        return shortcutList;
    }

    public void setShortcutList(ArrayList<SingleGameShortcutItemModel> shortcutList) {
        this.shortcutList = shortcutList;
    }

    public ArrayList<SingleGameRecommendModel> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(ArrayList<SingleGameRecommendModel> recommendList) {
        this.recommendList = recommendList;
    }

    public ArrayList<RaiderVideoModel> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<RaiderVideoModel> videoList) {
        this.videoList = videoList;
    }

    public ArrayList<RaiderOfficialActivityModel> getActivitiesList() {
        return activitiesList;
    }

    public void setActivitiesList(ArrayList<RaiderOfficialActivityModel> activitiesList) {
        this.activitiesList = activitiesList;
    }

    @Override
    public void objectUpdate(SingleGameModel other) {
        // When the source is null, all seven fields keep their current values.
        if(other != null){
        	setGameId(other.getGameId());
        	setAbstitle(other.getAbstitle());
        	// These setters store the source's list objects directly, unlike the copy done in
        	// SingleGameClassifyModel.setItem, so both models then hold the same list instances.
        	setRaidersClassList(other.getRaidersClassList());
        	
        	setRecommendList(other.getRecommendList());
        	setShortcutList(other.getShortcutList());
        	setVideoList(other.getVideoList());
        	setActivitiesList(other.getActivitiesList());
        }
        
    }
}
