/*
 * Turns incoming push payloads into typed Recommendation objects, and converts type codes and
 * on/off switch flags between strings and values. The payload has two parts, a notification part
 * (Mps) and an extra part (Extra). A caller maps the extra's type code to a LaunchType with
 * parseType or parseRtype, then createRecommendationByPushData picks one builder per type. Each
 * builder URL-decodes the text fields, copies them onto a new recommendation and gives it a uuid.
 * Most uuids come from a process-wide counter behind a random prefix, which is shared by all
 * builders and advanced under the class lock; web pushes instead hash their URL. One shared
 * instance is created and handed to RunningEnvironment.addManager when the class loads.
 */
package com.sina.sinagame.push;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.StringUtils;
import com.sina.sinagame.push.entity.Extra;
import com.sina.sinagame.push.entity.Mps;
import com.sina.sinagame.push.recommendations.AnswerRecommendation;
import com.sina.sinagame.push.recommendations.GameRecommendation;
import com.sina.sinagame.push.recommendations.GiftRecommendation;
import com.sina.sinagame.push.recommendations.NewsRecommendation;
import com.sina.sinagame.push.recommendations.NotifRecommendation;
import com.sina.sinagame.push.recommendations.QuestionRecommendation;
import com.sina.sinagame.push.recommendations.RaiderRecommendation;
import com.sina.sinagame.push.recommendations.Recommendation;
import com.sina.sinagame.push.recommendations.TopicRecommendation;
import com.sina.sinagame.push.recommendations.VideoRecommendation;
import com.sina.sinagame.push.recommendations.WebRecommendation;
import com.sina.sinagame.push.recommendations.WithdrawRecommendation;

import java.io.Serializable;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Has no instance fields; the only mutable state is the static prefix and counter further down, so
 * every instance behaves the same as the shared one.
 */
public class PushAssistant implements Serializable {

	/** action原始常量 */
	protected static final String	ACTION_RECOMMENDATION				= "com.sina.sinagame.push.RECOMMENDATION";

	/** action原始常量 + news */
	public static final String		ACTION_NEWSRECOMMENDATION			= ACTION_RECOMMENDATION + LaunchType.TYPE_NEWS.name();

	/** action原始常量 + web */
	public static final String		ACTION_WEBRECOMMENDATION			= ACTION_RECOMMENDATION + LaunchType.TYPE_WEB.name();

	/** action原始常量 + video */
	public static final String			ACTION_VIDEORECOMMENDATION	= ACTION_RECOMMENDATION + LaunchType.TYPE_VIDEO.name();

	/** action原始常量 + gift */
	public static final String		ACTION_GIFTRECOMMENDATION		= ACTION_RECOMMENDATION + LaunchType.TYPE_GIFT.name();

	/** action原始常量 + game */
	public static final String		ACTION_GAMERECOMMENDATION		= ACTION_RECOMMENDATION + LaunchType.TYPE_GAME.name();

	/** action原始常量 + topic */
	public static final String		ACTION_TOPICRECOMMENDATION		= ACTION_RECOMMENDATION + LaunchType.TYPE_TOPIC.name();

	/** action原始常量 + question */
	public static final String		ACTION_QUESTIONRECOMMENDATION	= ACTION_RECOMMENDATION + LaunchType.TYPE_QUESTION.name();

	/** action原始常量 + answer */
	public static final String		ACTION_ANSWERRECOMMENDATION		= ACTION_RECOMMENDATION + LaunchType.TYPE_ANSWER.name();

	/** action原始常量 + raider */
	public static final String		ACTION_RAIDERRECOMMENDATION	= ACTION_RECOMMENDATION + LaunchType.TYPE_RAIDER.name();

	/** action原始常量 + withdraw */
	public static final String		ACTION_WITHDRAWRECOMMENDATION	= ACTION_RECOMMENDATION + LaunchType.TYPE_WITHDRAW.name();

	/** action原始常量 + notif */
	public static final String		ACTION_NOTIFRECOMMENDATION	= ACTION_RECOMMENDATION + LaunchType.TYPE_NOTIF.name();

	/**
	 * Static initializers run in textual order, so this field is set before the static block below
	 * passes it to addManager.
	 */
	protected static PushAssistant	instance							= new PushAssistant();

