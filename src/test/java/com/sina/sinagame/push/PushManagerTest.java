/*
 * Runs the real push client end to end in Robolectric against a PushServer that each test talks to
 * over a local socket. System properties point the client's connect host, port and pull URL at
 * that server. Before each test the push library's singletons are reset and Wi-Fi is set as the
 * active network. pumpUntil then drives the main looper and turns every started-service intent
 * into a real SinaPushService or SinaSpnsMsgService through deliver. pushAndNotify makes the
 * server push a JSON message and waits for the single resulting notification, whose tap intent the
 * tests fire or read. Listener collects the messages the app handles itself into received.
 */
package com.sina.sinagame.push;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.sina.push.spns.service.SinaPushService;
import com.sina.push.spns.service.SinaSpnsMsgService;
import com.sina.sinagame.push.entity.Extra;
import com.sina.sinagame.push.entity.Mps;
import com.sina.sinaraider.activity.QaData;
import com.sina.sinaraider.activity.QuestionDetailActivity;
import com.sina.sinaraider.activity.WebDetailActivity;
import com.sina.sinaraider.support.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.push.PushServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push client in the running app, against the push stand-in on 127.0.0.1: the app's start
 * starts push, the client goes through handshake, connect, auth and login, and the stand-in's
 * messages come out as notifications whose taps open their screens on the pushed item.
 */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    /**
     * Intent actions deliver uses to tell which service a start request is for. Any other action
     * is ignored.
     */
    private static final String PUSH_SERVICE = "com.sina.sinaraider.push_service";
    private static final String MSG_SERVICE = "com.sina.sinaraider.msg_service";

    /**
     * Shared by every test in the class: started once before the first test and stopped after the
     * last.
     */
    private static PushServer server;

    /**
     * The ServiceController fields stay null until deliver first sees a start intent for their
     * service.
     */
    private Application app;
    private ServiceController<SinaPushService> pushService;
    private ServiceController<SinaSpnsMsgService> msgService;
    /**
     * Filled only by Listener.onPushDataReceived, so it stays empty for messages the push service
     * displays itself.
     */
    private final List<Mps> received = new ArrayList<Mps>();

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Port 0 lets the server take any free port, which getPort then reports to the client
        // below.
        server = new PushServer(0, PushServer.MODE_RSA, 300);
        server.start();
        // These properties are set before any test starts push, so the client connects here and
        // nowhere else.
        System.setProperty("sinapush.connect.host", "127.0.0.1");
        System.setProperty("sinapush.connect.port", String.valueOf(server.getPort()));
        System.setProperty("sinapush.pull.url", server.getPullUrl());
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The singletons are reset first, so the PushManager registered in their place sees the
        // Wi-Fi network set next.
        freshProcess();
        onWifi();
    }

    @After
    public void tearDown() {
        if (msgService != null) {
            msgService.destroy();
        }
        if (pushService != null) {
            pushService.destroy();
        }
    }

    @Test
    public void pushedQuestionBecomesNotificationThatOpensTheQuestion() throws Exception {
        startPush();
        // The listener goes on the PushManager created by freshProcess for this test, after push
        // is up.
        PushManager.getInstance().addStateChangeListener(new Listener());

        // Puts question 8848 into the app's data with the title the detail screen is later checked
        // for.
        QaData.question("8848", "第八关的宝箱在哪", 0);
        // handle_by_app "1" hands the message to the app. Type "1" with param "8848" is the case
        // that leads to the question screen.
        Notification n = pushAndNotify("q-1", "{\"appid\":\"6001\",\"mps\":{\"type\":0,\"title\":\"新问题\",\"content\":\"有人问你问题\",\"display\":\"1\"},"
                + "\"extra\":{\"handle_by_app\":\"1\",\"type\":\"1\",\"param\":\"8848\"}}");

        assertEquals("新问题", received.get(0).getTitle());
        assertEquals("新问题", shadowOf(n).getContentTitle().toString());
        assertEquals("有人问你问题", shadowOf(n).getContentText().toString());
        // Firing the tap's PendingIntent starts the activity, which the shadow application then
        // reports as the next started activity.
        n.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, "com.sina.sinaraider.activity.QuestionDetailActivity"), opened.getComponent());
        assertEquals(PushAssistant.ACTION_QUESTIONRECOMMENDATION, opened.getAction());
        // The client reports a tapped message back to the server, which records it as "receipt:"
        // plus the message id.
        pumpUntil(new Callable<Boolean>() {
            public Boolean call() {
                return server.getEvents().contains("receipt:q-1");
            }
        });
        // the screen the tap opens shows the pushed question
        final QuestionDetailActivity screen = Robolectric.buildActivity(QuestionDetailActivity.class, opened).setup().get();
        pumpUntil(new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(R.id.question_title) != null
                        && "第八关的宝箱在哪".equals(((TextView) screen.findViewById(R.id.question_title)).getText().toString());
            }
        });
    }

    @Test
    public void pushedWebPageOpensThePage() throws Exception {
        startPush();
        Notification n = pushAndNotify("w-1", "{\"appid\":\"6001\",\"mps\":{\"type\":0,\"title\":\"活动\",\"content\":\"新活动上线\",\"display\":\"1\"},"
                + "\"extra\":{\"handle_by_app\":\"1\",\"type\":\"0\",\"param\":\"http://127.0.0.1:1/event/7\"}}");

        // getSavedIntent reads the intent inside the PendingIntent without sending it.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        WebDetailActivity screen = Robolectric.buildActivity(WebDetailActivity.class, tap).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.web_view);
        // Only the URL handed to the WebView is compared; the page itself is never fetched.
        assertEquals("http://127.0.0.1:1/event/7", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * The app's own table (SinaRaiderPushAssistant) makes no video pushes; the push library's table
     * (PushAssistant: type "2", keyed on data.tvid) does, so this test runs with that one.
     */
    @Test
    public void pushedVideoOpensTheVideoPageWithItsTitleAndUrl() throws Exception {
        // PushAssistant.instance is a static shared with later tests, so the app's table is saved
        // here and restored in finally even if an assertion fails.
        PushAssistant appAssistant = PushAssistant.instance;
        PushAssistant.instance = new PushAssistant();
        try {
            startPush();
            Notification n = pushAndNotify("v-1", "{\"appid\":\"6001\",\"mps\":{\"type\":0,\"title\":\"新视频\",\"content\":\"新版本演示\",\"display\":\"1\"},"
                    + "\"extra\":{\"handle_by_app\":\"1\",\"type\":\"2\",\"url\":\"http://127.0.0.1:1/video/v1.mp4\",\"data\":{\"tvid\":\"301\"}}}");

            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(new ComponentName(app, "com.sina.sinaraider.video.SinaGameVideoLandscapeActivity"), tap.getComponent());
            assertEquals("新视频", tap.getStringExtra("playTitle"));
            assertEquals("http://127.0.0.1:1/video/v1.mp4", tap.getStringExtra("playUrl"));
        } finally {
            PushAssistant.instance = appAssistant;
        }
    }

    @Test
    public void messageNotForTheAppIsShownByThePushService() throws Exception {
        startPush();
        PushManager.getInstance().addStateChangeListener(new Listener());

        // The message has no handle_by_app and names a package and an activity in acts, so the
        // push service builds the notification itself. The answer extra is passed through to the
        // activity.
        Notification n = pushAndNotify("a-1", "{\"appid\":\"6001\",\"mps\":{\"type\":0,\"title\":\"活动\",\"content\":\"新活动上线\",\"display\":\"1\"},"
                + "\"acts\":[{\"fun\":\"2\",\"args\":[\"com.sina.sinaraider\",\"com.sina.sinaraider.activity.AnswerDetailActivity\"]}],"
                + "\"extra\":{\"answer\":\"77\"}}");

        // An empty list proves the message never reached the app's listener.
        assertTrue(received.isEmpty());
        assertEquals("新活动上线", shadowOf(n).getContentText().toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.sina.sinaraider.activity.AnswerDetailActivity", tap.getComponent().getClassName());
        assertEquals("77", tap.getStringExtra("answer"));
        // The tap also carries the message id under a key that ends in the message's appid, 6001.
        assertEquals("a-1", tap.getStringExtra("key.notification.data.from.sina.mps.6001"));
    }

    @Test
    public void stoppingPushStopsTheService() throws Exception {
        startPush();

        PushManager.getInstance().stopPushService();
        // The service must stop itself in response to stopPushService, not be stopped by the test.
        pumpUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(pushService.get()).isStoppedBySelf();
            }
        });
        // Destroyed here and set to null so tearDown does not destroy it a second time.
        pushService.destroy();
        pushService = null;
        pumpUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Polls with a zero wait until the server no longer reports a login, showing the
                // socket session has ended.
                return !server.awaitLogin(0);
            }
        });
        assertFalse(PushManager.getInstance().isPushServiceOn());
    }

    @Test
    public void heartbeatAlarmSendsAHeartbeatToTheGateway() throws Exception {
        startPush();

        // The clock is moved six minutes ahead so the heartbeat alarm's time has passed before it
        // is fired.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        fireAlarm("com.sina.heartbeat.action.6001");
        pumpUntil(new Callable<Boolean>() {
            public Boolean call() {
                return server.getEvents().contains("heartbeat");
            }
        });
    }

    @Test
    public void httpPullBringsTheMessageWhenTheSocketIsDown() throws Exception {
        // Binding and then closing a socket yields a local port with nothing listening, so the
        // client's socket connection is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        System.setProperty("sinapush.connect.port", String.valueOf(closed.getLocalPort()));
        try {
            // The connection-type preference is set before the service starts, so the client reads
            // the new value.
            com.sina.push.spns.utils.PreferenceUtil.getInstance(app).setConnectionType(0);
            PushManager.getInstance().addStateChangeListener(new Listener());
            // The server keeps this message to hand out over HTTP pull rather than pushing it on a
            // socket.
            server.keepForPull("p-1", "{\"appid\":\"6001\",\"mps\":{\"type\":0,\"title\":\"拉取\",\"content\":\"离线消息\",\"display\":\"1\"},"
                    + "\"extra\":{\"handle_by_app\":\"1\",\"type\":\"1\",\"param\":\"9\"}}");
            // startPush is not used because no socket login can happen; the test only waits for
            // the service to exist.
            pumpUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return pushService != null;
                }
            });

            // Firing the pull alarm makes the client fetch from the pull URL, after which the
            // message reaches the listener as usual.
            fireAlarm("com.sina.httppushtask.action.6001");
            pumpUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return !received.isEmpty();
                }
            });
            assertEquals("拉取", received.get(0).getTitle());
            assertTrue(server.getEvents().contains("pull:4"));
        } finally {
            // The real port is restored whatever happens, because later tests read the same system
            // property.
            System.setProperty("sinapush.connect.port", String.valueOf(server.getPort()));
        }
    }

    /** Has the stand-in push the message and waits for its notification. */
    private Notification pushAndNotify(String msgId, String json) throws Exception {
        // pushAndNotify relies on the notification manager being empty before this push. A second
        // notification keeps the size from equalling 1, and the wait times out.
        server.push(msgId, json);
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        pumpUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(nm).size() == 1;
            }
        });
        return shadowOf(nm).getAllNotifications().get(0);
    }

    private void fireAlarm(String action) {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // fireAlarm matches the first scheduled alarm whose PendingIntent wraps an intent with
        // this action. If none matches, the test fails with the action in the message.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            if (alarm.operation != null && action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                shadowOf(am).fireAlarm(alarm);
                return;
            }
        }
        throw new AssertionError("no alarm " + action);
    }

    /**
     * Only onPushDataReceived does anything; the other callbacks are required by the interface and
     * ignored.
     */
    private class Listener implements PushManager.StateChangeListener {
        public void onStartPushService() {
        }

        public void onStopPushService() {
        }

        public void onAidChanged(String newAid) {
        }

        public void onPushDataReceived(Mps mps, Extra e) {
            received.add(mps);
        }

        public void onPushStatusChanged(SwitchType type, boolean open) {
        }
    }

    /**
     * Runs the app's start until push is up: the push service started by PushManager, logged in
     * at the stand-in, the app's message service bound to it and the aid kept by PushManager.
     */
    private void startPush() throws Exception {
        // pushService becomes non-null once deliver has handled the first PUSH_SERVICE intent
        // started by the app.
        pumpUntil(new Callable<Boolean>() {
            public Boolean call() {
                return pushService != null;
            }
        });
        // awaitLogin waits up to 20,000 ms for the client to complete its login at the server.
        assertTrue(server.awaitLogin(20000));
        pumpUntil(new Callable<Boolean>() {
            public Boolean call() {
                // appid is read directly, and the prefix check shows the value arrived from the
                // push side.
                return PushManager.getInstance().appid != null;
            }
        });
        assertTrue(PushManager.getInstance().appid.startsWith("SPNS"));
    }

    /**
     * Runs the main looper, hands the services the app starts to their Service objects (the
     * system's part) and waits, until the condition holds.
     */
    private void pumpUntil(Callable<Boolean> condition) throws Exception {
        // Every wait shares a 20,000 ms real-time limit, after which the assertion fails with
        // "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor advances the looper's clock by 100 ms and runs everything due in that time,
            // including alarms and posted delays.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started;
            // Robolectric records startService calls but does not create services, so each
            // recorded intent is handed over here until none are left.
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                deliver(started);
            }
            // The client's network threads run in real time, so a short real sleep gives them
            // progress between checks.
            Thread.sleep(20);
        }
    }

    private void deliver(Intent intent) {
        if (PUSH_SERVICE.equals(intent.getAction())) {
            // The start intent must be explicit to this app's package, or the assertion fails.
            assertEquals(app.getPackageName(), intent.getPackage());
            if (pushService == null) {
                // The service is created only once. Its binder is registered so later bindService
                // calls for SinaPushService connect to this same object.
                pushService = Robolectric.buildService(SinaPushService.class, intent).create();
                shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SinaPushService.class),
                        pushService.get().onBind(intent));
            }
            // Each start request, including repeats, is delivered as onStartCommand with start id
            // 1.
            pushService.withIntent(intent).startCommand(0, 1);
        } else if (MSG_SERVICE.equals(intent.getAction())) {
            assertEquals(app.getPackageName(), intent.getPackage());
            // The message service is created once and only started, never registered for binding.
            if (msgService == null) {
                msgService = Robolectric.buildService(SinaSpnsMsgService.class, intent).create();
            }
            msgService.withIntent(intent).startCommand(0, 1);
        }
    }

    private void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        // The type name is filled in too, for code that reads getTypeName rather than the numeric
        // type.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /**
     * Robolectric runs every test in one class loader, so the push singletons, which keep the
     * first test's application, survive from an earlier test. This puts them as a new process of
     * the app has them before its start finishes: no push singletons yet and a new PushManager
     * registered in place of the old one.
     */
    private void freshProcess() {
        // Each pair is a class name and a static field. Setting the field to null makes the next
        // getInstance-style call build a new object for the current application.
        for (String[] f : new String[][] { { "com.sina.push.spns.PushSystemMethod", "instance" },
                { "com.sina.push.spns.utils.PreferenceUtil", "instance" }, { "com.sina.push.spns.utils.SinaPushDB", "instance" },
                { "com.sina.push.spns.utils.NetUtil", "instance" }, { "com.sina.push.spns.utils.PushLogMgr", "instance" },
                { "com.sina.push.spns.connection.AidReport", "instance" },
                { "com.sina.push.spns.packetprocess.NotificationProcessManager", "instance" },
                { "com.sina.push.spns.connection.SwitchTagManager", "obj" } }) {
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(), f[0]), f[1], null);
        }
        // PreferenceUtil also keeps these values in static fields, so they are cleared separately
        // from its instance.
        for (String cache : new String[] { "appId", "packageName", "client_ua", "aid", "isPushServiceEnabled", "device_serial",
                "serviceAction", "msgReceiverAction" }) {
            ReflectionHelpers.setStaticField(com.sina.push.spns.utils.PreferenceUtil.class, cache, null);
        }
        RunningEnvironment env = RunningEnvironment.getInstance();
        // The old manager is removed while PushManager.instance still refers to it, then a new one
        // is created and registered in its place.
        env.removeManager(PushManager.instance);
        ReflectionHelpers.setStaticField(com.sina.sinagame.push.support.NotificationManager.class, "instance", null);
        PushManager.instance = new PushManager();
        env.addManager(PushManager.instance);
    }
}
