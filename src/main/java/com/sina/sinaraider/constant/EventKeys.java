/*
 * Strings used as event names, page and tab labels, parameter keys and category values, all held
 * in public static non-final fields. Many entries repeat another field's text under a second name,
 * such as the Alt, Second, Third and Fourth fields. Comparing them by value always matches, so the
 * value alone cannot show which field it came from. The text itself is the value, including
 * spellings such as "radiers" and "sinlegame_qalist", so editing a string changes the data, not
 * just a label.
 */
package com.sina.sinaraider.constant;

public class EventKeys {
	/**
	 * Keys, not values: these name fields such as id, title, answer uid or reward money.
	 */
	public static String idKey = "id";
	public static String titleKey = "title";
	public static String keywordKey = "keyword";
	public static String gameTitleKey = "gametitle";
	public static String questionIdKey = "question_id";
	public static String answerIdKey = "answer_id";
	public static String answerUidKey = "answer_uid";
	public static String rewardUidKey = "reward_uid";
	public static String rewardMoneyKey = "reward_money";
	
	/**
	 * Page names. qaHomePage uses the mixed-case "QAhome", so a case-sensitive match against
	 * "qahome" fails.
	 */
	public static String homePage = "home";
	public static String gameZonePage = "gamezone";
	public static String qaHomePage = "QAhome";
	public static String userCenterPage = "usercenter";
	/**
	 * Event names in snake_case. readRaidersDetailEvent's value reads "radiers" and must stay as
	 * written to remain equal to any string compared against it.
	 */
	public static String loginEvent = "login";
	public static String recommendGameClickEvent = "recommend_game_click";
	public static String scanAppEvent = "scan_app";
	public static String shortcutClickEvent = "shortcut_click";
	public static String attentionGameEvent = "attention_game";
	public static String readRaidersDetailEvent = "read_radiers_detail";
	public static String readQuestionDetailEvent = "read_question_detail";
	public static String readAnswerDetailEvent = "read_answer_detail";

	public static String openSearchEvent = "open_search";
	public static String searchResultClickEvent = "search_result_click";
	public static String searchNoResultEvent = "search_no_result";

	public static String readGameDetailEvent = "read_game_detail";
	public static String questionButtonClickEvent = "question_button_click";
	public static String questionSubmitEvent = "question_submit";
	public static String answerSubmitEvent = "answer_submit";
	public static String gameDownloadClickEvent = "game_download_click";
	/**
	 * These two are keys, unlike the event names around them. The share type and share platform
	 * values appear later in this class.
	 */
	public static String shareOfTypeKey = "share_of_type";
	public static String sharePlatformKey = "share_of_platform";
	public static String goRateEvent = "go_rate";

	//参与度登陆方式
	public static String phoneType = "phone";
	public static String weiboType = "weibo";
	public static String weixinType = "weixin";
	public static String qqType = "qq";

	public static String gameDetailPage = "game_detail";
	public static String juhePage = "juhe";

	public static String qaAttentionEvent = "qa_attention";
	public static String appScanEvent = "app_scan";
	public static String raidersListPage = "radiers_list";
	public static String juheRecommendEvent = "juhe_recommend";
	public static String releateRaidersEvent = "releate_radiers";

	public static String searchPage = "search";
	public static String questionSearchPage = "question_search";

	/**
	 * Tab labels mostly reuse page names word for word; searchTab and searchPage both hold
	 * "search", so a tab cannot be told from a page by its text.
	 */
	public static String favoriteTab = "favorite";
	public static String pushTab = "push";
	public static String noticeListTab = "notice_list";
	public static String appLinkTab = "app_link";

	public static String gameZoneTab = "game_zone";
	public static String qaHomeTab = "QAhome";
	public static String singleGameQaListTab = "sinlegame_qalist";
	public static String juheRecommendTab = "juhe_recommend";
	public static String searchTab = "search";
	public static String questionSearchTab = "question_search";

