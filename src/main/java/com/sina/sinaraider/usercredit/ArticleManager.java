/*
 * Tracks per-game and per-category article counts, so the app can show "new articles" dots and
 * save counts between launches. On start it fills an in-memory two-level map (game id, then
 * category id) from a db4o store. A GET request then fetches current counts, and the callback sums
 * category counts per game. It tells every GameArticleListener manager, then compares each count
 * against the stored one to set the dots. Changed entries are written back on one background
 * thread, and the UI is refreshed on the main thread. Game-level totals are stored under the key
 * pair (gameId, gameId), beside the per-category entries (gameId, classifyId).
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.OnInitializedListener;
import com.android.overlay.OnLoadListener;
import com.android.overlay.OnStartListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.entity.NestedMap;
import com.android.overlay.utils.LogUtils;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.request.process.GameArticleListener;
import com.sina.sinaraider.request.process.GameListFetchListener;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.MarkRequestModel;
import com.sina.sinaraider.returnmodel.RaiderArticleClassifyModel;
import com.sina.sinaraider.returnmodel.RaiderArticleModel;
import com.sina.sinaraider.returnmodel.RaiderCountModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ArticleManager implements OnInitializedListener, OnLoadListener, OnStartListener
        , GameListFetchListener, Serializable {
    /**
     * Single shared instance; the static block below registers it with RunningEnvironment when the
     * class loads, so lifecycle and game-list callbacks reach it.
     */
    protected static ArticleManager instance = new ArticleManager();

    static {
        RunningEnvironment.getInstance().addManager(instance);
    }

    /**
     * Dot flags keyed by a game id or a category id alone, not by pair; true means that entry has
     * unread new articles.
     */
    protected HashMap<String, Boolean> dots = new HashMap<String, Boolean>();
    /**
     * Counts indexed first by game id, then by category id.
     */
    protected NestedMap<RaiderCountModel> counts = new NestedMap<RaiderCountModel>();
    /**
     * A single worker thread, so database writes run one at a time in the order they were queued.
     */
    protected final ExecutorService backgroundExecutor;

    public ArticleManager() {
        backgroundExecutor =
                Executors.newSingleThreadExecutor(new BackgroundThreadFactory(this));
    }

    public static ArticleManager getInstance() {
        return instance;
    }

    protected void runInBackground(final Runnable runnable) {
        backgroundExecutor.submit(new SafeRunnable(this, runnable));
    }

    protected String getDbName() {
        return DBConstant.RAIDERS_ARTICLE_DB_NAME.getPath();
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onStart() {
        onLoadDB();
    }

    @Override
    public void onLoad() {

    }

    /**
     * Reads the database only when nothing is in memory yet. Otherwise it keeps the in-memory
     * counts and marks them all as "just launched", which makes the next received count be judged
     * as the first one after launch.
     */
    public void onLoadDB() {
        LogUtils.d("ENV", "ArticleManager onLoad() start");
        LogUtils.d("ARTE", "onLoad() start at " + System.currentTimeMillis());
        NestedMap<RaiderCountModel> readed = null;
        if (counts == null || counts.isEmpty()) {
            Db4oDatabase database = new Db4oDatabase(getDbName()).open();
            readed = new NestedMap<RaiderCountModel>();
            try {
                database.open();
                List<RaiderCountModel> list = database.queryByClass(RaiderCountModel.class);
                if (list != null) {
                    for (RaiderCountModel count : list) {
                        if (count == null) {
                            continue;
                        }

                        String absId = count.getAbsId();
                        String classifyId = count.getClassifyId();

                        // Entries missing either key are skipped, since they could not be placed
                        // in the two-level map.
                        if (null == absId || null == classifyId) {
                            continue;
                        }

                        // Flags loaded entries so the first count received after launch resets
                        // their unread state (see onArticleCountReceived).
                        count.setNewLaunch(true);
                        readed.put(absId, classifyId, count);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (e.getMessage() != null) {
                    LogUtils.d("ARTE", e.getMessage());
                }
            } finally {
                if (database != null)
                    database.close();
            }
            // Runs even after a failed read, in which case counts is replaced by an empty map.
            onLoad(readed);
        } else if (!counts.isEmpty()) {
            for (String id : counts.keySet()) {
                Map<String, RaiderCountModel> map = counts.getNested(id);
                if (map != null) {
                    for (RaiderCountModel m : map.values()) {
                        m.setNewLaunch(true);
                    }
                }
            }
        }
        LogUtils.d("ARTE", "onLoad() end at " + System.currentTimeMillis());
    }

    protected void onLoad(NestedMap<RaiderCountModel> newList) {
        // Replaces the contents rather than merging, so entries not in newList are dropped.
        counts.clear();
        counts.addAll(newList);
        if (!counts.isEmpty()) {
            int size = 0;
            Map<String, RaiderCountModel> m;
            for (String id : counts.keySet()) {
                m = counts.getNested(id);
                if (m != null) {
                    size += m.size();
                }
            }
            LogUtils.d("ARTE", "onLoad() size = " + size);
        }
        LogUtils.d("ENV", "ArticleManager onLoad() finished");
    }

    public boolean isUnLoad() {
        return counts == null || counts.isEmpty();
    }

    public void requestCurrentArticleCount() {
        // In single-game configuration no count request is made.
        if (!ConfigurationManager.getInstance().isSingleGame()) {
            requestArticles();
        }
    }

    public void setArticleReaded(String absId) {
        // Uses the game id as both keys, which addresses the game-level total entry.
        setArticleReaded(absId, absId);
    }

    public void setArticleReaded(String absId, String classifyId) {
        if (absId == null || classifyId == null) {
            return;
        }

        // The category's dot is cleared even when no count entry exists for the pair.
        dots.put(classifyId, false);
        RaiderCountModel count = counts.get(absId, classifyId);
        if (count != null) {
            count.setNewArticle(false);
            count.setNewLaunch(false);
            count.setUnRead(false);
            counts.put(absId, classifyId, count);
            // A new model, filled from count by objectUpdate, is what gets queued for saving.
            RaiderCountModel rc = new RaiderCountModel();
            rc.objectUpdate(count);
            requestToWriteData(rc);
        }
    }

    /**
     * Returns whether the dot for this entry should show. Worked cases: a just-launched entry
     * stored at 5 receiving 7 becomes 7 with unread set and returns true. The same entry receiving
     * 5 or 3 takes that count with unread cleared and returns false. A non-launch entry at 5
     * receiving 5 is not written and returns its current unread flag. Receiving 3 writes 3 and
     * keeps unread as it was. An unknown pair is stored as a baseline with no dot and returns
     * false.
     */
    public boolean onArticleCountReceived(String absId, String classifyId, int newCount) {
        LogUtils.d("ARTE", "onArticleCountReceived, gameId=" + absId + ", classifyId=" + classifyId + ", count=" + newCount);
        RaiderCountModel value = counts.get(absId, classifyId);
        boolean allNeedRead = false;
        boolean needWrite = true;
        if (value != null) {
            // The first count after launch clears the launch flag, so later counts use the
            // comparison in the else branch.
            if (value.getNewLaunch()) {
                value.setNewLaunch(false);
                if (newCount > value.getRaiderCount()) {
                    value.setRaiderCount(newCount);
                    value.setNewArticle(true);
                    value.setUnRead(true);
                    needWrite = true;
                    allNeedRead = true;
                    LogUtils.d("ARTE", "---------->启动后,数量有更新:" + absId);
                } else {
                    value.setRaiderCount(newCount);
                    value.setNewArticle(false);
                    value.setUnRead(false);
                    needWrite = true;
                }
            } else {
                int currentCount = value.getRaiderCount();
                if (newCount > currentCount) {
                    value.setRaiderCount(newCount);
                    value.setNewArticle(true);
                    value.setUnRead(true);
                    needWrite = true;
                    allNeedRead = true;
                    LogUtils.d("ARTE", "---------->下拉刷新后,数量有更新:" + absId);
                } else {
                    if (newCount != currentCount) {
                        value.setRaiderCount(newCount);
                        needWrite = true;
                    } else {
                        // Equal counts skip the database write; this is the only case with no
                        // write.
                        needWrite = false;
                    }
                    if (value.getUnRead()) {
                        allNeedRead = true;
                    }
                }
            }
        } else {
            value = new RaiderCountModel();
            value.setAbsId(absId);
            value.setClassifyId(classifyId);
            value.setRaiderCount(newCount);
            value.setNewArticle(false);
            value.setUnRead(false);
            value.setNewLaunch(false);
            RaiderCountModel rc = new RaiderCountModel();
            rc.objectUpdate(value);
            value = rc;
            needWrite = true;
        }
        if (needWrite) {
            counts.put(absId, classifyId, value);
            requestToWriteData(value);
        }
        return allNeedRead;
    }

    /**
     * Writes are skipped when either key is null, since the save task matches stored rows by both
     * keys.
     */
    protected void requestToWriteData(RaiderCountModel object) {
        if (object == null) {
            return;
        }
        String absId = object.getAbsId();
        String classifyId = object.getClassifyId();
        if (absId == null || classifyId == null) {
            return;
        }
        runInBackground(new SaveCountRunnable(this, object, absId, classifyId));
    }

    @Override
    public void onGameListFetchFromOutside() {
        requestArticles();
    }

    protected void requestArticles() {
        LogUtils.d("ARTE", "requestArticles()");
        // Caching and encryption are off, so every call hits the network; the response is parsed
        // as a list of RaiderArticleModel.
        RequestBuilder builder = new RequestBuilder()
                .setHttpType(HttpTypeEnum.get)
                .setCacheReadEnabled(false)
                .setCacheWriteEnabled(false)
                .setEncryptEnabled(false)
                .setConnectTimeout(ApiConstants.connectTimeoutSeconds)
                .setReturnDataClassType(ReturnDataClassTypeEnum.list)
                .setReturnModelClass(RaiderArticleModel.class);

        MarkRequestModel requestModel = new MarkRequestModel(
                ApiConstants.apiBaseUrl, ApiConstants.gameArticleCountPath);

        RequestDispatcher.sendRequest(true, requestModel, builder,
                new ArticleResultCallback(), null);
    }

    protected void postArticlesReceived(List<RaiderArticleModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        LogUtils.d("ARTE", "postArticlesReceived: " + list.size());

        GameArticleListener l = null;
        // Every registered manager implementing GameArticleListener receives the same list.
        for (Object o : RunningEnvironment.getInstance()
                .getManagers(GameArticleListener.class)) {
            l = (GameArticleListener) o;
            l.onGameArticleReceived(list);
        }
    }

    /**
     * Synchronized so updates to counts and dots from overlapping responses do not interleave. For
     * each game, the total is checked under (gameId, gameId), then each category under (gameId,
     * classifyId), and the result sets that id's dot.
     */
    protected synchronized void onArticlesReceived(List<RaiderArticleModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        String gameId = null;
        String classifyId = null;
        int articlesCount = 0;
        List<RaiderArticleClassifyModel> items = null;
        for (RaiderArticleModel item : list) {
            gameId = item.getAbsId();
            articlesCount = item.getArticleCount();
            if (onArticleCountReceived(gameId, gameId, articlesCount)) {
                dots.put(gameId, true);
            } else {
                dots.put(gameId, false);
            }

            items = item.getRaidersClassList();
            for (RaiderArticleClassifyModel a : items) {
                classifyId = a.getAbsId();
                articlesCount = a.getRaiderCount();
                if (onArticleCountReceived(gameId, classifyId, articlesCount)) {
                    dots.put(classifyId, true);
                } else {
                    dots.put(classifyId, false);
                }
            }
        }

        // Because each item adds at least its game's dot, any non-empty list leads to a UI
        // refresh.
        if (dots.size() > 0) {
            notifyAttentionedGameArticleCountReceived();
        }
    }

    protected void notifyAttentionedGameArticleCountReceived() {
        RunningEnvironment.getInstance().runOnUiThread(new ArticleRefreshTask(this));
    }

    /**
     * Null, empty or never-seen ids give false.
     */
    public boolean getDotStateById(String gameId) {
        if (null == gameId || gameId.length() == 0) {
            return false;
        }
        Boolean value = dots.get(gameId);
        if (value == null) {
            return false;
        }
        return Boolean.TRUE.booleanValue() == value.booleanValue();
    }

    class ArticleResultCallback implements ResultCallBackListener {
        @Override
        public void resultCallBack(TaskModel taskModel) {
            ArrayList<RaiderArticleModel> list = null;
            boolean isSuc = false;
            if (taskModel.getReturnModel() != null) {
                list = (ArrayList<RaiderArticleModel>) taskModel.getReturnModel();
                // Success needs both a parsed list and a result code equal to successCode,
                // ignoring case; anything else is dropped silently.
                if (list != null && ApiConstants.successCode.equalsIgnoreCase(taskModel.getResult())) {
                    isSuc = true;
                }
            }
            if (isSuc) {
                String absId = null;
                List<RaiderArticleClassifyModel> articles = null;
                List<RaiderArticleModel> newList = new ArrayList<RaiderArticleModel>();

                int articleCount = 0;
                for (RaiderArticleModel item : list) {
                    absId = item.getAbsId();
                    articleCount = 0;

                    // Games without an id are left out of newList, so neither listeners nor the
                    // count logic see them.
                    if (absId == null || absId.length() == 0) {
                        continue;
                    }

                    articles = item.getRaidersClassList();
                    // Tags each category with its game id and sums their counts; categories of 3
                    // and 4 articles give the game an articleCount of 7.
                    for (RaiderArticleClassifyModel i : articles) {
                        i.setGameId(absId);  //添加gameId
                        articleCount += i.getRaiderCount();
                    }

                    item.setArticleCount(articleCount);

                    newList.add(item);
                }

                // Listeners get the list before the counts and dots are updated.
                postArticlesReceived(newList);
                onArticlesReceived(newList);
            }
        }
    }
}