	static {
		// Registers the shared instance as soon as the class is loaded, before any caller can
		// reach getInstance.
		RunningEnvironment.getInstance().addManager(instance);

		// prefix and id are declared further down without initializers, so the values set here
		// stay in place; adding initializers there would reset them after this block. id restarts
		// at 0 each time the class loads, so only the random prefix tells apart IDs from different
		// loads.
		prefix = StringUtils.randomString(5) + "-";
		id = 0;
	}

	public static PushAssistant getInstance() {
		return instance;
	}

	/** 是否推荐action */
	public boolean isRecommendAction(String action) {
		boolean isRecommendAction = false;
		// Uses contains, not equals, so the bare base string and every ACTION_* constant match;
		// null and unrelated actions give false.
		if (action != null && action.contains(ACTION_RECOMMENDATION)) {
			isRecommendAction = true;
		}
		return isRecommendAction;
	}

	/** mps 不解析 type，始终返回 null */
	public LaunchType parseType(Mps mps) {
		LaunchType rtype = null;
		return rtype;
	}

	/** extra type 付值给 rtype(LaunchType) */
	public LaunchType parseType(Extra extra) {
		LaunchType rtype = null;
		// 获取type(1.普通新闻，2.视频，3.礼包)
		if (extra != null && extra.getType() != null) {
			// A null extra or a missing type gives null without calling parseRtype.
			rtype = parseRtype(extra.getType());
		}
		return rtype;
	}

	/** type 付值给 rtype(LaunchType) */
	public LaunchType parseRtype(String type) {
		LaunchType rtype = null;
		// 获取type(1.普通新闻，2.视频，3.礼包)
		if (new String("1").equalsIgnoreCase(type)) {
			rtype = LaunchType.TYPE_NEWS;
		} else if (new String("2").equalsIgnoreCase(type)) {
			rtype = LaunchType.TYPE_VIDEO;
		} else if (new String("3").equalsIgnoreCase(type)) {
			rtype = LaunchType.TYPE_GIFT;
		}
		return rtype;
	}

	/** rtype(LaunchType) 转为 type 字符串 */
	public String parseRtype(LaunchType type) {
		// Unmatched input, including null and every LaunchType other than news, video and gift,
		// gives the four-letter text "null", not a null reference. parseRtype(String) turns that
		// text back into null.
		String rtypeStr = "null";
		// 获取type(1.普通新闻，2.视频，3.礼包)
		if (LaunchType.TYPE_NEWS == type) {
			rtypeStr = new String("1");
		} else if (LaunchType.TYPE_VIDEO == type) {
			rtypeStr = new String("2");
		} else if (LaunchType.TYPE_GIFT == type) {
			rtypeStr = new String("3");
		}
		return rtypeStr;
	}

	/** SwitchType 转为 type 字符串 */
	public String parseSwitchType(SwitchType type) {
		// Uses the same codes as parseRtype(LaunchType) but for SwitchType; unmatched values also
		// give the text "null".
		String rtypeStr = "null";
		// 获取type(1.普通新闻，2.视频，3.礼包)
		if (SwitchType.TYPE_NEWS == type) {
			rtypeStr = new String("1");
		} else if (SwitchType.TYPE_VIDEO == type) {
			rtypeStr = new String("2");
		} else if (SwitchType.TYPE_GIFT == type) {
			rtypeStr = new String("3");
		}
		return rtypeStr;
	}

	/** 根据type 创建不同的Recommendation */
	public Recommendation createRecommendationByPushData(LaunchType type, Mps mps, Extra extra) {
		Recommendation recommendation = null;

		if (LaunchType.TYPE_NEWS == type) {
			// A news push with a non-empty URL is built as a web recommendation instead, so its
			// rType becomes TYPE_WEB and its uuid becomes an MD5 of the URL. A null or empty URL
			// keeps the news path.
			if (extra != null && extra.getUrl() != null && extra.getUrl().length() > 0) {
				recommendation = getWebRecommendationFromPushData(mps, extra);
			} else {
				recommendation = getNewsRecommendationFromPushData(mps, extra);
			}
		} else if (LaunchType.TYPE_VIDEO == type) {// video
			recommendation = getVideoRecommendationFromPushData(mps, extra);
		} else if (LaunchType.TYPE_GIFT == type) {// gift
			recommendation = getGiftRecommendationFromPushData(mps, extra);
		} else if (LaunchType.TYPE_GAME == type) {// game
			recommendation = getGameRecommendationFromPushData(mps, extra);
		} else if (LaunchType.TYPE_TOPIC == type) {// topic
			recommendation = getTopicRecommendationFromPushData(mps, extra);
		} else if (LaunchType.TYPE_ANSWER == type) {// answer
			recommendation = getAnswerRecommendationFromPushData(mps, extra);
		} else if (LaunchType.TYPE_QUESTION == type) {// question
			recommendation = getQuestionRecommendationFromPushData(mps, extra);
		} else if (LaunchType.TYPE_RAIDER == type) {// raider
			recommendation = getRaiderRecommendationFromPushData(mps, extra);
		} else if (LaunchType.TYPE_NOTIF == type) {// notif
			recommendation = getNotifRecommendationFromPushData(mps, extra);
		} else if (LaunchType.TYPE_WITHDRAW == type) {// withdraw
			recommendation = getWithdrawRecommendationFromPushData(mps, extra);
		}

		// TYPE_WEB has no branch of its own, so it, null and any type not listed return null. Each
		// builder can also return null when its key field is absent.
		return recommendation;
	}

