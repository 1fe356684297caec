/*
 * Finds which collected games are installed by matching each game's package patterns against
 * installed packages, reporting start, progress and results to UI listeners. startScanApp, direct
 * or from the delayed AutoScanRunnable, resets state in prepareData, then start submits one
 * ScanTask per game to a thread pool. Each task walks every installed package in scanProcess,
 * adding to the shared progress and, on a match for a game not yet attentioned, to scanList.
 * taskfinish counts finished tasks and after the last posts the finish, or requests
 * recommendations when nothing matched. Listener calls run on the UI thread.
 */
package com.sina.sinaraider.scan;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.PreferenceKeys;
import com.sina.sinaraider.request.process.GameAttentionManager;
import com.sina.sinaraider.request.process.GameListModifiedListener;
import com.sina.sinaraider.request.process.RaidersDbManager;
import com.sina.sinaraider.request.process.RaidersHomeCallback;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.GamePackageInfo;
import com.sina.sinaraider.requestmodel.RecommendAppRequestModel;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;
import com.sina.sinaraider.sharesdk.UserAddedListener;
import com.sina.sinaraider.sharesdk.UserItem;
import com.sina.sinaraider.sharesdk.UserRemovalListener;
import com.sina.sinaraider.util.AppChannelChecker;
import com.sina.sinaraider.util.PreferenceUtil2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Scan data manager.
 */
public class ScanManager implements GameListModifiedListener, UserRemovalListener, UserAddedListener, Serializable {

    /** return finished type:deafult **/
    public static final int SCAN_FINISH_TYPE_NORMAL = 0;

    /** return finished type:"finished and none data" **/
    public static final int SCAN_FINISH_TYPE_NULL = 1;

    /** return finished type:"finished and recommend data" **/
    public static final int SCAN_FINISH_TYPE_RECOMMEND = 2;

    /** return finished type:"finished and recommend data:list" **/
    public static final int SCAN_FINISH_TYPE_RECOMMEND_LIST = 3;

    /** return finished type:"no game list no scan" **/
    public static final int SCAN_FINISH_NO_GAME_LIST = 4;

    /** State:default **/
    public static final int SCAN_MANAGER_STATE_DEFAULT = 1;

    /** State:start **/
    public static final int SCAN_MANAGER_STATE_START = 2;

    /** State:stop **/
    public static final int SCAN_MANAGER_STATE_STOP = 3;

    /** State:finish **/
    public static final int SCAN_MANAGER_STATE_FINISH = 4;

    /** Scan view type:default nothing to do **/
    public static final int SCAN_START_DEFAULT = 0;

    /** Scan view type:first start and showing the dialog **/
    public static final int SCAN_START_PROGRESS = 1;

    /** Scan view type:start second to n times and showing the reddot **/
    public static final int SCAN_START_REDDOT = 2;

    /** Scan view type:Show set reddot **/
    public static int SCAN_START_SET_REDDOT_SHOWING = 3;

    /** Scan view type:dispear the reddot on the setting or scan view **/
    public static int REDDOT_SHOW_TYPE_SET_REDDOT_DISPEAR = 4;

    /** Delay before the automatic scan starts. **/
    private static final int AUTO_SCAN_DELAY_TIME = 2 * 60 * 1000;

    /**
     * Created eagerly; the static block below runs after this initializer, so the instance already
     * exists when it is registered with RunningEnvironment.
     */
    protected static ScanManager instance = new ScanManager();

    /**
     * Null until prepareData finds installed packages; each call of prepareData that gets that far
     * builds a new pool.
     */
    private ExecutorService threadExecutor = null;

    /**
     * Futures of the submitted ScanTasks, kept so stopScanApp and destroyThread can cancel them.
     */
    private List<Future<?>> futureList = new ArrayList<Future<?>>();

    /**
     * Copy-on-write because scan worker threads add matches while UI-thread notifiers iterate it
     * through getNoAttentionList.
     */
    private CopyOnWriteArrayList<RaidersHomeGameModel> scanList = new CopyOnWriteArrayList<RaidersHomeGameModel>();

