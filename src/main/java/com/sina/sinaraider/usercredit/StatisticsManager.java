/*
 * Keeps one statistics record per device, holding launch times, a first-launch flag and memory
 * figures, in a map keyed by device id and mirrored to a db4o database. The single instance
 * registers with the running environment at class initialization. onStart loads stored records,
 * launchStarted calls initialized to create this device's record and fire first-launch notices,
 * and onTimer samples memory while the app is on top. Every change goes through
 * requestToWriteData, which hands the model to a background SaveStatisticsTask. Loading should
 * come before initialized, or a freshly created record is overwritten by any stored one when
 * onLoaded merges.
 */
package com.sina.sinaraider.usercredit;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Debug;

import com.android.overlay.OnInitializedListener;
import com.android.overlay.OnLoadListener;
import com.android.overlay.OnStartListener;
import com.android.overlay.OnTimerListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.ConnectionType;
import com.android.overlay.connection.OnConnectedListener;
import com.android.overlay.utils.LogUtils;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.share.callback.AccountAddedListener;
import com.sina.sinagame.usercredit.AccountItem;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.device.DeviceUtils;
import com.sina.sinaraider.returnmodel.StatisticsModel;
import com.sina.sinaraider.util.DateUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("serial")
public class StatisticsManager implements OnInitializedListener, OnLoadListener, OnStartListener, OnTimerListener,
        OnConnectedListener, AccountAddedListener, Serializable {

    protected static StatisticsManager instance = new StatisticsManager();

    static {
        RunningEnvironment.getInstance().addManager(instance);
    }

    protected boolean initialized = false;

    /**
     * Timer tick counter; as a byte it wraps from 127 to -128, so sampling at 127 happens on the
     * 127th tick and then every 256 ticks.
     */
    byte count = 0;

    protected String deviceId;
    protected Map<String, StatisticsModel> savedStatistics;
    protected ScoreLruCache averager;

    boolean initializeComplete = false;
    boolean loadComplete = false;

    public StatisticsManager() {
        super();

        // Fixed at construction; every getter and every update looks up the record under this id.
        this.deviceId = DeviceUtils.getDeviceId(RunningEnvironment.getInstance().getApplicationContext());

        this.savedStatistics = new HashMap<String, StatisticsModel>(4);
        this.averager = new ScoreLruCache(10);
    }

    public static StatisticsManager getInstance() {
        return instance;
    }

    protected String getDbName() {
        return DBConstant.STATISTICS_DB_NAME.getPath();
    }

    @Override
    public void onStart() {
        this.onLoadDB();
    }

    @Override
    public void onInitialized() {
        this.onInitializeComplete();
    }

    @Override
    public void onLoad() {
        this.onLoadComplete();
    }

    protected void onLoadDB() {
        Map<String, StatisticsModel> statistics = new HashMap<String, StatisticsModel>(4);

        // A new database handle is opened for each load and closed in the finally block even if
        // the query throws, in which case onLoaded is skipped.
        Db4oDatabase statisticsDb = new Db4oDatabase(this.getDbName());

        try {
            statisticsDb.open();
            List<StatisticsModel> list = statisticsDb.queryByClass(StatisticsModel.class);

            if (list != null) {

                for (StatisticsModel hotModel : list) {

                    // Records without a device id are dropped; when two records share an id, the
                    // later one in the list wins.
                    if (hotModel != null && hotModel.getDeviceId() != null) {
                        statistics.put(hotModel.getDeviceId(), hotModel);
                    }
                }
            }

        }
        finally {

            if (statisticsDb != null) {
                statisticsDb.close();
            }
        }

        this.onLoaded(statistics);
    }

    protected void onLoaded(Map<String, StatisticsModel> statisticsDb) {
        // Loaded records replace in-memory entries with the same id, including one that
        // initialized created earlier.
        this.savedStatistics.putAll(statisticsDb);

        LogUtils.d("ENV", "Statistics loaded");
    }

    public boolean isDeviceFirstLaunch() {
        StatisticsModel model = this.savedStatistics.get(this.deviceId);
        // Having no record yet counts as a first launch.
        return model == null ? true : model.isFirstLaunch();
    }

    public String getDeviceFirstLaunchTime() {
        StatisticsModel model = this.savedStatistics.get(this.deviceId);
        return model != null ? DateUtil.describeTimeAgoOrDate(model.getInitLaunchTimestamp()) : null;
    }

    public String getDeviceLastLaunchTime() {
        StatisticsModel model = this.savedStatistics.get(this.deviceId);
        return model != null ? DateUtil.describeTimeAgoOrDate(model.getLastLaunchTimestamp()) : null;
    }

    public int getDeviceMaxMemory() {
        StatisticsModel model = this.savedStatistics.get(this.deviceId);
        // -1 means no record; onTimer compares the current maximum against this value.
        return model != null ? model.getDeviceMaxMemory() : -1;
    }

    public int getPeakMemory() {
        StatisticsModel model = this.savedStatistics.get(this.deviceId);
        return model != null ? model.getPeakMemory() : -1;
    }

    public int getAverageMemory() {
        StatisticsModel model = this.savedStatistics.get(this.deviceId);
        return model != null ? model.getAverageMemory() : -1;
    }

    public void launchStarted() {
        LogUtils.d("ENV", "launchStarted()");

        this.initialized();
    }

    public void initialized() {
        StatisticsModel model = this.savedStatistics.get(this.deviceId);

        // A missing record is created with the current time as its last launch and written once
        // before the first-launch check.
        if (model == null) {
            model = new StatisticsModel();
            model.setDeviceId(this.deviceId);
            model.setLastLaunchTimestamp(System.currentTimeMillis());

            this.savedStatistics.put(this.deviceId, model);

            this.requestToWriteData(model);
        }

        // Clearing the flag and persisting it makes this branch run once per stored record;
        // listeners are told synchronously, then on the UI thread, then again after 5000 ms.
        if (model.isFirstLaunch()) {
            model.setFirstLaunch(false);
            model.setInitLaunchTimestamp(System.currentTimeMillis());

            this.onDeviceFirstLaunch(this.deviceId);

            this.notifyDeviceFirstLaunch(this.deviceId);
            this.notifyDeviceFirstLaunchedDelay(this.deviceId);

            this.requestToWriteData(model);
        }
    }

    public String getDeviceId() {
        StatisticsModel model = this.savedStatistics.get(this.deviceId);

        return model != null ? model.getDeviceId() : null;
    }

    @Override
    public void onConnected(ConnectionType connectionType) {
    }

    @Override
    public void onAccountAdded(AccountItem accountItem) {
    }

    protected boolean isAppOnTop() {
        String packageName = null;
        String taskName = null;

        try {
            // Reads the top activity of the most recent task; any exception, such as an empty task
            // list, leaves the names null and the result false.
            ComponentName cn = ((ActivityManager) RunningEnvironment.getInstance().getApplicationContext()
                    .getSystemService("activity")).getRunningTasks(1).get(0).topActivity;

            packageName = cn.getPackageName();
            taskName = cn.getClassName(); // 完整类名
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (packageName != null && taskName != null) {

            // The app counts as on top only when the package matches this app and the class name
            // starts with com.sina.sinaraider.
            if (packageName.equalsIgnoreCase(RunningEnvironment.getInstance().getPackageName()) && taskName
                    .startsWith("com.sina.sinaraider")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    protected double getProcessMemorySize() {
        int pid = android.os.Process.myPid();
        Debug.MemoryInfo[] myMems = null;
        try {
            myMems = ((ActivityManager) RunningEnvironment.getInstance().getApplicationContext().getSystemService
                    ("activity"))
                    .getProcessMemoryInfo(new int[] { pid });
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (myMems != null && myMems.length > 0) {
            // dalvikPrivateDirty is in kilobytes; dividing by 1024 gives megabytes, truncated to
            // two decimals, so 51300 gives 50.09765625 and then 50.09. A failed lookup returns 0,
            // which onTimer skips.
            double mSize = (double) myMems[0].dalvikPrivateDirty;
            mSize = mSize / 1024;
            mSize = (int) (mSize * 100) / 100.0;
            return mSize;
        } else {
            return 0;
        }
    }

    @Override
    public void onTimer() {
        this.count = (byte) (this.count + 1);

        if (127 == this.count && this.isAppOnTop()) {

            // Runtime.maxMemory is in bytes; the value is written only when it differs from the
            // stored one.
            int maxMemory = (int) Runtime.getRuntime().maxMemory();

            if (maxMemory != this.getDeviceMaxMemory()) {
                StatisticsModel model = this.savedStatistics.get(this.deviceId);

                // Updates apply only when initialized has already created the record.
                if (model != null) {
                    model.setDeviceMaxMemory(maxMemory);

                    this.savedStatistics.put(this.deviceId, model);
                    this.requestToWriteData(model);
                }
            }

            double size = this.getProcessMemorySize();

            if (size > 0) {

                // The peak is stored as a whole number, so a sample of 50.09 is kept as 50.
                if (size > this.getPeakMemory()) {
                    StatisticsModel model = this.savedStatistics.get(this.deviceId);

                    if (model != null) {
                        model.setPeakMemory((int) size);

                        this.savedStatistics.put(this.deviceId, model);
                        this.requestToWriteData(model);
                    }
                }

                // Each positive sample feeds the averager, and the stored average and last-launch
                // time are refreshed and written every time, so last launch follows the latest
                // sample.
                this.averager.addValue((int) size);
                int averageSize = (int) this.averager.averageValue();

                StatisticsModel model = this.savedStatistics.get(this.deviceId);

                if (model != null) {
                    model.setAverageMemory(averageSize);
                    model.setLastLaunchTimestamp(System.currentTimeMillis());

                    this.savedStatistics.put(this.deviceId, model);
                    this.requestToWriteData(model);
                }
            }
        }
    }

    protected void onDeviceFirstLaunch(String deviceId) {

        List<ManagedTextNoticeListener> listeners = RunningEnvironment.getInstance().getManagers(
                ManagedTextNoticeListener.class);

        // Every manager registered as ManagedTextNoticeListener receives the device id on the
        // calling thread.
        for (ManagedTextNoticeListener listener : listeners) {
            listener.onText(deviceId);
        }
    }

    protected void notifyDeviceFirstLaunch(final String deviceId) {

        RunningEnvironment.getInstance().runOnUiThread(new StatisticsNameTask(this, deviceId));
    }

    protected void notifyDeviceFirstLaunchedDelay(final String deviceId) {

        // Posts StatisticsEventTask to the UI thread 5000 ms later, after the immediate
        // StatisticsNameTask.
        RunningEnvironment.getInstance().runOnUiThreadDelay(new StatisticsEventTask(this, deviceId), 5000);

    }

    protected void requestToWriteData(final StatisticsModel model) {

        // Each change queues its own background save of the same model object, so a single tick
        // can queue several saves.
        RunningEnvironment.getInstance().runInBackground(new SaveStatisticsTask(this, model));
    }

    public boolean isInitializeComplete() {
        return initializeComplete;
    }

    protected void onInitializeComplete() {
        LogUtils.d("ENV", "Statistics onInitializeComplete");

        // Sets the flag, then posts StatisticsFlushTask to the UI thread; onLoadComplete does the
        // same with StatisticsResetTask.
        this.initializeComplete = true;

        RunningEnvironment.getInstance().runOnUiThread(new StatisticsFlushTask(this));
    }

    public boolean isLoadComplete() {
        return loadComplete;
    }

    protected void onLoadComplete() {
        LogUtils.d("ENV", "Statistics onLoadComplete");

        this.loadComplete = true;

        RunningEnvironment.getInstance().runOnUiThread(new StatisticsResetTask(this));
    }
}