	public NewsRecommendation getNewsRecommendationFromPushData(Mps mps, Extra extra) {
		NewsRecommendation newsRecommendation = null;
		// Returns null unless mps, extra and the news id are all present. The remaining fields may
		// be null, because decode passes null through.
		if (mps != null && extra != null && extra.getNewsid() != null) {
			String newsid = decode(extra.getNewsid());
			// genUUID adds a fresh counter value, so two pushes with the same news id 42 still get
			// different uuids: the prefix plus "0-42", then the prefix plus "1-42".
			String uuid = genUUID(newsid);
			newsRecommendation = new NewsRecommendation();
			newsRecommendation.rType = LaunchType.TYPE_NEWS;
			newsRecommendation.uuid = uuid;
			newsRecommendation.title = decode(mps.getTitle());
			newsRecommendation.display = decode(mps.getDisplay());
			newsRecommendation.mpsContent = decode(mps.getContent());
			newsRecommendation.type = decode(extra.getType());
			// messageId holds the item's id rather than the uuid, so it stays the same across
			// repeated pushes of one item.
			newsRecommendation.messageId = decode(newsid);
			newsRecommendation.url = decode(extra.getUrl());
			newsRecommendation.content = decode(extra.getContent());
			newsRecommendation.time = decode(extra.getTime());
			newsRecommendation.column = decode(extra.getC());
			newsRecommendation.mark = decode(extra.getMark());
			// An empty or missing channel falls back to a fixed channel string. channelId is
			// therefore null only when decode fails on a supplied channel.
			String ch = ((extra.getCh() == null || extra.getCh().length() == 0) ? "abcd123456" : extra.getCh());
			newsRecommendation.channelId = decode(ch);
			// Stores what getData returns without decoding it.
			newsRecommendation.data = extra.getData();
		}
		return newsRecommendation;
	}

	public WebRecommendation getWebRecommendationFromPushData(Mps mps, Extra extra) {
		WebRecommendation webRecommendation = null;
		// Needs only a non-null URL here; an empty URL is still accepted when this builder is
		// called directly.
		if (mps != null && extra != null && extra.getUrl() != null) {
			String newsid = decode(extra.getUrl());
			// genMD5 gives the same uuid for the same decoded URL every time, unlike the
			// counter-based uuids of the other builders. messageId is the URL itself.
			String uuid = genMD5(newsid);
			webRecommendation = new WebRecommendation();
			webRecommendation.rType = LaunchType.TYPE_WEB;
			webRecommendation.uuid = uuid;
			webRecommendation.title = decode(mps.getTitle());
			webRecommendation.display = decode(mps.getDisplay());
			webRecommendation.mpsContent = decode(mps.getContent());
			webRecommendation.type = decode(extra.getType());
			webRecommendation.messageId = decode(newsid);
			webRecommendation.url = decode(extra.getUrl());
			webRecommendation.content = decode(extra.getContent());
			webRecommendation.time = decode(extra.getTime());
			webRecommendation.column = decode(extra.getC());
			webRecommendation.mark = decode(extra.getMark());
			String ch = ((extra.getCh() == null || extra.getCh().length() == 0) ? "abcd123456" : extra.getCh());
			webRecommendation.channelId = decode(ch);
			webRecommendation.data = extra.getData();
		}
		return webRecommendation;
	}

