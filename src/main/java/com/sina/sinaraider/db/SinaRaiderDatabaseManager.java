/*
 * Application database manager that takes the base DatabaseManager's place at class load and
 * handles lifecycle events. After initialization it checks that no two DBConstant entries share a
 * path. migrate runs version-specific upgrades. onClear deletes databases with priority 0 or
 * below, as single files or as prefix-matched serial files, then notifies DbClearedListener
 * callbacks on the UI thread. onUserRemoved deletes a fixed set of seven databases.
 */
package com.sina.sinaraider.db;

import android.database.sqlite.SQLiteDatabase;

import com.android.overlay.OnClearListener;
import com.android.overlay.OnInitializedListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.manager.DatabaseManager;
import com.android.overlay.utils.LogUtils;
import com.sina.engine.base.core.SinaEngine;
import com.sina.engine.base.util.FileDirUtils;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.sharesdk.UserItem;
import com.sina.sinaraider.sharesdk.UserRemovalListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SinaRaiderDatabaseManager extends DatabaseManager implements
	OnClearListener, OnInitializedListener, UserRemovalListener,
	Serializable {

    /**
     * Folder searched for serial files. deleteDbSerials resolves it lazily and keeps it for later
     * calls.
     */
    protected String cachePath;

    static {
	// Runs once at class load, before any instance use. It sets the schema version to 3.
	DATABASE_VERSION = 3;

	// 移除基类实例
	RunningEnvironment.getInstance().removeManager(instance);

	// The old instance must be removed first, since reassigning instance loses the reference
	// needed to unregister it.
	instance = new SinaRaiderDatabaseManager();

	// 加入子类实例
	RunningEnvironment.getInstance().addManager(instance);
    }

    @Override
    public void onInitialized() {
	// Throws IllegalArgumentException if any two constants share a path.
	checkConflict();
    }

    @Override
    protected void migrate(SQLiteDatabase db, int version) {
	LogUtils.d("DB", "migrate to version " + version);
	// Only version 3 does work: it deletes the old Db4o file for the read raider list. Every other
	// version is a no-op.
	switch (version) {
	case 0:
	    break;
	case 1:
	    break;
	case 2:
	    break;
	case 3:
	    Db4oDatabase oldDb = new Db4oDatabase(DBConstant.RAIDER_LIST_READED_DB_NAME.getPath());
	    oldDb.deleteFile();
	    break;
	default:
	    break;
	}
    }

    @Override
    public void onClear() {
	final DBConstant[] dbConsts = DBConstant.values();
	int priority;
	boolean serial;
	for (DBConstant constant : dbConsts) {
	    priority = constant.getPriority();
	    serial = constant.isSerial();
	    // Only entries with priority 0 or below are wiped. Non-serial ones are a single file,
	    // while serial ones are every file sharing the prefix.
	    if (priority <= 0) {
		if (!serial) {
		    new Db4oDatabase(constant.getPath()).deleteFile();
		} else {
		    deleteDbSerials(constant.getPrefix());
		}
	    }
	}
	// Called after deletion, so listeners only ever see the cleared state.
	notifyDbCleared();
    }

    /**
     * 删除相同前缀的缓存文件夹中的所有以相同前缀命名的缓存文件
     */
    protected void deleteDbSerials(String prefix) {
	// Debug builds use the "/db" subfolder, other builds use the default directory. The path is
	// stored only if the folder exists, so a missing folder is looked up again on the next call.
	if (this.cachePath == null || this.cachePath.length() == 0) {
	    File root = null;
	    if (SinaEngine.debugLog) {
		root = FileDirUtils.getDirectory(RunningEnvironment.getInstance()
			.getApplicationContext(), "/db");
	    } else {
		root = FileDirUtils.getDirectory(RunningEnvironment.getInstance()
			.getApplicationContext());
	    }
	    if (root != null && root.exists())
		this.cachePath = root.getAbsolutePath();
	}

	if (this.cachePath == null)
	    return;
	final File rootFile = new File(this.cachePath);
	if (rootFile == null || !rootFile.isDirectory())
	    return;
	File[] dbFiles = rootFile
		.listFiles(new PrefixFilenameFilter(this, prefix));
	if (dbFiles == null)
	    return;
	for (File file : dbFiles) {
	    if (file != null) {
		if (file.exists()) {
		    file.delete();
		}
	    }
	}
    }

    protected void notifyDbCleared() {
	RunningEnvironment.getInstance().runOnUiThread(
		new DbClearedNotifier(this));
    }

    @Override
    public void onUserRemoved(UserItem userItem) {
	new Db4oDatabase(DBConstant.MY_QUESTIONS_DB_NAME.getPath())
		.deleteFile();

	new Db4oDatabase(DBConstant.MY_ANSWER_DB_NAME.getPath())
	.deleteFile();

	new Db4oDatabase(DBConstant.MY_NOTICE_DB_NAME.getPath())
		.deleteFile();

	new Db4oDatabase(DBConstant.MY_ATTEN_QUES_DB_NAME.getPath())
	.deleteFile();
	
	new Db4oDatabase(DBConstant.MY_COLLECT_ANSWER_DB_NAME.getPath())
	.deleteFile();
	
	new Db4oDatabase(DBConstant.MY_FANS_DB_NAME.getPath())
	.deleteFile();
	
	new Db4oDatabase(DBConstant.MY_ATTEND_USER_DB_NAME.getPath())
	.deleteFile();
    }

    /**
     * 检测是否有数据库名称或数据库路径冲突的情况发生。
     */
    protected void checkConflict() {
	// Maps each enum name to its path and collects the distinct paths.
	final Map<String, String> pathNameValues = new HashMap<String, String>();
	final Set<String> pathList = new HashSet<String>();

	String name;
	String path;
	for (DBConstant constant : DBConstant.values()) {
	    name = constant.name();
	    path = constant.getPath();
	    pathNameValues.put(name, path);
	    pathList.add(path);
	}

	// Enum names are unique, so the sizes differ only when paths repeat. For example, three
	// constants with two on "a.db" give 3 names but 2 paths, and the message becomes "db[a.db]
	// conflict happened!".
	if (pathNameValues.size() != pathList.size()) {
	    final List<String> values = new ArrayList<String>();
	    final List<String> conflictDbs = new ArrayList<String>();
	    for (String currPath : pathNameValues.values()) {
		// A path shared by n constants is added n-1 times to the conflicts.
		if (values.contains(currPath)) {
		    conflictDbs.add(currPath);
		} else {
		    values.add(currPath);
		}
	    }

	    final StringBuilder dbPaths = new StringBuilder("db");
	    for (String conflictPath : conflictDbs) {
		dbPaths.append("[").append(conflictPath).append("]");
	    }
	    dbPaths.append(" conflict happened!");

	    throw new IllegalArgumentException(dbPaths.toString());
	}
    }

}