    /**
     * Looked up by game id in isGameInstalled and getGamePackageName; its size is the number of
     * ScanTasks start submits and the count taskfinish waits for.
     */
    private Map<String, RaidersHomeGameModel> normalList = new HashMap<String, RaidersHomeGameModel>();

    private List<PackageInfo> pkgInfoList;

    /**
     * Number of installed packages, which each ScanTask iterates in full.
     */
    private int totalNum = 0;

    /**
     * Package-private so ScanInterruptNotifier can read it; grows from 0 toward 100 and is changed
     * only in prepareData and the synchronized calculateProgress.
     */
    double progress = 0;

    /**
     * Progress share of one installed package for one game, 100 / (packages × games): 200 packages
     * and 5 games give 0.1.
     */
    private double weight = 0;

    /**
     * Finished ScanTasks in the current scan, reset by prepareData and raised in taskfinish.
     */
    private int taskNum = 0;

    /**
     * Count of matched games not yet attentioned, sent to ScanProgressCallback listeners with each
     * new match.
     */
    private int scanNotAttentionNum = 0;

    /**
     * One of the SCAN_MANAGER_STATE_* values: start submits tasks only in START, taskfinish skips
     * the finish in STOP, and AutoScanRunnable scans only from DEFAULT.
     */
    private int state = SCAN_MANAGER_STATE_DEFAULT;

    private AutoScanRunnable mAutoScanRunnable = new AutoScanRunnable();

    private int finishType = SCAN_FINISH_TYPE_NORMAL;

    private int viewType = SCAN_START_DEFAULT;

    static {

        RunningEnvironment.getInstance().addManager(instance);
    }

    public static ScanManager getInstance() {

        return instance;
    }

    /**
     * Only schedules the scan: AutoScanRunnable runs 2 × 60 × 1000 = 120000 ms later and does
     * nothing unless the state is still DEFAULT.
     */
    public void initScanApp() {

        LogUtils.d("SCAN", "=======initScanApp=========");

        // Post a scan delay task.
        RunningEnvironment.getInstance().runOnUiThreadDelay(mAutoScanRunnable, AUTO_SCAN_DELAY_TIME);
    }

    public void setScanManagerState(int pState) {

        state = pState;
    }

    public int getScanManagerState() {

        return state;
    }

    public int getFinishType() {

        return this.finishType;
    }

    public void setFinishType(int pFinishType) {

        this.finishType = pFinishType;
    }

    public int getViewType() {

        return this.viewType;
    }

    public void setViewType(int pViewType) {

        this.viewType = pViewType;
    }

    /**
     * Returns true only on the first call ever: the stored flag defaults to false and is then
     * saved as true, so every later call reads true and returns false. Any exception from the
     * preference access returns false.
     */
    private boolean isFirst() {
        boolean isfrist = true;
        try {
            isfrist = PreferenceUtil2.getBoolean(RunningEnvironment.getInstance().getApplicationContext(),
                                                  PreferenceKeys.scanShowDialogFile,
                                                  PreferenceKeys.scanShowDialogValueKey, false);
            if (!isfrist) {
                isfrist = true;
                PreferenceUtil2.saveBoolean(RunningEnvironment.getInstance().getApplicationContext(),
                                            PreferenceKeys.scanShowDialogFile,
                                            PreferenceKeys.scanShowDialogValueKey, true);
            } else {
                isfrist = false;
            }
        } catch (Exception e) {
            return false;
        }

        return isfrist;

    }

    // =================== Start scan app =====================

    private void prepareData() {

        // Counters and matches are reset before the early return, so even a scan of an empty
        // collection starts from zero progress and an empty scanList.
        taskNum = 0;
        scanNotAttentionNum = 0;
        progress = 0;
        scanList.clear();

        normalList = GameAttentionManager.getInstance().getGameCollections();

        // With no collected games, pkgInfoList and threadExecutor keep their earlier values and
        // start reports SCAN_FINISH_NO_GAME_LIST.
        if (normalList == null || normalList.size() <= 0) {

            return;
        }

        pkgInfoList = RunningEnvironment.getInstance().getApplicationContext().getPackageManager()
            .getInstalledPackages(0);

        if (null != pkgInfoList && pkgInfoList.size() > 0) {

            totalNum = pkgInfoList.size();
            // One thread per started thousand package-game pairs: 300 packages × 5 games = 1500
            // pairs gives 1500 / 1000 + 1 = 2 threads, and under 1000 pairs gives one.
            threadExecutor = Executors.newFixedThreadPool((totalNum * normalList.size()) / 1000 + 1,
                                                          new ScanThreadFactory(this));
        }

    }