	public VideoRecommendation getVideoRecommendationFromPushData(Mps mps, Extra extra) {
		VideoRecommendation videoRecommendation = null;
		// Video pushes are keyed by the tvid inside the extra's data; a missing data object or
		// tvid returns null.
		if (mps != null && extra != null && extra.getData() != null && extra.getData().getTvid() != null) {
			String newsid = decode(extra.getData().getTvid());
			String uuid = genUUID(newsid);
			videoRecommendation = new VideoRecommendation();
			videoRecommendation.rType = LaunchType.TYPE_VIDEO;
			videoRecommendation.uuid = uuid;
			videoRecommendation.title = decode(mps.getTitle());
			videoRecommendation.display = decode(mps.getDisplay());
			videoRecommendation.mpsContent = decode(mps.getContent());
			videoRecommendation.type = decode(extra.getType());
			videoRecommendation.messageId = decode(newsid);
			videoRecommendation.url = decode(extra.getUrl());
			videoRecommendation.content = decode(extra.getContent());
			videoRecommendation.time = decode(extra.getTime());
			videoRecommendation.column = decode(extra.getC());
			videoRecommendation.mark = decode(extra.getMark());
			String ch = ((extra.getCh() == null || extra.getCh().length() == 0) ? "abcd123456" : extra.getCh());
			videoRecommendation.channelId = decode(ch);
			videoRecommendation.data = extra.getData();
		}
		return videoRecommendation;
	}

	public GiftRecommendation getGiftRecommendationFromPushData(Mps mps, Extra extra) {
		GiftRecommendation giftRecommendation = null;
		// Gift pushes are keyed by the giftId inside the extra's data.
		if (mps != null && extra != null && extra.getData() != null && extra.getData().getGiftId() != null) {
			String newsid = decode(extra.getData().getGiftId());
			String uuid = genUUID(newsid);
			giftRecommendation = new GiftRecommendation();
			giftRecommendation.rType = LaunchType.TYPE_GIFT;
			giftRecommendation.uuid = uuid;
			giftRecommendation.title = decode(mps.getTitle());
			giftRecommendation.display = decode(mps.getDisplay());
			giftRecommendation.mpsContent = decode(mps.getContent());
			giftRecommendation.type = decode(extra.getType());
			giftRecommendation.messageId = decode(newsid);
			giftRecommendation.url = decode(extra.getUrl());
			giftRecommendation.content = decode(extra.getContent());
			giftRecommendation.time = decode(extra.getTime());
			giftRecommendation.column = decode(extra.getC());
			giftRecommendation.mark = decode(extra.getMark());
			String ch = ((extra.getCh() == null || extra.getCh().length() == 0) ? "abcd123456" : extra.getCh());
			giftRecommendation.channelId = decode(ch);
			giftRecommendation.data = extra.getData();
		}
		return giftRecommendation;
	}

	public GameRecommendation getGameRecommendationFromPushData(Mps mps, Extra extra) {
		GameRecommendation gameRecommendation = null;
		// Keyed by absId, as are the topic, question, answer, raider and notif builders below.
		// Those builders differ only in the class they create and the rType they set.
		if (mps != null && extra != null && extra.getData() != null && extra.getData().getAbsId() != null) {
			String newsid = decode(extra.getData().getAbsId());
			String uuid = genUUID(newsid);
			gameRecommendation = new GameRecommendation();
			gameRecommendation.rType = LaunchType.TYPE_GAME;
			gameRecommendation.uuid = uuid;
			gameRecommendation.title = decode(mps.getTitle());
			gameRecommendation.display = decode(mps.getDisplay());
			gameRecommendation.mpsContent = decode(mps.getContent());
			gameRecommendation.type = decode(extra.getType());
			gameRecommendation.messageId = decode(newsid);
			gameRecommendation.url = decode(extra.getUrl());
			gameRecommendation.content = decode(extra.getContent());
			gameRecommendation.time = decode(extra.getTime());
			gameRecommendation.column = decode(extra.getC());
			gameRecommendation.mark = decode(extra.getMark());
			String ch = ((extra.getCh() == null || extra.getCh().length() == 0) ? "abcd123456" : extra.getCh());
			gameRecommendation.channelId = decode(ch);
			gameRecommendation.data = extra.getData();
		}
		return gameRecommendation;
	}

