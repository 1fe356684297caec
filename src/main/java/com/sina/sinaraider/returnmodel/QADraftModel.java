/*
 * Saved draft of a question: an id, the HTML body text and the game it belongs to (id, title and
 * type strings). objectUpdate overwrites all five fields in place from another draft and leaves
 * this one unchanged when given null.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 名称：QADraftModel
 * 类描述：问题草稿
 */
public class QADraftModel extends BaseModel implements ObjectUpdater<QADraftModel> {

    private static final long serialVersionUID = 1L;
    public static final String QUESTION_DRAFT_ID = "question_draft_id";

    private String absId;
    /**
     * The body is kept as HTML text and returned exactly as set; nothing here parses or escapes
     * it.
     */
    private String htmlText;
    private String gameId;
    private String gameTitle;
    private String gameType;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getHtmlText() {
        return htmlText;
    }

    public void setHtmlText(String htmlText) {
        this.htmlText = htmlText;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    @Override
    public void objectUpdate(QADraftModel newModel) {
        // Every field is replaced, including with null values from newModel, so copying from a
        // partly filled draft clears fields the current one had set.
        if (null != newModel) {
            setAbsId(newModel.getAbsId());
            setHtmlText(newModel.getHtmlText());
            setGameId(newModel.getGameId());
            setGameTitle(newModel.getGameTitle());
            setGameType(newModel.getGameType());
        }
    }
}
