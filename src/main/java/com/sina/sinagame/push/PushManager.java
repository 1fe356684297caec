/*
 * Connects the app to an SPNS push service and turns incoming push packets into notifications. A
 * single eagerly built instance is registered with RunningEnvironment, whose lifecycle callbacks
 * lead to startPushService; that method initializes and starts PushSystemMethod once and records
 * the device aid through updateAid. Each packet is parsed from JSON into a Message, converted on
 * the UI thread into a Recommendation, and handed to the notification provider keyed by its rtype;
 * StateChangeListeners are told about service start and stop, aid changes and received data.
 * Several protected hooks have empty or log-only bodies and can be overridden.
 */
package com.sina.sinagame.push;

import com.android.overlay.OnInitializedListener;
import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.ConnectionType;
import com.android.overlay.connection.OnConnectedListener;
import com.android.overlay.utils.LogUtils;
import com.android.overlay.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sina.push.spns.PushSystemMethod;
import com.sina.push.spns.SpnsClientHelper;
import com.sina.push.spns.service.SinaSpnsMsgService;
import com.sina.push.spns.util.Constants;
import com.sina.push.spns.util.Logger;
import com.sina.sinagame.push.entity.Extra;
import com.sina.sinagame.push.entity.Message;
import com.sina.sinagame.push.entity.Mps;
import com.sina.sinagame.push.providers.AnswerNotificationProvider;
import com.sina.sinagame.push.providers.BaseRoyalNotificationProvider;
import com.sina.sinagame.push.providers.GameNotificationProvider;
import com.sina.sinagame.push.providers.GiftNotificationProvider;
import com.sina.sinagame.push.providers.NewsNotificationProvider;
import com.sina.sinagame.push.providers.NotifNotificationProvider;
import com.sina.sinagame.push.providers.QuestionNotificationProvider;
import com.sina.sinagame.push.providers.RaiderNotificationProvider;
import com.sina.sinagame.push.providers.TopicNotificationProvider;
import com.sina.sinagame.push.providers.VideoNotificationProvider;
import com.sina.sinagame.push.providers.WebNotificationProvider;
import com.sina.sinagame.push.providers.WithdrawNotificationProvider;
import com.sina.sinagame.push.recommendations.Recommendation;
import com.sina.sinagame.push.support.NotificationManager;
import com.sina.sinagame.push.support.OnClearNotificationsListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Implements the environment callbacks (load, initialize, connect), the SPNS message listener and
 * the notification-clear listener; each has a matching override below.
 */
