/*
 * Turns incoming push payloads into Recommendation objects and translates between type codes and
 * LaunchType or SwitchType values. On class load, a static block swaps the shared assistant
 * instance registered with RunningEnvironment for this subclass. parseType chooses a LaunchType
 * from an Extra, and createRecommendationByPushData then dispatches on it to one of the
 * get...FromPushData builders. Each builder copies Mps and Extra fields through decode into a new
 * recommendation, using one type-specific Extra field as the key for uuid and messageId. Each
 * builder returns null when its guard fails.
 */
package com.sina.sinaraider.push;

import android.text.TextUtils;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.push.LaunchType;
import com.sina.sinagame.push.PushAssistant;
import com.sina.sinagame.push.SwitchType;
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
import com.sina.sinagame.push.recommendations.VideoRecommendation;
import com.sina.sinagame.push.recommendations.WebRecommendation;
import com.sina.sinagame.push.recommendations.WithdrawRecommendation;

public class SinaRaiderPushAssistant extends PushAssistant {

    // Replace the base assistant registered by PushAssistant with this one
    static {
        // The old instance has to be removed while the inherited field still points at it; once
        // the field is reassigned, nothing here refers to the old object any more.
        RunningEnvironment.getInstance().removeManager(instance);
        instance = new SinaRaiderPushAssistant();
        RunningEnvironment.getInstance().addManager(instance);
    }

    @Override
    public LaunchType parseType(Extra extra) {

        // A null extra or a null type code gives null, so callers must cope with having no launch
        // type.
        if (extra != null && extra.getType() != null) {
            // TextUtils.isEmpty is true for both null and "". For example, type "3" with an empty
            // param yields TYPE_NOTIF rather than TYPE_GAME, so the type code only matters when a
            // param is present.
            if (TextUtils.isEmpty(extra.getParam())) {
                return LaunchType.TYPE_NOTIF;
            } else {
                return parseRtype(extra.getType());
            }

        }

        return null;

    }

    @Override
    public LaunchType parseRtype(String rtype) {

        // equalsIgnoreCase compares contents, so each fresh String behaves like a literal, and a
        // null rtype fails every test and falls through to null. For example, "4" gives
        // TYPE_RAIDER, while "5" or any unlisted code gives null.
        if (new String("0").equalsIgnoreCase(rtype))
            return LaunchType.TYPE_WEB;

        if (new String("1").equalsIgnoreCase(rtype))
            return LaunchType.TYPE_QUESTION;

        if (new String("2").equalsIgnoreCase(rtype))
            return LaunchType.TYPE_ANSWER;

        if (new String("3").equalsIgnoreCase(rtype))
            return LaunchType.TYPE_GAME;

        if (new String("4").equalsIgnoreCase(rtype))
            return LaunchType.TYPE_RAIDER;

        if (new String("6").equalsIgnoreCase(rtype))
            return LaunchType.TYPE_WITHDRAW;

        return null;

    }

    @Override
    public String parseRtype(LaunchType rType) {

        // This direction covers only TYPE_NEWS, TYPE_VIDEO and TYPE_GIFT, none of which the String
        // overload produces, so the two overloads are not inverses: TYPE_NEWS becomes "1" here,
        // but "1" parses as TYPE_QUESTION.
        if (LaunchType.TYPE_NEWS == rType)
            return new String("1");

        if (LaunchType.TYPE_VIDEO == rType)
            return new String("2");

        if (LaunchType.TYPE_GIFT == rType)
            return new String("3");

        // Any other type, including a null argument, gets the four-character text "null", not a
        // Java null, so a null check by the caller never catches it.
        return "null";
    }

    public String getSwitchType(SwitchType rType) {

        // Uses the same 1/2/3 numbering as the LaunchType overload, but for SwitchType; an
        // unlisted or null value likewise yields the text "null".
        if (SwitchType.TYPE_NEWS == rType)
            return new String("1");

        if (SwitchType.TYPE_VIDEO == rType)
            return new String("2");

        if (SwitchType.TYPE_GIFT == rType)
            return new String("3");

        return "null";
    }