	public TopicRecommendation getTopicRecommendationFromPushData(Mps mps, Extra extra) {
		TopicRecommendation topicRecommendation = null;
		if (mps != null && extra != null && extra.getData() != null && extra.getData().getAbsId() != null) {
			String newsid = decode(extra.getData().getAbsId());
			String uuid = genUUID(newsid);
			topicRecommendation = new TopicRecommendation();
			// Topic shares its key field with game, so the same absId yields a different kind of
			// recommendation depending on the LaunchType passed in.
			topicRecommendation.rType = LaunchType.TYPE_TOPIC;
			topicRecommendation.uuid = uuid;
			topicRecommendation.title = decode(mps.getTitle());
			topicRecommendation.display = decode(mps.getDisplay());
			topicRecommendation.mpsContent = decode(mps.getContent());
			topicRecommendation.type = decode(extra.getType());
			topicRecommendation.messageId = decode(newsid);
			topicRecommendation.url = decode(extra.getUrl());
			topicRecommendation.content = decode(extra.getContent());
			topicRecommendation.time = decode(extra.getTime());
			topicRecommendation.column = decode(extra.getC());
			topicRecommendation.mark = decode(extra.getMark());
			String ch = ((extra.getCh() == null || extra.getCh().length() == 0) ? "abcd123456" : extra.getCh());
			topicRecommendation.channelId = decode(ch);
			topicRecommendation.data = extra.getData();
		}
		return topicRecommendation;
	}

	public QuestionRecommendation getQuestionRecommendationFromPushData(Mps mps, Extra extra) {
		QuestionRecommendation questionRecommendation = null;
		if (mps != null && extra != null && extra.getData() != null && extra.getData().getAbsId() != null) {
			String newsid = decode(extra.getData().getAbsId());
			String uuid = genUUID(newsid);
			questionRecommendation = new QuestionRecommendation();
			questionRecommendation.rType = LaunchType.TYPE_QUESTION;
			questionRecommendation.uuid = uuid;
			questionRecommendation.title = decode(mps.getTitle());
			questionRecommendation.display = decode(mps.getDisplay());
			questionRecommendation.mpsContent = decode(mps.getContent());
			questionRecommendation.type = decode(extra.getType());
			questionRecommendation.messageId = decode(newsid);
			questionRecommendation.url = decode(extra.getUrl());
			questionRecommendation.content = decode(extra.getContent());
			questionRecommendation.time = decode(extra.getTime());
			questionRecommendation.column = decode(extra.getC());
			questionRecommendation.mark = decode(extra.getMark());
			String ch = ((extra.getCh() == null || extra.getCh().length() == 0) ? "abcd123456" : extra.getCh());
			questionRecommendation.channelId = decode(ch);
			questionRecommendation.data = extra.getData();
		}
		return questionRecommendation;
	}

	public AnswerRecommendation getAnswerRecommendationFromPushData(Mps mps, Extra extra) {
		AnswerRecommendation answerRecommendation = null;
		if (mps != null && extra != null && extra.getData() != null && extra.getData().getAbsId() != null) {
			String newsid = decode(extra.getData().getAbsId());
			String uuid = genUUID(newsid);
			answerRecommendation = new AnswerRecommendation();
			answerRecommendation.rType = LaunchType.TYPE_ANSWER;
			answerRecommendation.uuid = uuid;
			answerRecommendation.title = decode(mps.getTitle());
			answerRecommendation.display = decode(mps.getDisplay());
			answerRecommendation.mpsContent = decode(mps.getContent());
			answerRecommendation.type = decode(extra.getType());
			answerRecommendation.messageId = decode(newsid);
			answerRecommendation.url = decode(extra.getUrl());
			answerRecommendation.content = decode(extra.getContent());
			answerRecommendation.time = decode(extra.getTime());
			answerRecommendation.column = decode(extra.getC());
			answerRecommendation.mark = decode(extra.getMark());
			String ch = ((extra.getCh() == null || extra.getCh().length() == 0) ? "abcd123456" : extra.getCh());
			answerRecommendation.channelId = decode(ch);
			answerRecommendation.data = extra.getData();
		}
		return answerRecommendation;
	}

