/*
 * Central table of server settings for the app: a base host chosen at class load, an API root
 * built from it, connection limits, paging size, response status codes, and the relative paths or
 * bare action names that identify each server endpoint. Every field is public, static and
 * non-final, so callers read them directly and any caller can reassign one for the whole process.
 * Values are set by static initialization in textual order, which is why the derived fields
 * capture their inputs only once.
 */
package com.sina.sinaraider.constant;

import com.sina.engine.base.core.SinaEngine;

public class ApiConstants {

	// 调试时使用测试环境，否则使用正式环境；系统属性 sinaraider.api.host 指向其他服务器（如本机的替身服务器）
	public static String serverHost = System.getProperty("sinaraider.api.host", SinaEngine.debugLog ? "http://10.210.228.41/" : "http://gl.games.example/");
	/**
	 * Computed once from serverHost at class load, so reassigning serverHost later leaves
	 * apiBaseUrl on the old host unless it is rebuilt too. A host without a trailing slash would
	 * run straight into "api/" with no separator.
	 */
	public static String apiBaseUrl = serverHost + "api/";
	/**
	 * Written without a leading slash, like every path below, matching the trailing slash that
	 * apiBaseUrl already ends with.
	 */
	public static String wepCookiePath = "user/getWepCookie";
	/**
	 * The leading dot marks a domain suffix, so it matches the bare domain and any of its
	 * subdomains.
	 */
	public static String weiboCnDomain = ".weibo.cn";
	
	/**
	 * Two separate limits, one for establishing a connection and a shorter one for waiting on
	 * data. The connect limit is double the read limit.
	 */
	public static int connectTimeoutSeconds = 120;
	public static int readTimeoutSeconds = 60;
	
	/**
	 * Sentinel for "no id". At -1 it sits outside the non-negative range, so compare against this
	 * field rather than the literal to keep every check in step.
	 */
	public static int invalidId = -1;
	/**
	 * Retry cap: a loop bounded by this value stops after 10 passes even if every attempt fails.
	 */
	public static int maxRetryCount = 10;
	
	// 分页大小(下拉加载每页条数)
	public static int pageSize = 10;
	
	// 成功代码
	public static String successCode = "200";
	/**
	 * More status codes, kept as strings like successCode. Only the 2003 value is given a meaning,
	 * by the alias below.
	 */
	public static String typeCode1001 = "1001";
	public static String typeCode1002 = "1002";
	public static String typeCode2001 = "2001";
	public static String typeCode2002 = "2002";
	public static String typeCode2003 = "2003";
	// token过期
	public static String tokenExpiredCode = typeCode2003;
	public static String typeCode3001 = "3001";
	
	// API Path
	// 首页游戏列表
	public static String gameListPath = "home/game_list";	
	public static String gameArticleCountPath = "gl/game_article_count"; 
		
	//新闻接口
	public static String newsApiFile = "newsApi.php";
	public static String rankApiFile = "rankApi.php";
	public static String giftApiFile = "giftApi.php";
	public static String userApiFile = "userApi.php";
	public static String complaintAddPath = "complaint/complaint_add";
	
	
	public static String configApiFile = "configApi.php";
	// 意见反馈：提交，本机提交过的反馈及回复
	public static String feedbackSubmitPath = "feedback/submit";
	public static String feedbackListPath = "feedback/list";
	public static String appVersionPath = "cf/version";
	
	public static String vcodePath = "user/getVcode";
	public static String isLoginPath = "user/isLogin";
	public static String appLoginPath = "user/appLogin";
	public static String myQuestionPath = "user/my_question";
	public static String myAnswerPath = "user/my_answer";
	public static String attentionQuestionsPath = "user/attention_questions";
	public static String getMessagePath = "user/get_message";
	public static String userInfoPath = "user/getUserInfo";
	public static String questionAttentionPath = "follow/question_attention";
	public static String delMessagePath = "user/del_message";
	public static String settingPath = "cf/setting";
	public static String userAttentionPath = "user/user_attention";
	public static String newOrderPath = "order/new_order";
	public static String payByBalancePath = "order/pay_by_balance";
	public static String orderPayStatusPath = "order/get_order_pay_status";
	public static String checkOwnGpwPath = "user/check_own_gpw";
	public static String otherUserInfoPath = "user/other_user_info";
	public static String otherQuestionPath = "user/other_question";
	public static String otherAnswerPath = "user/other_answer";
	public static String otherAttentionQuestionsPath = "user/other_attention_questions";
	
	//push接口
	public static String pushApiFile = "pushApi.php";
	/**
	 * Bare action names with no module prefix, unlike the slash-separated section/action paths.
	 */
	public static String newsInfoMethod = "newsInfo";
	public static String rankListMethod = "rankList";
	public static String gameClassListMethod = "gameClassList";
	public static String bookGameMethod = "bookGame";
	public static String gameDetailMethod = "gameDetail";
	public static String cardDetailMethod = "cardDetail";
	public static String searchGameMethod = "searchGame";
	public static String searchCardMethod = "searchCard";
	public static String recommendGamesMethod = "recommendGames";
	public static String sendTokenMethod = "sendToken";
	public static String updatePushStateMethod = "updatePushState";
	
	public static String specialListMethod = "specialList";
	public static String recommendListMethod = "recommendList";
	public static String commentCountMethod = "commentCount";
	public static String getAppVersionMethod = "getAppVersion";
	public static String getSwitchMethod = "getSwitch";
	
	public static String mainListMethod = "mainList";
	public static String relateCardMethod = "relateCard";
	