public class PushManager implements OnInitializedListener, OnLoadListener, OnConnectedListener,
        SinaSpnsMsgService.SinaSpnsMsgListener, OnClearNotificationsListener, Serializable {

    /**
     * Listeners are fired by the public on* broadcast methods below; onPushStatusChanged receives
     * a boolean already parsed from the switch string.
     */
    public static interface StateChangeListener {
        public void onStartPushService();

        public void onStopPushService();

        public void onAidChanged(String newAid);

        public void onPushDataReceived(Mps mps, Extra e);

        public void onPushStatusChanged(SwitchType type, boolean open);
    }

    /**
     * Each callback receives a request id, the URL and the response body.
     */
    public static interface ConnectionListener {

        void onSuccess(String requestId, String url, String response);

        void onFailure(String requestId, String url, String response);
    }

    /**
     * Built when the class loads, so the static block can register it before getInstance is first
     * used. The constructor is public, but only this instance is registered with
     * RunningEnvironment.
     */
    protected static PushManager instance = new PushManager();

    static {
        RunningEnvironment.getInstance().addManager(instance);
    }

    public static String pushCommonUrl = "http://api.example/pushApi.php";

    public static PushManager getInstance() {
        return instance;
    }

    protected final String sendToken = "sendToken";

    protected final String updatePushState = "updatePushState";

    protected LinkedList<Recommendation> notifies = new LinkedList<Recommendation>();

    protected ConnectionListener listener;

    public PushManager() {
        // The push client id is the app id on the push server; it goes on the wire as 2 bytes. The
        // system property sinapush.client.id gives it.
        clientId = System.getProperty("sinapush.client.id", "YOUR_PUSH_CLIENT_ID");
        // The providers field has no initializer, so it is still null when the constructor body
        // runs and the map is created here. Each put is guarded, so an entry already present is
        // kept. Keys are LaunchType names such as "TYPE_NEWS", which getNotificationProvider
        // matches ignoring case.
        if (providers == null) {
            providers = new HashMap<String, BaseRoyalNotificationProvider<Recommendation>>();
        }
        if (providers.get(LaunchType.TYPE_NEWS.name()) == null) {
            providers.put(LaunchType.TYPE_NEWS.name(), new NewsNotificationProvider<Recommendation>());
        }
        if (providers.get(LaunchType.TYPE_WEB.name()) == null) {
            providers.put(LaunchType.TYPE_WEB.name(), new WebNotificationProvider<Recommendation>());
        }
        if (providers.get(LaunchType.TYPE_VIDEO.name()) == null) {
            providers.put(LaunchType.TYPE_VIDEO.name(), new VideoNotificationProvider<Recommendation>());
        }
        if (providers.get(LaunchType.TYPE_GIFT.name()) == null) {
            providers.put(LaunchType.TYPE_GIFT.name(), new GiftNotificationProvider<Recommendation>());
        }
        if (providers.get(LaunchType.TYPE_GAME.name()) == null) {
            providers.put(LaunchType.TYPE_GAME.name(), new GameNotificationProvider<Recommendation>());
        }
        if (providers.get(LaunchType.TYPE_TOPIC.name()) == null) {
            providers.put(LaunchType.TYPE_TOPIC.name(), new TopicNotificationProvider<Recommendation>());
        }
        if (providers.get(LaunchType.TYPE_QUESTION.name()) == null) {
            providers.put(LaunchType.TYPE_QUESTION.name(), new QuestionNotificationProvider<Recommendation>());
        }
        if (providers.get(LaunchType.TYPE_ANSWER.name()) == null) {
            providers.put(LaunchType.TYPE_ANSWER.name(), new AnswerNotificationProvider<Recommendation>());
        }
        if (providers.get(LaunchType.TYPE_RAIDER.name()) == null) {
            providers.put(LaunchType.TYPE_RAIDER.name(), new RaiderNotificationProvider<Recommendation>());
        }
        if (providers.get(LaunchType.TYPE_WITHDRAW.name()) == null) {
            providers.put(LaunchType.TYPE_WITHDRAW.name(), new WithdrawNotificationProvider<Recommendation>());
        }
        if (providers.get(LaunchType.TYPE_NOTIF.name()) == null) {
            providers.put(LaunchType.TYPE_NOTIF.name(), new NotifNotificationProvider<Recommendation>());
        }

        // Registers every provider with the NotificationManager singleton; the same objects stay
        // in the map and are looked up later by rtype name.
        for (BaseRoyalNotificationProvider<Recommendation> provider : providers.values()) {
            NotificationManager.getInstance().registerNotificationProvider(provider);
        }
    }

    /**
     * Holds a single listener; each call replaces the previous one, and passing null clears it.
     */
    public void setConnectionListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Guards startPushService and stopPushService, so SPNS is started only once until a stop
     * resets the flag.
     */
    protected boolean mPushServiceOn = false;

    /**
     * A copy-on-write set lets the broadcast loops iterate a snapshot, so a listener may add or
     * remove listeners during a callback without a ConcurrentModificationException; adding the
     * same listener twice has no effect.
     */
    protected Set<StateChangeListener> feedbackListeners = new CopyOnWriteArraySet<PushManager.StateChangeListener>();

    /**
     * Null listeners are ignored.
     */
    public void addStateChangeListener(StateChangeListener l) {
        if (l != null) {
            feedbackListeners.add(l);
        }
    }

    public void removeStateChangeListener(StateChangeListener l) {
        if (l != null) {
            feedbackListeners.remove(l);
        }
    }

    @Override
    public void onLoad() {
        // onLoaded is posted to the UI thread and always receives a new empty list.
        RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onLoaded(new LinkedList<Recommendation>());
            }
        });
    }

    protected void onLoaded(LinkedList<Recommendation> list) {

    }

    @Override
    public void onInitialized() {
        LogUtils.d("PUSHLOG", "PushManager onInitialize");
        initialize();
    }

    public void initialize() {
        startPushService();
    }

    protected PushSystemMethod mPushMethod;

    protected String clientId = "xxxx";

    /**
     * Final so subclasses cannot skip it. The message listener and PushSystemMethod are set up on
     * every call, even when the service already runs; only start is guarded. Service names come
     * from the package name, so for package "com.x.app" they are "com.x.app.push_service" and
     * "com.x.app.msg_service".
     */
    public final void startPushService() {

        SpnsClientHelper.getInstance().setSpnsMsgListener(this);

        mPushMethod = PushSystemMethod.getInstance(RunningEnvironment.getInstance().getApplicationContext());
        String packageName = RunningEnvironment.getInstance().getApplicationContext().getPackageName();
        mPushMethod.initialize(clientId, packageName, "pushdemo_android_ua", packageName + ".push_service",
                packageName + ".msg_service",
                Constants.WM, Constants.FROM);
        if (!mPushServiceOn && mPushMethod != null) {
            LogUtils.d("PUSHLOG", "****************Start SPNS service");
            mPushMethod.start();

            // The aid read right after start may be empty; updateAid then ignores it, and a later
            // aid arrives through onNewAid.
            String aid = mPushMethod.getAid();
            LogUtils.d("PUSHLOG", "****************mPushMethod.start[" + aid + "]");
            updateAid(aid);

            // start listening to the spns service;
            mPushServiceOn = true;
            // Listeners are notified after the flag is set, so they see isPushServiceOn return
            // true.
            onStartPushService();
        } else if (mPushServiceOn) {

            LogUtils.d("PUSHLOG",
                    "****************SPNS service already started " + (appid == null ? "" : "[Aid:" + appid + "]"));
        }
    }

    /**
     * Only a running service is stopped; resetting the flag lets the next startPushService call
     * start it again.
     */
    public void stopPushService() {
        if (mPushServiceOn && mPushMethod != null) {
            Logger.debug("Stop SPNS service");
            mPushMethod.stop();
            mPushServiceOn = false;
            onStopPushService();
        }
    }

    public boolean isPushServiceOn() {
        return mPushServiceOn;
    }

    /**
     * The three manual methods delegate to the protected hooks so that subclasses can supply the
     * behaviour.
     */
    public void manualSetPushSwitches(String notify) {
        setPushSwitch(notify);
    }

    public void manualSetPushEnable(SwitchType type) {
        setPushEnable(type);
    }

    public void manualSetPushDisable(SwitchType type) {
        setPushDisable(type);
    }

    protected void setPushSwitch(String notify) {

    }

    protected void setPushEnable(SwitchType type) {
        // Nothing happens while appid is null or empty, that is, before any aid has been recorded.
        if (appid != null && appid.length() != 0) {
            setPushEnable(type, appid);
        }

    }

    protected void setPushDisable(SwitchType type) {
        if (appid != null && appid.length() != 0) {
            setPushDisable(type, appid);
        }

    }

    /**
     * Called by updateAid when the first aid is recorded and by onConnected.
     */
    protected void requestPermission(String aid) {

    }

    protected void setPushEnable(SwitchType type, String aid) {
        LogUtils.d("PUSHLOG", "onEnablePush[" + aid + "]");
    }

    protected void setPushDisable(SwitchType type, String aid) {
        LogUtils.d("PUSHLOG", "onDisablePush[" + aid + "]");
    }

    /**
     * Called by updateAid when the aid differs from the recorded one; it re-enables the news
     * switch for the new aid through the two-argument setPushEnable.
     */
    protected void updateWhenSpnRefresh(String aid) {
        setPushEnable(SwitchType.TYPE_NEWS, aid);
    }

    protected String appid;

    /**
     * Callers must pass a non-null aid, which updateAid ensures. Comparison ignores case: with
     * appid "ABC", an aid of "abc" changes nothing and onAidChanged is not fired. While appid is
     * null, equalsIgnoreCase returns false, so the aid is stored.
     */
    protected void setAid(String aid) {
        LogUtils.d("PUSHLOG", "setAid[" + aid + "]");

        if (aid.equalsIgnoreCase(appid)) {
            LogUtils.d("PUSHLOG", "aid not update");
        } else {
            appid = aid;
            LogUtils.d("PUSHLOG", "aid updated!");
            onAidChanged(appid);
        }
    }

    @Override
    public final void onNewAid(String aid) {
        LogUtils.d("PUSHLOG", "****************onNewAid[" + aid + "]");
        updateAid(aid);
    }

    @Override
    public final void onNewPacket(String packet) {
        // Parsing failures yield null and the packet is dropped. Provider dispatch is posted to
        // the UI thread, while listeners are notified on the calling thread, so a listener may run
        // before the notification is added.
        LogUtils.d("PUSHLOG", "****************onNewPacket[" + packet + "]");
        final Message message = parsePushDate(packet);
        if (message != null) {
            onNewPushData(message.getMps(), message.getExtra());
            onPushDataReceived(message.getMps(), message.getExtra());
        }
    }

    protected void onNewPushData(final Mps mps, final Extra extra) {

        RunningEnvironment.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Each step returns silently on null: extra, parsed type, created recommendation,
                // its rtype, and the provider. The provider is chosen by the recommendation's
                // rtype, not by the type parsed from extra.
                if (extra != null) {
                    LaunchType type = PushAssistant.getInstance().parseType(extra);

                    if (type != null) {
                        Recommendation rec = PushAssistant.getInstance().createRecommendationByPushData(type, mps,
                                extra);
                        if (rec != null && rec.getRtype() != null) {
                            LaunchType rtype = rec.getRtype();
                            BaseRoyalNotificationProvider<Recommendation> provider = getNotificationProvider(rtype
                                    .name());
                            if (provider != null) {
                                provider.add(rec, null);
                            }
                        }
                    }
                }
            }
        });
    }

    protected Map<String, BaseRoyalNotificationProvider<Recommendation>> providers;

    /**
     * A linear scan that ignores case, so "type_news" finds the "TYPE_NEWS" provider; a null or
     * empty type returns null without scanning.
     */
    public BaseRoyalNotificationProvider<Recommendation> getNotificationProvider(String type) {
        if (type == null || type.length() == 0) {
            return null;
        }
        for (Map.Entry<String, BaseRoyalNotificationProvider<Recommendation>> p : providers.entrySet()) {
            if (type.equalsIgnoreCase(p.getKey())) {
                return p.getValue();
            }
        }
        return null;
    }

    /**
     * Returns null when no provider matches the type; otherwise the provider's lookup result for
     * the id.
     */
    public Recommendation getRecommendation(String type, String id) {
        BaseRoyalNotificationProvider<Recommendation> p = getNotificationProvider(type);
        return p == null ? null : p.get(id);
    }

    public void removeRecommendation(String id) {
        // The id is parsed as an int notification id; for a non-numeric id such as "abc" the
        // exception is printed, i stays 0 and cancel(0) is still called.
        int i = 0;
        try {
            i = Integer.valueOf(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NotificationManager.getInstance().cancel(i);

    }

    public void removeRecommendation(String group, String id, String tag) {
        // Uses the same id-to-int conversion and cancel call as the single-argument overload.
        int i = 0;
        try {
            i = Integer.valueOf(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NotificationManager.getInstance().cancel(i);

    }

    /**
     * Removal goes through the provider keyed by the recommendation's rtype; null input or an
     * unmatched type does nothing.
     */
    public void removeRecommendation(Recommendation r) {
        if (r != null && r.getRtype() != null) {
            BaseRoyalNotificationProvider<Recommendation> p = getNotificationProvider(r.getRtype().name());
            if (p != null) {
                p.remove(r);
            }
        }
    }

    private final void updateAid(String aid) {
        // Null or empty aids are ignored.
        if (aid == null || aid.length() == 0) {
            return;
        }
        // Hooks run before setAid, so they receive the new aid while appid still holds the old
        // one. If the aid equals appid ignoring case, neither hook runs.
        if (appid == null || appid.length() == 0) {
            // 第一次赋值
            LogUtils.d("PUSHLOG", "****************updateAid - > requestPermission");
            requestPermission(aid);
        } else if (!aid.equalsIgnoreCase(appid)) {
            // aid 更换时重新设置相关信息
            LogUtils.d("PUSHLOG", "****************updateAid - > updateWhenSpnRefresh");
            updateWhenSpnRefresh(aid);
        }
        setAid(aid);
    }

    /**
     * Picked once per class load, so ids from different processes or runs differ by prefix.
     */
    private static String prefix = StringUtils.randomString(5) + "-";
    private static long id = 0;

    /**
     * Synchronized on the class so the counter never hands out the same number twice; with prefix
     * "abcde-", calls yield "abcde-0", then "abcde-1", and a following genUUID("x") yields
     * "abcde-2-x".
     */
    protected static synchronized String nextID() {
        return prefix + Long.toString(id++);
    }

    protected static synchronized String genUUID(String suffix) {
        return nextID() + "-" + suffix;
    }

    // --- some callbacks for subclass -- .---

    public void onStartPushService() {
        for (StateChangeListener listener : feedbackListeners) {
            listener.onStartPushService();
        }
    }

    public void onStopPushService() {
        for (StateChangeListener listener : feedbackListeners) {
            listener.onStopPushService();
        }
    }

    public void onAidChanged(String newAid) {
        for (StateChangeListener listener : feedbackListeners) {
            listener.onAidChanged(newAid);
        }
    }

    /**
     * Fired from onNewPacket on the thread that delivered the packet.
     */
    private void onPushDataReceived(Mps mps, Extra ext) {
        for (StateChangeListener listener : feedbackListeners) {
            listener.onPushDataReceived(mps, ext);
        }
    }

    protected void onRequestPermissionSuccess() {

    }

    protected void onPushStatusChanged(SwitchType type, String sw) {
        // The switch string is turned into a boolean by PushAssistant before listeners are called.
        boolean statusOn = PushAssistant.getInstance().parseOnOrOff(sw);
        for (StateChangeListener listener : feedbackListeners) {
            listener.onPushStatusChanged(type, statusOn);
        }
    }

    protected boolean allowToInitialize = false;

    public void initializeDelay() {
        allowToInitialize = true;
    }

    // -- Util --

    private Message parsePushDate(String response) {

        // Input is trimmed first, so whitespace-only packets return null; a JsonSyntaxException
        // also returns null, while other exceptions propagate to onNewPacket.
        if (response != null) {
            response = response.trim();
            if (response.length() > 0) {
                try {
                    Message paser = new Gson().fromJson(response, Message.class);
                    return paser;
                } catch (JsonSyntaxException e) {
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public void clearNotifications() {


    }

    @Override
    public void onConnected(ConnectionType connectionType) {
        // Passes appid as it stands, which is still null if no aid has been recorded yet.
        requestPermission(appid);
    }
}
