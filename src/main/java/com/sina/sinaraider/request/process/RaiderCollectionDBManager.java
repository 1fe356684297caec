/*
 * Lazily created singleton wrapping one Db4oDatabase handle for saved collection items.
 * saveCollection and getCollection each open the shared handle if it is closed and close it again
 * in finally, so the handle is closed between calls.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.RaiderCollectionItemModel;

import java.util.List;

/**
 * 有关收藏的db
 */
public class RaiderCollectionDBManager {

    private static RaiderCollectionDBManager instance;

    private Db4oDatabase db;

    private RaiderCollectionDBManager() {
        db = new Db4oDatabase(DBConstant.RAIDER_COLLECTION_DB_NAME.getPath());
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static RaiderCollectionDBManager getInstance() {
        if (instance == null) {
            instance = new RaiderCollectionDBManager();
        }
        return instance;
    }

    public void saveCollection(List<RaiderCollectionItemModel> list) {
        if (!db.isOpen()) {
            db.open();
        }
        try {
            // Each item is written through RaiderCollectionUpdateTask keyed by its absId. An
            // exception, including one from a null list, is printed and ends the loop for the
            // remaining items.
            for (RaiderCollectionItemModel item : list) {
                String absId = item.getAbsId();
                db.update(item,
                        new PublicDBUtils.RaiderCollectionUpdateTask(this, absId),
                        RaiderCollectionItemModel.class.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 分页取出
     *
     * @param page
     */
    public List<RaiderCollectionItemModel> getCollection(int page) {
        if (!db.isOpen()) {
            db.open();
        }
        List<RaiderCollectionItemModel> items = null;
        try {
            // The page size passed is ApiConstants.maxRetryCount.
            items = db.queryPage(page,
                    ApiConstants.maxRetryCount,
                    new PublicDBUtils.RaiderGetCollectionTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        // An empty page and a failed query both return null, never an empty list.
        if (items == null || items.size() <= 0) {
            return null;
        }
        return items;
    }

    // 删除收藏数据库文件
    public void close() {
        db.deleteFile();
    }
}
