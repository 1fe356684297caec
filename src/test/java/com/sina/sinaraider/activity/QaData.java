/*
 * Static helpers that build the records the detail-screen tests need and add them to the StandIn
 * store. Each returns the record the store's add gives back, so callers can change fields later.
 * Fixed fields fill in the values the screens display. Answers point to questions through
 * questionId, comments to answers through newsid, and tips to answers through mark.
 */
package com.sina.sinaraider.activity;

import com.google.gson.JsonObject;

import standin.api.StandIn;

/** Questions, answers, comments and tips the detail screens' tests put in the API stand-in's store. */
public final class QaData {

    /**
     * Private and empty, because the class holds only static helpers.
     */
    private QaData() {
    }

    /**
     * Every question gets the same fixed game fields. attentionCount is the follower count the
     * test chooses.
     */
    public static JsonObject question(String absId, String title, int attentionCount) {
        JsonObject question = new JsonObject();
        question.addProperty("absId", absId);
        question.addProperty("abstitle", title);
        question.addProperty("gameId", "101");
        question.addProperty("gameTitle", "王者之剑");
        question.addProperty("attentionCount", attentionCount);
        return StandIn.api().store().add("questions", question);
    }

    /**
     * Links to its question through questionId. agreeCount 7 and combatCount 1 are fixed, and hot
     * becomes the boolean isHot.
     */
    public static JsonObject answer(String absId, String questionId, String authorGuid, String content, boolean hot) {
        JsonObject answer = new JsonObject();
        answer.addProperty("absId", absId);
        answer.addProperty("questionId", questionId);
        answer.addProperty("guid", authorGuid);
        answer.addProperty("content", content);
        answer.addProperty("updateTime", "2016-03-01 10:00:00");
        answer.addProperty("isHot", hot);
        answer.addProperty("agreeCount", 7);
        answer.addProperty("combatCount", 1);
        return StandIn.api().store().add("answers", answer);
    }

    /**
     * newsid holds the answer id, and newstype 2 is fixed alongside it. Every comment has author
     * u1002, and its text goes in abstitle.
     */
    public static JsonObject comment(String absId, String answerId, String text) {
        JsonObject comment = new JsonObject();
        comment.addProperty("absId", absId);
        comment.addProperty("newsid", answerId);
        comment.addProperty("newstype", 2);
        comment.addProperty("guid", "u1002");
        comment.addProperty("abstitle", text);
        comment.addProperty("updateTime", "2016-03-01 12:00:00");
        comment.addProperty("area", "攻略问答客户端");
        comment.addProperty("commentType", 0);
        return StandIn.api().store().add("comments", comment);
    }

    /** A paid tip of the answer by user from. */
    public static JsonObject reward(String absId, String answerId, String from, String money) {
        // mark holds the answer id, as in PayActivityTest, where the order's mark is the answer
        // being tipped. payResult 1 marks the tip as paid.
        JsonObject reward = new JsonObject();
        reward.addProperty("absId", absId);
        reward.addProperty("from", from);
        reward.addProperty("money", money);
        reward.addProperty("updateTime", "2016-03-01 12:30:00");
        reward.addProperty("mark", answerId);
        reward.addProperty("payResult", 1);
        return StandIn.api().store().add("reward_records", reward);
    }
}
