/*
 * Names every local database file the app uses and defines how each file name is built. Each
 * constant carries a base path, a priority (1 for a few constants, 0 otherwise) and a serial flag.
 * Serial databases get one file per set of keys passed to getPath(String...), while the others
 * always share a single file. Enum state is global and priority and serial are public and
 * non-final, so changing them affects every user of that constant.
 */
package com.sina.sinaraider.constant;

public enum DBConstant {	
	ACCOUNTS_DB_NAME(1, "accounts.db4o"),
	USER_ITEM_DB_NAME(1, "users.db4o"),
	USER_STATISTICS_DB_NAME(1, "user_statistics.db4o"),
	STATISTICS_DB_NAME(1, "statistics.db4o"),
	APP_CONFIG_DB_NAME(1, "appconfig.db4o"),
	NEWS_DETAIL_DB_NAME("news_detail.db4o"),
	RAIDERS_READ_NEWS_LIST("read_newslist.db4o"),
	SEARCH_RECORD_DB_NAME("searchgameresultlist.db4o"),
	CONFIGS_DB_NAME("configs.db4o"),
	ANSWER_DETAIL_DB_NAME("answer_detail.db4o"),
	QUESTION_DETAIL_HEADER_DB_NAME("question_detail_header.db4o"),
	QUESTION_DETAIL_LISTITEM_DB_NAME("question_detail_listitem.db4o"),
	MY_QUESTIONS_DB_NAME("my_questions.db4o"),
	MY_ANSWER_DB_NAME("my_answers.db4o"),
	MY_ATTEN_QUES_DB_NAME("my_atten_questions.db4o"),
	MY_NOTICE_DB_NAME("my_notice.db4o"),
	MY_COLLECT_ANSWER_DB_NAME("my_collect_answer.db4o"),
	CONFIG_NAME("config.db4o"),
	RAIDERS_HOME_DB_NAME("raiders_home.db4o"),
	SCAN_RECOMMEND_APP_DB_NAME("scan_recommend_app.db4o"),
	RAIDERS_MASHUP_DB_NAME(true, "raiders_mashup.db4o"),
	RAIDERS_BRIEF_DB_NAME(true, "raiders_brief.db4o"),
	RAIDERS_ARTICLE_DB_NAME("raiders_article.db4o"),
	SINGLE_RAIDERS_MASHUP_DB_NAME("single_raiders_mashup.db4o"),
	RAIDERS_CLASSFY_LIST_DB_NAME(true, "raiders_classfylist.db4o"),
	SCAN_NOT_ATTENTION_LIST_DB_NAME("scan_not_attention_list.db4o"),
	RAIDERS_HOME_NOT_ATTENTION_LIST_DB_NAME("raiders_home_not_attention_list.db4o"),
	RAIDERS_HOME_NORMAL_LIST_DB_NAME("raiders_home_normal_list.db4o"),
	GAME_RECOMMEND_DB_NAME(1, "game_recommends.db4o"),
	GAME_LIST_DB_NAME(1, "game_list.db4o"),
	QA_LIST_DB_NAME(true, "qa_list.db4o"),
	QA_SINGLE_LIST_DB_NAME(true, "qa_single_list.db4o"),
	QA_LIST_RECOMMEND_DB_NAME("qa_recommend_list.db4o"),
	GAME_DETAIL_DB_NAME("game_detail.db4o"),
	RAIDER_COLLECTION_DB_NAME("raider_collection.db4o"),
	WITHDRAW_RECORD_DB_NAME("withdraw_record.db4o"),
	DRAFT_DB_NAME("draft_collection.db4o"),
	FEEDBACK_DB_NAME("feedback.db4o"),
	SINGLE_GAME_DB_NAME("single_game.db4o"),
	RAIDER_VIDEO_LIST_DB_NAME("raider_video_list.db4o"),
	RAIDER_LIST_READED_DB_NAME("raider_list_readed.db4o"),
	INVITE_ANSWER_LIST_DB_NAME(true, "invite_answer_list.db4o"),
	MY_ATTEND_USER_DB_NAME("my_attend_user.db4o"),
	OTHER_ATTEND_USER_DB_NAME("other_attend_user.db4o"),
	MY_FANS_DB_NAME("my_fans.db4o"),
	REWARD_RECORD_INCOME_DB_NAME("reward_record_income.db4o"),
	REWARD_RECORD_OUTCOME_DB_NAME("reward_record_outcome.db4o"),
	OTHER_FANS_DB_NAME("other_fans.db4o"),
	COVER_IMAGE_DB_NAME("cover_image.db4o");
	
	public int priority;
	public boolean serial;
	public final String path;
	
	private DBConstant(String path) {
		this.priority = 0;
		this.serial = false;
		this.path = path;
	}

	private DBConstant(int priority, String path) {
		this.priority = priority;
		this.serial = false;
		this.path = path;
	}

	/**
	 * Only constants built with true here are serial. Passing false gives the same result as the
	 * path-only constructor.
	 */
	private DBConstant(boolean serial, String path) {
		this.priority = 0;
		this.serial = serial;
		this.path = path;
	}
	
	public boolean isSerial() {
		return serial;
	}

	public int getPriority() {
		return priority;
	}

	public String getPath() {
		return path;
	}
	
	/**
	 * Strips every occurrence of ".db4o", so "qa_list.db4o" becomes "qa_list".
	 */
	public String getPrefix() {
		return getPath().replace(".db4o", "");
	}
	
	/**
	 * A call with no arguments resolves to the no-argument getPath, not to this one. For serial
	 * constants, each non-null, non-empty key is appended after an underscore: QA_LIST_DB_NAME
	 * with ("u1", "", "7") gives "qa_list_u1_7.db4o". Non-serial constants, and null or all-empty
	 * keys, return the base path unchanged.
	 */
	public String getPath(String... strings) {
		String path = null;
		if(!isSerial()) {
			path = getPath();
		} else {
			boolean hasContent = false;
			if(strings != null) {
				for(String session : strings) {
					if(session != null && session.length() != 0) {
						// The base name is taken only when the first usable key appears, so
						// leading empty keys leave no stray prefix.
						if(path == null) {
							path = this.path.replace(".db4o", "");
						}
						path += "_" + session;
						hasContent = true;
					}
				}
			}
			// The extension is added back only when a key was appended. Otherwise path is still
			// null and falls back to the base path below.
			if(hasContent) path += ".db4o";
			if(path == null)
				path = getPath();
		}
		
		return path;
	}
}