    @Override
    public String getDefaultSwitches() {

        // The same constant string is returned on every call; nothing in this class builds it from
        // getSwitchType codes or checks it against them.
        return "11001";
    }

    @Override
    public Recommendation createRecommendationByPushData(LaunchType rType, Mps mps, Extra extra) {

        Recommendation recommendation = null;

        // Both inputs are required; if either is missing, the result is null and rType is never
        // examined.
        if (mps != null && extra != null) {
            // Every LaunchType that parseType can return has a branch here. TYPE_NEWS, TYPE_VIDEO
            // and TYPE_GIFT have none, so this dispatcher returns null for them, and their
            // builders must be called directly.
            if (LaunchType.TYPE_GAME == rType) {
                recommendation = this.getGameRecommendationFromPushData(mps, extra);
            } else if (LaunchType.TYPE_ANSWER == rType) {
                recommendation = this.getAnswerRecommendationFromPushData(mps, extra);
            } else if (LaunchType.TYPE_QUESTION == rType) {
                recommendation = this.getQuestionRecommendationFromPushData(mps, extra);
            } else if (LaunchType.TYPE_RAIDER == rType) {
                recommendation = this.getRaiderRecommendationFromPushData(mps, extra);
            } else if (LaunchType.TYPE_WEB == rType) {
                recommendation = this.getWebRecommendationFromPushData(mps, extra);
            } else if (LaunchType.TYPE_NOTIF == rType) {
                recommendation = this.getNotifRecommendationFromPushData(mps, extra);
            } else if (LaunchType.TYPE_WITHDRAW == rType) {
                recommendation = this.getWithdrawRecommendationFromPushData(mps, extra);
            }
        }

        return recommendation;

    }

    @Override
    public NewsRecommendation getNewsRecommendationFromPushData(Mps mps, Extra extra) {

        NewsRecommendation recommendation = null;

        // Requires a news id; the decoded id is the single source for both the uuid and messageId.
        if (mps != null && extra != null && extra.getNewsid() != null) {
            String des = extra.getNewsid();
            des = decode(des);

            // genUUID is given the decoded id, not the raw one, so the uuid depends on the text
            // after decoding.
            String uuid = genUUID(des);
            recommendation = new NewsRecommendation();
            recommendation.rType = LaunchType.TYPE_NEWS;

            recommendation.uuid = uuid;
            recommendation.title = decode(mps.getTitle());
            recommendation.display = decode(mps.getDisplay());
            recommendation.mpsContent = decode(mps.getContent());

            recommendation.type = decode(extra.getType());
            // des already holds decoded text, so messageId is the news id passed through decode
            // twice.
            recommendation.messageId = decode(des);
            recommendation.url = decode(extra.getUrl());
            recommendation.content = decode(extra.getContent());

            recommendation.time = decode(extra.getTime());

            recommendation.column = decode(extra.getC());
            recommendation.mark = decode(extra.getMark());

            // When ch is null or empty, channelId falls back to the decoded fixed literal, so this
            // field is filled even when the push omits a channel.
            recommendation.channelId = (extra.getCh() == null || extra.getCh().length() == 0) ? decode("abcd123456") : decode(extra.getCh());

            // data is stored as the object getData() returns; unlike the string fields, it does
            // not pass through decode.
            recommendation.data = extra.getData();
        }

        return recommendation;

    }