	public RaiderRecommendation getRaiderRecommendationFromPushData(Mps mps, Extra extra) {
		RaiderRecommendation raiderRecommendation = null;
		if (mps != null && extra != null && extra.getData() != null && extra.getData().getAbsId() != null) {
			String newsid = decode(extra.getData().getAbsId());
			String uuid = genUUID(newsid);
			raiderRecommendation = new RaiderRecommendation();
			raiderRecommendation.rType = LaunchType.TYPE_RAIDER;
			raiderRecommendation.uuid = uuid;
			raiderRecommendation.title = decode(mps.getTitle());
			raiderRecommendation.display = decode(mps.getDisplay());
			raiderRecommendation.mpsContent = decode(mps.getContent());
			raiderRecommendation.type = decode(extra.getType());
			raiderRecommendation.messageId = decode(newsid);
			raiderRecommendation.url = decode(extra.getUrl());
			raiderRecommendation.content = decode(extra.getContent());
			raiderRecommendation.time = decode(extra.getTime());
			raiderRecommendation.column = decode(extra.getC());
			raiderRecommendation.mark = decode(extra.getMark());
			String ch = ((extra.getCh() == null || extra.getCh().length() == 0) ? "abcd123456" : extra.getCh());
			raiderRecommendation.channelId = decode(ch);
			raiderRecommendation.data = extra.getData();
		}
		return raiderRecommendation;
	}

	public WithdrawRecommendation getWithdrawRecommendationFromPushData(Mps mps, Extra extra) {
		WithdrawRecommendation withdrawRecommendation = null;
		// Withdraw pushes are keyed by the extra's param instead of data, so they build even when
		// data is null; data is then stored as null.
		if (mps != null && extra != null && extra.getParam() != null) {
			String newsid = decode(extra.getParam());
			String uuid = genUUID(newsid);
			withdrawRecommendation = new WithdrawRecommendation();
			withdrawRecommendation.rType = LaunchType.TYPE_WITHDRAW;
			withdrawRecommendation.uuid = uuid;
			withdrawRecommendation.title = decode(mps.getTitle());
			withdrawRecommendation.display = decode(mps.getDisplay());
			withdrawRecommendation.mpsContent = decode(mps.getContent());
			withdrawRecommendation.type = decode(extra.getType());
			withdrawRecommendation.messageId = decode(newsid);
			withdrawRecommendation.url = decode(extra.getUrl());
			withdrawRecommendation.content = decode(extra.getContent());
			withdrawRecommendation.time = decode(extra.getTime());
			withdrawRecommendation.column = decode(extra.getC());
			withdrawRecommendation.mark = decode(extra.getMark());
			String ch = ((extra.getCh() == null || extra.getCh().length() == 0) ? "abcd123456" : extra.getCh());
			withdrawRecommendation.channelId = decode(ch);
			withdrawRecommendation.data = extra.getData();
		}
		return withdrawRecommendation;
	}

	public NotifRecommendation getNotifRecommendationFromPushData(Mps mps, Extra extra) {
		NotifRecommendation notifRecommendation = null;
		if (mps != null && extra != null && extra.getData() != null && extra.getData().getAbsId() != null) {
			String newsid = decode(extra.getData().getAbsId());
			String uuid = genUUID(newsid);
			notifRecommendation = new NotifRecommendation();
			// Notif is the last type dispatched by createRecommendationByPushData. Its uuid, like
			// the others except web, advances the shared counter.
			notifRecommendation.rType = LaunchType.TYPE_NOTIF;
			notifRecommendation.uuid = uuid;
			notifRecommendation.title = decode(mps.getTitle());
			notifRecommendation.display = decode(mps.getDisplay());
			notifRecommendation.mpsContent = decode(mps.getContent());
			notifRecommendation.type = decode(extra.getType());
			notifRecommendation.messageId = decode(newsid);
			notifRecommendation.url = decode(extra.getUrl());
			notifRecommendation.content = decode(extra.getContent());
			notifRecommendation.time = decode(extra.getTime());
			notifRecommendation.column = decode(extra.getC());
			notifRecommendation.mark = decode(extra.getMark());
			String ch = ((extra.getCh() == null || extra.getCh().length() == 0) ? "abcd123456" : extra.getCh());
			notifRecommendation.channelId = decode(ch);
			notifRecommendation.data = extra.getData();
		}
		return notifRecommendation;
	}

	/** on/off (1/0) */
	public boolean parseOnOrOff(String number) {
		boolean onOrOff = false;
		// Only "1" gives true. "0", null and any other text all give false, so the "0" branch
		// leaves the result unchanged.
		if (new String("1").equalsIgnoreCase(number)) {
			onOrOff = true;
		} else if (new String("0").equalsIgnoreCase(number)) {
			onOrOff = false;
		}
		return onOrOff;
	}