    private void start() {

        // With no games the scan ends at once: state FINISH, a finish with no recommend list, a
        // stored progress of 100 and the empty scanList saved.
        if (normalList == null || normalList.size() <= 0) {

            this.setScanManagerState(SCAN_MANAGER_STATE_FINISH);
            this.setFinishType(SCAN_FINISH_NO_GAME_LIST);
            this.notifyScanCallbackFinish(null);
            RaidersDbManager.saveIntPreference(RunningEnvironment.getInstance().getApplicationContext(), 100);
            RaidersDbManager.saveNotAttentionInBackground(scanList);
            return;

        } else {

            // Spreads 100 across every package-game pair so the tasks together add up to 100.
            weight = 100.0 / (totalNum * normalList.size());
        }

        Iterator<RaidersHomeGameModel> normals = normalList.values().iterator();

        while (normals.hasNext()) {

            RaidersHomeGameModel model = normals.next();

            // The state is checked per game, so a stop during this loop keeps the remaining games
            // from being submitted. The delay of 1 ms is used only for games without package
            // patterns.
            if (this.getScanManagerState() == SCAN_MANAGER_STATE_START) {

                ScanTask awork = new ScanTask(model, 1);
                futureList.add(threadExecutor.submit(awork));
            }

        }
    }

    public void startScanApp() {

        LogUtils.d("SCAN", "=======startScanApp [ viewType: " + this.getViewType() + " ]");

        // START must be set before start, which submits tasks only in that state.
        this.setScanManagerState(SCAN_MANAGER_STATE_START);

        // The stored progress and stored not-attentioned list of an earlier scan are removed
        // before the new scan begins.
        RaidersDbManager.removePreference(RunningEnvironment.getInstance().getApplicationContext());
        RaidersDbManager.clearNotAttentionList();

        prepareData();
        start();
    }

    public void stopScanApp() {

        LogUtils.d("SCAN", "=======stopScanApp");

        // Setting STOP before cancelling keeps taskfinish from posting a finish for tasks that
        // still complete.
        this.setScanManagerState(SCAN_MANAGER_STATE_STOP);

        Future<?> atmp = null;

        for (int i = 0; i < futureList.size(); i++) {

            atmp = futureList.get(i);

            if (null != atmp && !atmp.isCancelled()) {

                // cancel(true) also interrupts a task that is already running.
                atmp.cancel(true);
            }

            atmp = null;
        }

        // Listeners get the progress reached, and the matches found so far are saved as a partial
        // result.
        notifyScanCallbackInterrupt();

        RaidersDbManager.saveNotAttentionInBackground(scanList);
    }

    public void destroyThread() {

        LogUtils.d("SCAN", "=======destroyThread");

        // Called from taskfinish after the last task and from destroy; the FINISH state also keeps
        // AutoScanRunnable from starting a scan.
        this.setScanManagerState(SCAN_MANAGER_STATE_FINISH);

        Future<?> atmp = null;

        for (int i = 0; i < futureList.size(); i++) {

            atmp = futureList.get(i);

            if (null != atmp && !atmp.isCancelled()) {

                atmp.cancel(true);
            }

            atmp = null;
        }
    }

    public void destroy() {

        destroyThread();
        this.setViewType(SCAN_START_DEFAULT);
    }

    public List<RaidersHomeGameModel> getNoAttentionList() {

        // Builds a new list of the matches whose getAttentioned is false, so callers can change it
        // without touching scanList.
        List<RaidersHomeGameModel> tmpList = new ArrayList<RaidersHomeGameModel>();

        if (null != scanList) {

            for (RaidersHomeGameModel rm : scanList) {

                if (!rm.getAttentioned()) {

                    tmpList.add(rm);
                }
            }
        }

        return tmpList;
    }