    @Override
    public WebRecommendation getWebRecommendationFromPushData(Mps mps, Extra extra) {

        WebRecommendation recommendation = null;

        // Keyed on param, the same field parseType tests for emptiness. Through the dispatcher,
        // param is therefore never empty here, but a direct caller can pass "" and still get past
        // this null-only check.
        if (mps != null && extra != null && extra.getParam() != null) {
            String des = extra.getParam();
            des = decode(des);

            String uuid = genUUID(des);
            recommendation = new WebRecommendation();
            recommendation.rType = LaunchType.TYPE_WEB;

            recommendation.uuid = uuid;
            recommendation.title = decode(mps.getTitle());
            recommendation.display = decode(mps.getDisplay());
            recommendation.mpsContent = decode(mps.getContent());

            recommendation.type = decode(extra.getType());
            // As in the news builder, messageId is decode applied to the already decoded param.
            recommendation.messageId = decode(des);
            recommendation.url = decode(extra.getUrl());
            recommendation.content = decode(extra.getContent());

            recommendation.time = decode(extra.getTime());

            recommendation.column = decode(extra.getC());
            recommendation.mark = decode(extra.getMark());

            // Uses the same fallback as the other builders: an absent or empty ch yields the
            // decoded fixed literal.
            recommendation.channelId = (extra.getCh() == null || extra.getCh().length() == 0) ? decode("abcd123456") : decode(extra.getCh());

            recommendation.data = extra.getData();
        }

        return recommendation;

    }

    @Override
    public VideoRecommendation getVideoRecommendationFromPushData(Mps mps, Extra extra) {

        VideoRecommendation recommendation = null;

        // The key is the tvid inside the data payload; getData() is checked first so that
        // getTvid() is never called on null.
        if (mps != null && extra != null && extra.getData() != null && extra.getData().getTvid() != null) {
            String des = extra.getData().getTvid();
            des = decode(des);

            String uuid = genUUID(des);
            recommendation = new VideoRecommendation();
            recommendation.rType = LaunchType.TYPE_VIDEO;

            recommendation.uuid = uuid;
            recommendation.title = decode(mps.getTitle());
            recommendation.display = decode(mps.getDisplay());
            recommendation.mpsContent = decode(mps.getContent());

            recommendation.type = decode(extra.getType());
            // messageId and uuid both derive from the tvid, not from param, so two video pushes
            // with the same tvid share a uuid.
            recommendation.messageId = decode(des);
            recommendation.url = decode(extra.getUrl());
            recommendation.content = decode(extra.getContent());

            recommendation.time = decode(extra.getTime());

            recommendation.column = decode(extra.getC());
            recommendation.mark = decode(extra.getMark());

            recommendation.channelId = (extra.getCh() == null || extra.getCh().length() == 0) ? decode("abcd123456") : decode(extra.getCh());

            // The same data object that supplied the tvid is also stored, undecoded, on the
            // recommendation.
            recommendation.data = extra.getData();
        }

        return recommendation;

    }

    @Override
    public GiftRecommendation getGiftRecommendationFromPushData(Mps mps, Extra extra) {

        GiftRecommendation recommendation = null;

        // Mirrors the video builder, but the key is the gift id from the data payload; the null
        // checks run in order so getGiftId() is reached only when data exists.
        if (mps != null && extra != null && extra.getData() != null && extra.getData().getGiftId() != null) {
            String des = extra.getData().getGiftId();
            des = decode(des);

            String uuid = genUUID(des);
            recommendation = new GiftRecommendation();
            recommendation.rType = LaunchType.TYPE_GIFT;

            recommendation.uuid = uuid;
            recommendation.title = decode(mps.getTitle());
            recommendation.display = decode(mps.getDisplay());
            recommendation.mpsContent = decode(mps.getContent());

            recommendation.type = decode(extra.getType());
            // messageId is the gift id after two passes through decode, matching how the other
            // builders treat their key.
            recommendation.messageId = decode(des);
            recommendation.url = decode(extra.getUrl());
            recommendation.content = decode(extra.getContent());

            recommendation.time = decode(extra.getTime());

            recommendation.column = decode(extra.getC());
            recommendation.mark = decode(extra.getMark());

            recommendation.channelId = (extra.getCh() == null || extra.getCh().length() == 0) ? decode("abcd123456") : decode(extra.getCh());

            recommendation.data = extra.getData();
        }

        return recommendation;

    }