	public static String noticeGameListMethod = "noticeGameList";
	public static String myCardMethod = "myCard";
	public static String fetchCardMethod = "fetchCard";
	public static String findCardMethod = "findCard";
	/**
	 * Holds the same text as bookGameMethod, so either constant yields the identical action name.
	 */
	public static String bookGameAltMethod = "bookGame";
	public static String statisCardMethod = "statisCard";
	public static String deleteCardMethod = "deleteCard";
	public static String configMethod = "config";
	public static String userInfoMethod = "userInfo";
	public static String addRecodeMethod = "addRecode";
	
	public static String bookGameListMethod = "bookGameList";
	public static String cancelBookGameMethod = "cancelBookGame";
	public static String gameRaidersMethod = "gameRaiders";
	public static String newMainListMethod = "newMainList";
	public static String specialInfoMethod = "specialInfo";
	
	public static String  getAppConfigMethod = "getAppConfig";
	public static String commentListMethod = "commentList";
	public static String addCommentMethod = "addComment";
	public static String addAgreeMethod = "addAgree";
	public static String agreeSpecialMethod = "agreeSpecial";
	public static String checkAgreeSpecialMethod = "checkAgreeSpecial";
	public static String findGameListMethod = "findGameList";
	public static String newsListMethod = "newsList";
	public static String addCollectMethod = "addCollect";
	public static String deleteCollectMethod = "deleteCollect";
	public static String checkCollectMethod = "checkCollect";
	public static String collectListMethod = "collectList";
		
	/**
	 * An action name, not a path: it has no slash, unlike juhePagePath just above it.
	 */
	public static String juhePagePath = "gl/juhe_page";
	public static String raiderMashUpAction = "raiderMashUpAction";
	
	public static String gameDetailInfoPath = "game/detail_info";
	
	public static String commentGetListPath = "comment/get_list";
	public static String commentAddPath = "comment/add";
	
	public static String gameAttentionPath = "follow/game_attention";
	
	public static String glDetailInfoPath = "gl/detail_info";
	public static String glListInfoPath = "gl/list_info";
	public static String glPraiseOperatePath = "gl/praise_operate";
	public static String glCaiOperatePath = "gl/cai_operate";
	public static String glCollectPath = "follow/gl_collect";
	
	public static String searchPath = "search";
	
	public static String syncGameAttentionPath = "follow/sync_game_attention";
	
	public static String qaQuestionSavePath = "qa/question_save";
	public static String qaUploadImgPath = "qa/upload_img";
	public static String qaQuestionInfoPath = "qa/question_info";
	public static String glVideoCmsListPath = "gl/video_cms_list";
	public static String qaAnswerListPath = "qa/answer_list";
	public static String qaAnswerSavePath = "qa/answer_save";
	public static String qaQuestionListPath = "qa/question_list";
	public static String userCollectGlPath = "user/collect_gl";
	
	/**
	 * Same string as qaQuestionListPath, so both name one endpoint.
	 */
	public static String qaQuestionListAltPath = "qa/question_list";		
	public static String qaQuestionRecommendListPath = "qa/question_recommend_list";
	public static String followAnswerCollectPath = "follow/answer_collect";
	public static String followAnswerCheckCollectPath = "follow/answer_check_collect";
	public static String qaPraiseOperatePath = "qa/praise_operate";
	public static String qaCaiOperatePath = "qa/cai_operate";
	public static String editUserPath = "user/edit_user";
	
	public static String qaAnswerInfoPath = "qa/answer_info";
	public static String userCollectAnswersPath = "user/collect_answers";
	
	public static String otherCollectAnswersPath = "user/other_collect_answers";
	
	public static String otherGameSavePath = "game/other_game_save";
	
	public static String saveDeviceTokenPath = "user/save_device_token";
	public static String pushSettingPath = "user/push_setting";
	public static String adMessagePath = "user/ad_message";
	
	public static String gameRecommendListPath = "game/game_recommend_list";
	public static String qaAnswerDelPath = "qa/answer_del";
	
	public static String cfSwiftPath = "cf/swift"; 
	
	public static String gamePrefectureInfoPath = "game/game_prefecture_info";
	
	public static String myAttentionUserPath = "user/my_attention_user";
	public static String myFansPath = "user/my_fans";
	public static String otherAttentionUserPath = "user/other_attention_user";
	/**
	 * Same string as otherUserInfoPath.
	 */
	public static String otherUserInfoAltPath = "user/other_user_info";
	public static String otherFansPath = "user/other_fans";
	public static String setPhoneGpwPath = "user/set_phone_gpw";
	public static String checkGpwPath = "user/check_gpw";
	/**
	 * The value must match the server's path character for character, so keep its spelling exactly
	 * as written. Changing the text would request a different endpoint.
	 */
	public static String setBalancePayAccountPath = "user/set_blance_payaccount";
	public static String bgImgListPath = "user/bg_img_list";
	public static String withdrawListPath = "order/withdraw_list";
	public static String otherCollectGlPath = "user/other_collect_gl";
	public static String inviteListPath = "invite/invite_list";
	public static String inviteSavePath = "invite/invite_save";
	public static String withdrawPath = "order/withdraw";
	public static String incomeListPath = "order/income_list";
	public static String payListPath = "order/pay_list";
	public static String getSafePhonePath = "user/get_safe_phone";
	public static String arewardListByAnswerPath = "order/areward_list_by_answer";
	public static String checkPhoneCodeMatchPath = "user/check_phone_code_match";
	/**
	 * Last endpoint path. New paths follow the same module/action form with no leading slash.
	 */
	public static String cfBootAdPath = "cf/boot_ad";
}