	/** on/off (boolean) */
	public String parseOnOrOff(boolean onOrOff) {
		// Inverse of parseOnOrOff(String) for the two values it maps: true gives "1", false gives
		// "0".
		String onOrOffString = onOrOff ? "1" : "0";
		return onOrOffString;
	}

	/** on/off (boolean) */
	public String parseOnOrOff(Boolean ... onOrOff) {
		StringBuilder sb = new StringBuilder();
		// Null entries are skipped instead of being written as "0", so later flags move left:
		// (true, null, false) gives "10", which is two characters long.
		for (Boolean b : onOrOff) {
			if (b != null) {
				// An exact boolean match is chosen over the varargs overload, so this calls the
				// single-value version, not itself.
				sb.append(parseOnOrOff(b.booleanValue()));
			}
		}
		return sb.toString();
	}

	// 000,001,...
	public String getDefaultSwitches() {
		// The length of this string sets how many switches decodeSwitches returns. As written it
		// is empty, so decodeSwitches returns a zero-length array for any non-empty input.
		String switches = new String();
		return switches;
	}

	public Boolean[] decodeSwitches(String encodeSwitch) {
		// Null or empty input gives null, not an empty array.
		if (null == encodeSwitch || encodeSwitch.length() == 0) {
			return null;
		}
		final String decodebyte = getDefaultSwitches();
		// The result length comes from the defaults, not from the input. Input characters past
		// that length are ignored, and shorter input is padded from the defaults' tail: defaults
		// "000" and input "1" become "100", giving true, false, false.
		int asize = decodebyte != null ? decodebyte.length() : 0;
		int bsize = encodeSwitch.length();
		// pad missing switches with the defaults
		if (bsize < asize) {
			encodeSwitch += decodebyte.substring(bsize, asize);
		}
		Boolean[] displays = new Boolean[asize];
		for (int i = 0; i < asize; i ++) {
			// Only '1' counts as on; '0' and any other character are off.
			if ('1' == encodeSwitch.charAt(i)) {
				displays[i] = true;
			} else {
				displays[i] = false;
			}
		}

		return displays;
	}

	/**
	 * prefix and id are shared by every genUUID call from all builders, and they are read and
	 * advanced only inside the synchronized nextID.
	 */
	private static String	prefix;
	private static long	id;

	/**
	 * Post-increment returns the current id and then advances it, so the first ID is the prefix
	 * plus "0". Being static and synchronized, it holds the class lock, so concurrent callers
	 * never get the same number.
	 */
	protected synchronized static String nextID() {
		return prefix + Long.toString(id ++);
	}

	/**
	 * Also synchronized on the class; the nested nextID call re-enters the same lock. It joins the
	 * next ID and the value with "-", so value "abc" gives the prefix plus "3-abc". A null value
	 * yields the text "null" after the dash.
	 */
	protected synchronized static String genUUID(final String value) {
		return nextID() + "-" + value;
	}

	protected static String decode(String value) {
		String decode = null;
		if (value != null) {
			try {
				// URLDecoder turns "+" into a space and %XX sequences into UTF-8 bytes, so
				// "a%20b+c" becomes "a b c". A malformed escape such as "%zz" throws, the
				// exception is swallowed, and null is returned, as for null input.
				decode = URLDecoder.decode(value, "UTF-8");
			} catch (Exception e) {
			}
		}
		return decode;
	}

	protected static String genMD5(String info) {
		String MD5 = "";
		// Null or empty input is returned as is: null gives null and "" gives "".
		if (info == null || info.length() == 0) {
			return info;
		}
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// Returns an empty string when MD5 is unavailable, so callers get "" instead of an
			// exception.
			return MD5;
		}

		// getBytes() uses the platform default charset, so URLs with non-ASCII characters hash
		// according to that charset.
		md5.update(info.getBytes());
		byte[] digest = md5.digest();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digest.length; i ++) {
			// Each byte is masked to 0..255 and written as two lowercase hex digits, with values
			// below 16 padded by a leading zero. Byte 0x0A gives "0a" and byte -1 gives "ff", so
			// the 16 bytes of an MD5 digest make a 32-character string.
			if ((digest[i] & 0xFF) < 0x10)
				sb.append("0");
			sb.append(Long.toString(digest[i] & 0xFF, 0x10));
		}
		MD5 = sb.toString();
		return MD5;
	}

}