    @Override
    public GameRecommendation getGameRecommendationFromPushData(Mps mps, Extra extra) {

        GameRecommendation recommendation = null;

        // Same shape as the web builder, keyed on param; only the class created and the rType
        // differ. parseType reaches this for type code "3".
        if (mps != null && extra != null && extra.getParam() != null) {
            String des = extra.getParam();
            des = decode(des);

            String uuid = genUUID(des);
            recommendation = new GameRecommendation();
            recommendation.rType = LaunchType.TYPE_GAME;

            recommendation.uuid = uuid;
            recommendation.title = decode(mps.getTitle());
            recommendation.display = decode(mps.getDisplay());
            recommendation.mpsContent = decode(mps.getContent());

            recommendation.type = decode(extra.getType());
            // With param "42", for example, des is decode("42"), uuid is genUUID of that, and
            // messageId is decode of it again.
            recommendation.messageId = decode(des);
            recommendation.url = decode(extra.getUrl());
            recommendation.content = decode(extra.getContent());

            recommendation.time = decode(extra.getTime());

            recommendation.column = decode(extra.getC());
            recommendation.mark = decode(extra.getMark());

            recommendation.channelId = (extra.getCh() == null || extra.getCh().length() == 0) ? decode("abcd123456") : decode(extra.getCh());

            recommendation.data = extra.getData();
        }

        return recommendation;

    }

    @Override
    public QuestionRecommendation getQuestionRecommendationFromPushData(Mps mps, Extra extra) {

        QuestionRecommendation recommendation = null;

        // Keyed on param, like the web and game builders; parseType reaches this for type code "1"
        // when param is non-empty.
        if (mps != null && extra != null && extra.getParam() != null) {
            String des = extra.getParam();
            des = decode(des);

            String uuid = genUUID(des);
            recommendation = new QuestionRecommendation();
            recommendation.rType = LaunchType.TYPE_QUESTION;

            recommendation.uuid = uuid;
            recommendation.title = decode(mps.getTitle());
            recommendation.display = decode(mps.getDisplay());
            recommendation.mpsContent = decode(mps.getContent());

            recommendation.type = decode(extra.getType());
            // messageId comes from param, not from a question-specific field, so it matches
            // whatever param the push carried.
            recommendation.messageId = decode(des);
            recommendation.url = decode(extra.getUrl());
            recommendation.content = decode(extra.getContent());

            recommendation.time = decode(extra.getTime());

            recommendation.column = decode(extra.getC());
            recommendation.mark = decode(extra.getMark());

            recommendation.channelId = (extra.getCh() == null || extra.getCh().length() == 0) ? decode("abcd123456") : decode(extra.getCh());

            recommendation.data = extra.getData();
        }

        return recommendation;

    }

    @Override
    public AnswerRecommendation getAnswerRecommendationFromPushData(Mps mps, Extra extra) {

        AnswerRecommendation recommendation = null;

        // Keyed on param; parseType reaches this for type code "2" when param is non-empty.
        if (mps != null && extra != null && extra.getParam() != null) {
            String des = extra.getParam();
            des = decode(des);

            String uuid = genUUID(des);
            recommendation = new AnswerRecommendation();
            recommendation.rType = LaunchType.TYPE_ANSWER;

            recommendation.uuid = uuid;
            recommendation.title = decode(mps.getTitle());
            recommendation.display = decode(mps.getDisplay());
            recommendation.mpsContent = decode(mps.getContent());

            recommendation.type = decode(extra.getType());
            // Same double decode of the key as the other param-keyed builders.
            recommendation.messageId = decode(des);
            recommendation.url = decode(extra.getUrl());
            recommendation.content = decode(extra.getContent());

            recommendation.time = decode(extra.getTime());

            recommendation.column = decode(extra.getC());
            recommendation.mark = decode(extra.getMark());

            recommendation.channelId = (extra.getCh() == null || extra.getCh().length() == 0) ? decode("abcd123456") : decode(extra.getCh());

            recommendation.data = extra.getData();
        }

        return recommendation;

    }