	public static String myQuestionListTab = "my_questionlist";
	public static String attentionedQuestionListTab = "attentioned_qustionlist";
	public static String pushTabAlt = "push";
	public static String noticeListTabAlt = "notice_list";
	public static String appLinkTabAlt = "app_link";
	public static String gameZoneTabAlt = "game_zone";
	public static String qaHomeTabAlt = "QAhome";
	public static String singleGameQaListTabAlt = "sinlegame_qalist";
	public static String juheRecommendTabAlt = "juhe_recommend";
	public static String questionDetailTab = "question_detail";
	public static String myAnswerListTab = "my_answerlist";
	public static String favoriteTabAlt = "favorite";
	
	public static String pushTabSecond = "push";
	public static String noticeListTabSecond = "notice_list";
	public static String appLinkTabSecond = "app_link";
	public static String gameZoneTabSecond = "game_zone";
	public static String juheRecommendTabSecond = "juhe_recommend";
	
	public static String attentionedGameListTab = "attentioned_gamelist";

	public static String pushTabThird = "push";
	public static String appLinkTabThird = "app_link";
	public static String gameZoneTabThird = "game_zone";
	public static String homeTab = "home";
	public static String qaHomeTabThird = "QAhome";
	public static String raidersListTabThird = "radiers_list";
	public static String singleGameQaListTabThird = "sinlegame_qalist";
	public static String gameZoneTabFourth = "game_zone";

	/**
	 * Content categories. raidersType holds the same "radiers" text as raidersShareType, so one
	 * string serves both as a type and as a share type.
	 */
	public static String gameType = "game";
	public static String raidersType = "radiers";
	public static String questionType = "question";
	public static String gameTypeAlt = "game";
	public static String raidersTypeAlt = "radiers";
	public static String questionTypeAlt = "question";

	public static String raidersListPageAlt = "radiers_list";
	public static String qaHomePageAlt = "QAhome";
	public static String singleGameQaListPage = "sinlegame_qalist";
	public static String searchPageAlt = "search";
	public static String juhePageAlt = "juhe";
	public static String gameDetailPageAlt = "game_detail";

	// 分享类型
	public static String raidersShareType = "radiers";
	public static String questionShareType = "question";
	public static String answerShareType = "answer";
	public static String gameShareType = "game";
	public static String webShareType = "web";

	// 分享平台
	public static String weiboPlatform = "weibo";
	public static String weixinPlatform = "weixin";
	/**
	 * "weixin_timeline" and "weixin" are distinct platform values even though both start with
	 * "weixin", so a prefix test would merge them.
	 */
	public static String weixinTimelinePlatform = "weixin_timeline";
	public static String qqZonePlatform = "qq_zone";
	/**
	 * Same text as qqType, just as weiboPlatform matches weiboType: login types and share
	 * platforms share values.
	 */
	public static String qqPlatform = "qq";

	public static String attentionUserEvent = "attention_user";

	/**
	 * Events for the payment, reward, withdrawal and invite flows. Each is used verbatim, with no
	 * common prefix tying them together.
	 */
	public static String ownerFrontClickEvent = "owner_front_click";
	public static String withdrawClickEvent = "withdraw_click";
	public static String rewardClickEvent = "reward_click";
	public static String payAccountSettingClickEvent = "pay_account_setting_click";
	public static String payClickEvent = "pay_click";
	public static String readRewardListEvent = "read_reward_list";
	public static String inviteClickEvent = "invite_click";
	public static String inviteUserEvent = "invite_user";
	public static String sureButtonClickInRewardPopEvent = "sure_button_click_in_reward_pop";

	public static String userCenterTab = "user_center";
	public static String fansListTab = "fans_list";
	public static String rewardListTab = "reward_list";
	/**
	 * Two payment method values that differ only in the part before "_pay".
	 */
	public static String balancePayType = "balance_pay";
	public static String alipayPayType = "alipay_pay";
}
