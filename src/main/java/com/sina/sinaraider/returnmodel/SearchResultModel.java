/*
 * Groups the four search result sections (games, strategies, questions, users) returned for one
 * search. objectUpdate replaces all four sections with those of another instance and does nothing
 * when that instance is null.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

public class SearchResultModel extends BaseModel implements ObjectUpdater<SearchResultModel>{
    
    private static final long serialVersionUID = 1L;
    private SearchGameListModel game;
    private SearchStrategyListModel raiders;
    private SearchQuestionListModel question;
    private SearchUserListModel users;
    
    public SearchGameListModel getGame() {
        return game;
    }
    public void setGame(SearchGameListModel game) {
        this.game = game;
    }
    public SearchStrategyListModel getRaiders() {
        return raiders;
    }
    public void setRaiders(SearchStrategyListModel raiders) {
        this.raiders = raiders;
    }
    public SearchQuestionListModel getQuestion() {
        return question;
    }
    public void setQuestion(SearchQuestionListModel question) {
        this.question = question;
    }
    public SearchUserListModel getUsers() {
        return users;
    }
    public void setUsers(SearchUserListModel users) {
        this.users = users;
    }
	@Override
	public void objectUpdate(SearchResultModel other) {
		if(other!=null){
    		// Each section is assigned by reference, so this model and other then share the same
    		// section objects, and a null section in other clears the matching section here.
    		setGame(other.getGame());
    		setQuestion(other.getQuestion());
    		setRaiders(other.getRaiders());
    		setUsers(other.getUsers());
    	}
	}

}