    @Override
    public RaiderRecommendation getRaiderRecommendationFromPushData(Mps mps, Extra extra) {

        RaiderRecommendation recommendation = null;

        // Keyed on param; parseType reaches this for type code "4" when param is non-empty.
        if (mps != null && extra != null && extra.getParam() != null) {
            String des = extra.getParam();
            des = decode(des);

            String uuid = genUUID(des);
            recommendation = new RaiderRecommendation();
            recommendation.rType = LaunchType.TYPE_RAIDER;

            recommendation.uuid = uuid;
            recommendation.title = decode(mps.getTitle());
            recommendation.display = decode(mps.getDisplay());
            recommendation.mpsContent = decode(mps.getContent());

            recommendation.type = decode(extra.getType());
            // messageId and uuid both come from the decoded param, so raider pushes sharing a
            // param get the same uuid.
            recommendation.messageId = decode(des);
            recommendation.url = decode(extra.getUrl());
            recommendation.content = decode(extra.getContent());

            recommendation.time = decode(extra.getTime());

            recommendation.column = decode(extra.getC());
            recommendation.mark = decode(extra.getMark());

            recommendation.channelId = (extra.getCh() == null || extra.getCh().length() == 0) ? decode("abcd123456") : decode(extra.getCh());

            recommendation.data = extra.getData();
        }

        return recommendation;

    }

    @Override
    public NotifRecommendation getNotifRecommendationFromPushData(Mps mps, Extra extra) {

        NotifRecommendation recommendation = null;

        // Only mps and extra are checked. The key comes from mark, which may be null and is passed
        // to decode and genUUID as is. Pushes land here when parseType sees an empty param, so
        // mark rather than param identifies them.
        if (mps != null && extra != null) {
            String des = extra.getMark();
            des = decode(des);

            String uuid = genUUID(des);
            recommendation = new NotifRecommendation();
            recommendation.rType = LaunchType.TYPE_NOTIF;

            recommendation.uuid = uuid;
            recommendation.title = decode(mps.getTitle());
            recommendation.display = decode(mps.getDisplay());
            recommendation.mpsContent = decode(mps.getContent());

            recommendation.type = decode(extra.getType());
            // messageId is mark decoded twice, while mark below is decoded once, so the two fields
            // come from one source with different decode counts.
            recommendation.messageId = decode(des);
            recommendation.url = decode(extra.getUrl());
            recommendation.content = decode(extra.getContent());

            recommendation.time = decode(extra.getTime());

            recommendation.column = decode(extra.getC());
            recommendation.mark = decode(extra.getMark());

            // The channel fallback still applies, so a notification without ch gets the decoded
            // fixed literal as its channelId.
            recommendation.channelId = (extra.getCh() == null || extra.getCh().length() == 0) ? decode("abcd123456") : decode(extra.getCh());

            recommendation.data = extra.getData();
        }

        return recommendation;

    }

    @Override
    public WithdrawRecommendation getWithdrawRecommendationFromPushData(Mps mps, Extra extra) {

        WithdrawRecommendation recommendation = null;

        // Keyed on param; parseType reaches this for type code "6", the only code it maps to
        // TYPE_WITHDRAW.
        if (mps != null && extra != null && extra.getParam() != null) {
            String des = extra.getParam();
            des = decode(des);

            String uuid = genUUID(des);
            recommendation = new WithdrawRecommendation();
            recommendation.rType = LaunchType.TYPE_WITHDRAW;

            recommendation.uuid = uuid;
            recommendation.title = decode(mps.getTitle());
            recommendation.display = decode(mps.getDisplay());
            recommendation.mpsContent = decode(mps.getContent());

            recommendation.type = decode(extra.getType());
            // messageId follows the same rule as the other param-keyed builders: the decoded param
            // passed through decode once more.
            recommendation.messageId = decode(des);
            recommendation.url = decode(extra.getUrl());
            recommendation.content = decode(extra.getContent());

            recommendation.time = decode(extra.getTime());

            recommendation.column = decode(extra.getC());
            recommendation.mark = decode(extra.getMark());

            recommendation.channelId = (extra.getCh() == null || extra.getCh().length() == 0) ? decode("abcd123456") : decode(extra.getCh());

            // As in every builder, data is attached as the Extra's own payload object, not a
            // decoded copy.
            recommendation.data = extra.getData();
        }

        return recommendation;

    }
}
