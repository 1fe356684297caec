/*
 * onLoad reads every AccountModel from the database, keys them by account and hands the map to
 * onLoaded. Writes go through AccountModelSaveTask and deletions through AccountItemQueryTask,
 * both queued on backgroundExecutor. The in-memory accountItems map changes at once, while the
 * file catches up on the worker thread.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.usercredit.AccountItem;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.constant.DBConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Takes over the base AccountManager singleton when this class is loaded, and keeps the accounts in
 * accounts.db4o as AccountModel records: loaded on onLoad, written and deleted on one background
 * thread in the order asked.
 */
public class SinaRaiderAccountManager extends AccountManager {

	private static final long serialVersionUID = 1L;

	static {
		// The old instance is unregistered before the new one is added, so only the new manager
		// stays registered.
		RunningEnvironment.getInstance().removeManager(instance);
		instance = new SinaRaiderAccountManager();
		RunningEnvironment.getInstance().addManager(instance);
	}

	/**
	 * One thread keeps saves and deletes in submission order, so an earlier task on an account
	 * finishes before a later one starts; transient keeps the executor out of the serialized form.
	 */
	protected final transient ExecutorService backgroundExecutor = Executors
			.newSingleThreadExecutor(new BackgroundThreadFactory(this));

	String getDbName() {
		return DBConstant.ACCOUNTS_DB_NAME.getPath();
	}

	protected void runInBackground(Runnable r) {
		// Each task is wrapped in ManagedRunnable together with this manager before it is queued.
		backgroundExecutor.submit(new ManagedRunnable(this, r));
	}

	@Override
	public void onLoad() {
		Map<String, AccountItem> items = new HashMap<String, AccountItem>();
		// Opened on the caller's thread, not the worker, and closed in finally even if the query
		// throws.
		Db4oDatabase database = new Db4oDatabase(getDbName()).open();
		try {
			List<AccountModel> models = database.queryByClass(AccountModel.class);
			for (AccountModel model : models) {
				// Records without an account are skipped; with two records for one account, the
				// later one in query order wins.
				if (model != null && model.getAccount() != null) {
					items.put(model.getAccount(), model);
				}
			}
		} finally {
			database.close();
		}
		onLoaded(items);
	}

	@Override
	protected void requestToWriteAccount(final AccountItem request) {
		// The fields are read now into a new AccountModel, so later setter calls on the request
		// are not part of this save.
		AccountModel model = new AccountModel(request.getUserName(), request.getNickName(), request.getAvatar(),
				request.getGender(), request.getProtocol(), request.getUnionName(), request.getResource(),
				request.getPassword(), request.getPriority(), request.getLastSync(), request.getExpiresin());
		runInBackground(new AccountModelSaveTask(this, model));
	}

	@Override
	protected void removeAccountWithoutCallback(String account) {
		// The item leaves the map at once; the file is touched only when something was removed, so
		// an unknown account does nothing.
		AccountItem item = accountItems.remove(account);
		if (item != null) {
			runInBackground(new AccountItemQueryTask(this, item));
		}
	}
}