    /**
     * One task per collected game; delay is the sleep in milliseconds per installed package, used
     * only when the game has no package patterns.
     */
    private class ScanTask implements Runnable {

        private RaidersHomeGameModel model;

        private int delay;

        public ScanTask(RaidersHomeGameModel pmodel, int pdelay) {

            model = pmodel;
            delay = pdelay;
        }

        @Override
        public void run() {

            LogUtils.d("SCAN", "[gametitle: " + model.getAbstitle() + "]");

            scanProcess(model, delay);
        }
    }

    /**
     * Each notify method wraps its data in a notifier runnable posted to the UI thread, so
     * listeners are not called on scan worker threads.
     */
    public void notifyScanCallbacksScanNum(int pScanNum, Object pModel) {

        RunningEnvironment.getInstance().runOnUiThread(new ScanNumNotifier(this, pScanNum, pModel));
    }

    public void notifyScanCallbacksProgress(double pProgress) {
        LogUtils.d("SM", "notifyScanCallbacksProgress" + pProgress);
        RunningEnvironment.getInstance().runOnUiThread(new ScanProgressNotifier(this, pProgress));
    }

    public void notifyScanCallbackInterrupt() {

        RunningEnvironment.getInstance().runOnUiThread(new ScanInterruptNotifier(this));
    }

    public void notifyScanCallbackStart(int pViewType) {

        RunningEnvironment.getInstance().runOnUiThread(new ScanStartNotifier(this, pViewType));

    }

    public void notifyScanCallbackFinish(List<RaidersHomeGameModel> pRecommentList) {

        RunningEnvironment.getInstance().runOnUiThread(new ScanFinishNotifier(this, pRecommentList));

    }

    /**
     * Removes every ".*" from the pattern: "com.example.*" becomes "com.example" and "com.*.app"
     * becomes "com.app".
     */
    private String getRealPackageName(String pUrl) {

        return pUrl.replaceAll("\\.\\*", "");
    }

    /**
     * Removes every "*." from the pattern: "*.example.app" becomes "example.app".
     */
    private String getRealPackageName2(String pUrl) {

        return pUrl.replaceAll("\\*\\.", "");
    }

    /**
     * Matches one installed package name against one pattern that may hold a * segment; any
     * exception from the substring work is logged and counts as no match.
     */
    private boolean isMatch(String pPackageOnDevice, String pUrl) {

        boolean isMatch = false;

        try {

            // A device name without a dot is compared with the pattern as plain text, even when
            // the pattern contains *.
            if (!pPackageOnDevice.contains(".")) {

                isMatch = pPackageOnDevice.equals(pUrl);
            }

            else if (pUrl.contains("*")) { // url is like *.com.example.app or like
                // com.example.app.* or like com.*.example.app

                if (pUrl.startsWith("*.")) {

                    // Drops the device name's first segment: "com.example.app" becomes
                    // "example.app", equal to the stripped pattern "*.example.app".
                    String packageAfterFirstSeperator = pPackageOnDevice.substring(pPackageOnDevice.indexOf(".") + 1);

                    isMatch = packageAfterFirstSeperator.equals(getRealPackageName2(pUrl));
                }

                else if (pUrl.endsWith(".*")) {

                    // Drops the device name's last segment: "com.example.app" becomes
                    // "com.example", matching "com.example.*".
                    String packageBeforeLastSeperator = pPackageOnDevice.substring(0,
                                                                                   pPackageOnDevice.lastIndexOf("."));

                    isMatch = packageBeforeLastSeperator.equals(getRealPackageName(pUrl));
                } else { // url is like com.*.example.app

                    // The device name is cut at the index where the wildcard segment starts in the
                    // pattern. For "com.*.app" begin is 3; "com.foo.app" gives half1 "com" and
                    // half2After "foo.app", and "com" + ".app" = "com.app" equals the stripped
                    // pattern. The cut lines up only when the device name's first part has the
                    // pattern's length.
                    int begin = pUrl.indexOf(".*.");

                    if (begin >= 0) {

                        String half1 = pPackageOnDevice.substring(0, begin);

                        String half2After = pPackageOnDevice.substring(begin + 1);

                        // If half2After has no dot, indexOf returns -1 and substring throws, so
                        // the catch leaves isMatch false.
                        String packageMidiumReal = half1 + half2After.substring(half2After.indexOf("."));

                        isMatch = packageMidiumReal.equals(getRealPackageName(pUrl));
                    }

                    else {

                        // A * that is not a leading "*.", a trailing ".*" or a ".*." segment is
                        // compared literally.
                        isMatch = pPackageOnDevice.equals(pUrl);
                    }
                }
            } else {
                isMatch = pPackageOnDevice.equals(pUrl);
            }

        } catch (Exception ex) {

            LogUtils.d("SCAN", "isMatch()-->pUrl:" + pUrl);
        }

        return isMatch;
    }

    /**
     * Compares every installed package with each of the game's patterns, feeding progress on each
     * comparison, then records the game if any package matched.
     */
    private void scanProcess(RaidersHomeGameModel model, int delay) {

        List<String> packageNames = new ArrayList<String>();

        boolean matched = false;
        int j = 0;
        String currentUrl = "";
        double weightjTemp = weight;

        for (int i = 0; i < totalNum; i++) {

            List<String> urls = model.getPackageURL();

            weightjTemp = weight;

            if (null != urls && urls.size() > 0) {

                // Splitting weight across the patterns keeps one package's total at weight: with 4
                // patterns and weight 0.1 each comparison adds 0.025. Each game thus adds weight ×
                // totalNum, that is 100 / games, to progress.
                weightjTemp = weight / urls.size();
            }

            j = 0;

            if (null != urls && urls.size() > 0) {

                String packageOnDevice = pkgInfoList.get(i).packageName;

                for (j = 0; j < urls.size(); j++) {

                    currentUrl = urls.get(j);

                    if (isMatch(packageOnDevice, currentUrl)) {

                        matched = true;

                        if (!packageNames.contains(packageOnDevice)) { // packageNames is Uniq.

                            packageNames.add(packageOnDevice);

                        }
                    }

                    LogUtils.d("SCAN", "[ i: " + i + ",   j: " + j + ",   packageOnDevice: "
                        + packageOnDevice + ",   " + "currentUrl:" + currentUrl + " ]");
                    // Progress advances on every comparison, matched or not, so the game always
                    // contributes its full share.
                    calculateProgress(model, weightjTemp);
                }

                packageOnDevice = null;

            } else {

                // Delay time
                calculateProgress(model, weightjTemp);
                // A game without patterns still adds weight per package and sleeps delay ms each
                // time, so its task takes about totalNum × delay ms.
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Only games not yet attentioned enter scanList and raise the count; an attentioned match
        // is ignored, but the task still counts as finished below.
        if (matched) {

            if (!model.getAttentioned()) {

                scanNotAttentionNum++;

                // Update memory data.
                scanList.add(model);

                notifyScanCallbacksScanNum(scanNotAttentionNum, model);
            }
        }

        taskfinish(model);
    }

    /**
     * Synchronized because every scan thread adds to progress. Listeners hear only when the
     * integer part changes: 12.9 + 0.2 = 13.1 notifies, while 13.1 + 0.2 = 13.3 does not.
     */
    private synchronized void calculateProgress(RaidersHomeGameModel model, double weightjTemp) {

        // Stores this step's share on the model, not the running total.
        model.setScanprogress(weightjTemp);
        double ttp = progress;
        progress += weightjTemp;

        if ((int) progress != (int) ttp) {
            notifyScanCallbacksProgress(progress);
        }

        LogUtils.d("SCAN", "[ progress: " + progress + ",  model:" + model.getAbstitle() + " ]");
    }

    /**
     * Synchronized so concurrent task completions each count and the end-of-scan check sees a
     * consistent taskNum.
     */
    private synchronized void taskfinish(RaidersHomeGameModel model) {

        taskNum++;

        LogUtils.d("SCAN", "=======taskfinish [ totalNum:" + normalList.size() + ",  taskNum: "
            + taskNum + ",  model:" + model.getAbstitle() + " ]");

        // taskNum reaching the collection size means one task per game has ended. After
        // stopScanApp the finish is skipped, since stopping already reported progress instead.
        if (taskNum >= this.normalList.size() && getScanManagerState() != SCAN_MANAGER_STATE_STOP) {

            destroyThread();

            // With matches the finish type is NORMAL; with none it is RECOMMEND and a request goes
            // out whose ScanRecommendCallback may post a second finish with RECOMMEND_LIST or
            // NULL.
            if (scanList.size() > 0) {
                setFinishType(SCAN_FINISH_TYPE_NORMAL);
            } else {
                setFinishType(SCAN_FINISH_TYPE_RECOMMEND);

                requestRecommendGames();
            }
            // This finish always carries a null recommend list.
            notifyScanCallbackFinish(null);
            RaidersDbManager.saveNotAttentionInBackground(scanList);

        }
    }

    /**
     * Searches only the matched games in scanList, comparing ids ignoring case; a null id or no
     * match yields a new empty list.
     */
    public List<String> getPackageUrlById(String pGameId) {

        List<String> packageList = new ArrayList<String>();

        if (null == pGameId) {

            return packageList;
        }

        if (null != scanList) {

            for (RaidersHomeGameModel model : scanList) {

                if (model.getAbsId().equalsIgnoreCase(pGameId)) {

                    return model.getPackageURL();
                }
            }
        }

        return packageList;
    }

    // =================== End scan app =====================

    // =================== Get progress ======================

    public double getCurrentProgress() {

        return progress;
    }

    // ================== End Get progress ===================

    // ================= Get recommend app =================

    private void requestRecommendGames() {

        // Clear data.
        RaidersDbManager.clearRecommendAppList();

        // Collect the ids of the attention games.
        List<RaidersHomeGameModel> rmGameList = GameAttentionManager.getInstance().getSortedAttentionList();
        // Ids of the sorted attention list, with null entries skipped, are joined by
        // AppChannelChecker.listToString and sent as the request's mark.
        List<String> gidList = new ArrayList<String>();

        if (rmGameList != null && rmGameList.size() > 0) {

            for (RaidersHomeGameModel gameModel : rmGameList) {

                if (gameModel == null) {

                    continue;
                }

                gidList.add(gameModel.getGameId());
            }
        }

        String recommendAppUrl = AppChannelChecker.listToString(gidList);

        // Request data.
        requestRecommendData(recommendAppUrl, new ScanRecommendCallback(this));

    }

    /**
     * Sends a GET without cache reads or writes that expects a list of RaidersHomeGameModel.
     * RecommendResultHandler relays the outcome to pRoc through notifyDataChange, while
     * RecommendTaskCallback stores or restores the local recommend list.
     */
    public void requestRecommendData(String pApidata, RaidersHomeCallback pRoc) {

        String apiBaseUrl = ApiConstants.apiBaseUrl;

        String subPath = ApiConstants.gameRecommendListPath;

        RequestBuilder builder = new RequestBuilder()
            .setHttpType(HttpTypeEnum.get)
            .setReadCache(false)
            .setWriteCache(false)
            .setAsync(true)
            .setConnectTimeout(ApiConstants.connectTimeoutSeconds)
            .setReturnDataClassType(ReturnDataClassTypeEnum.list)
            .setReturnModelClass(RaidersHomeGameModel.class);

        RecommendAppRequestModel raidersRequestModel = new RecommendAppRequestModel(apiBaseUrl, subPath);

        raidersRequestModel.setMark(pApidata);

        RecommendTaskCallback requestCallback = new RecommendTaskCallback(this);

        RequestDispatcher.sendRequest(true, raidersRequestModel, builder, new RecommendResultHandler(this, pRoc),
                                      requestCallback);

    }

    protected void notifyDataChange(final boolean pSuccess, final List<RaidersHomeGameModel> pDataList,
        final RaidersHomeCallback pCallBack) {

        // With a null callback nothing is posted.
        if (pCallBack != null) {

            RunningEnvironment.getInstance().runOnUiThread(new ScanDataCallbackRunnable(this, pSuccess, pDataList,
                pCallBack));
        }
    }

    // =================== End recommend app =====================

    // ================== Check game ==================

    public boolean isGameInstalled(String pGameId) {

        // True only when the id is a collected game and one of its patterns matches an installed
        // package; each call queries the package manager again.
        if (null == pGameId) {
            return false;
        }

        if (null == normalList) {
            return false;
        }

        RaidersHomeGameModel gm = normalList.get(pGameId);

        if (null == gm) {
            return false;
        }

        String pkname = this.getGamePackageName(gm);

        if (TextUtils.isEmpty(pkname)) {

            return false;
        }

        return true;
    }

    /**
     * Returns the first installed package matching the collected game's patterns, or null for a
     * null id, an id not in the collection, or no match.
     */
    public String getGamePackageName(String pGameId) {

        if (null == pGameId) {
            return null;
        }

        if (null == normalList) {
            return null;
        }

        RaidersHomeGameModel gm = normalList.get(pGameId);

        if (null == gm) {
            return null;
        }

        String pkname = this.getGamePackageName(gm);

        return pkname;
    }

    /**
     * Installed packages are checked in package-manager order, each against every pattern, so the
     * first installed package that matches any pattern wins; a game without patterns yields null.
     */
    protected String getGamePackageName(GamePackageInfo pGameModel) {

        List<PackageInfo> pkgInfos = RunningEnvironment.getInstance().getApplicationContext().getPackageManager()
            .getInstalledPackages(0);

        String packageOnDevice = "";

        for (int i = 0; i < pkgInfos.size(); i++) {

            List<String> base = pGameModel.getPackageURL();

            if (null != base && base.size() > 0) {

                packageOnDevice = pkgInfos.get(i).packageName;

                for (int j = 0; j < base.size(); j++) {

                    String current = base.get(j);

                    if (isMatch(packageOnDevice, current)) {

                        return packageOnDevice;
                    }
                }
            }
        }

        return null;
    }

    // ================== End Check ==================

    @Override
    public void onGameListModified() {

        // prepareData is skipped while a scan runs because it resets the counters and scanList the
        // running tasks use.
        if (SCAN_MANAGER_STATE_START != getScanManagerState()) {

            prepareData();
        }
    }

    @Override
    public void onUserRemoved(UserItem item) {

        // Returning to DEFAULT lets a still-pending AutoScanRunnable start a scan; onUserAdded
        // does the same reset.
        setScanManagerState(SCAN_MANAGER_STATE_DEFAULT);
        setViewType(REDDOT_SHOW_TYPE_SET_REDDOT_DISPEAR);

        clearData();
    }

    @Override
    public void onUserAdded(String id, PlatformType type, UserItem userInfo) {

        setScanManagerState(SCAN_MANAGER_STATE_DEFAULT);
        setViewType(REDDOT_SHOW_TYPE_SET_REDDOT_DISPEAR);

        clearData();
    }

    /**
     * Clear data.
     */
    private void clearData() {

        // Clears the matches in memory as well as the stored recommend and not-attentioned lists.
        if (scanList != null) {
            scanList.clear();
        }

        // Clear recommend app list data in local database.
        RaidersDbManager.clearRecommendAppList();
        RaidersDbManager.clearNotAttentionList();
    }

    /**
     * AutoScan start runnable
     */
    class AutoScanRunnable implements Runnable {

        /**
         * Shadows the manager's viewType; it is set here and then copied to the manager.
         */
        int viewType = 0;

        @Override
        public void run() {

            // The timer starts a scan only from DEFAULT, so a scan already started, stopped or
            // finished is not restarted.
            if (ScanManager.this.getScanManagerState() == ScanManager.SCAN_MANAGER_STATE_DEFAULT) {

                // The first auto scan ever uses the progress-dialog view type; later ones use the
                // red-dot view type.
                if (isFirst()) {
                    viewType = ScanManager.SCAN_START_PROGRESS;
                } else {
                    viewType = ScanManager.SCAN_START_REDDOT;
                }

                ScanManager.this.setViewType(viewType);

                LogUtils.d("SCAN", "[ viewType: " + ScanManager.this.getViewType() + " ]");

                // The start notice is posted before startScanApp submits any task.
                ScanManager.this.notifyScanCallbackStart(viewType);

                // Start scan.
                ScanManager.this.startScanApp();
            }
        }
    }

}
