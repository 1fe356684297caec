/*
 * Keeps one in-memory UserStatistics for the current account in a process-wide singleton, loads it
 * from a Db4o file on load, and updates it from server callbacks for message counts, rewards,
 * donate figures and pay account info. Each accepted change mutates the shared object, queues a
 * save on one background thread and posts a notifier to the UI thread. User removal drops the
 * object and deletes the file; adding a user recreates the object.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.OnLoadListener;
import com.android.overlay.OnStartListener;
import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.usercredit.Money;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserStatisticsManager implements OnLoadListener, OnStartListener,
		PayAccountListener, UserRemovalListener, RewardCountListener,
		StatisticsListener, UserAddedListener, DonateInfoListener, Serializable {

	protected static UserStatisticsManager instance = new UserStatisticsManager();
	/**
	 * Null between onUserRemoved and the next onUserAdded or load; every reader here checks for
	 * null and falls back to 0, "0.00" or null.
	 */
	protected UserStatistics statistics = new UserStatistics();

	public UserStatisticsManager() {
	}
	
	static {
		// Static initializers run in textual order, so instance is already set when this block
		// registers it; moving the block above the field would register null.
		RunningEnvironment.getInstance().addManager(UserStatisticsManager.instance);
	}

	public static UserStatisticsManager getInstance() {
		return UserStatisticsManager.instance;
	}

	/**
	 * One thread runs queued saves and deletions one at a time, in the order they were submitted.
	 */
	protected final ExecutorService backgroundExecutor = Executors
			.newSingleThreadExecutor(new UserStatisticsThreadFactory(this));

	protected String getDbName() {
		return DBConstant.USER_STATISTICS_DB_NAME.getPath();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onLoad() {
		this.onLoadDB();
	}

	/**
	 * Runs on the calling thread and uses only the first stored record; if there is none, the
	 * account is taken from UserManager's current guid.
	 */
	public void onLoadDB() {
		UserStatistics userStatistics = new UserStatistics();
		Db4oDatabase database = new Db4oDatabase(getDbName());
		try {
			database.open();

			List<UserStatistics> userStatistics2s = database
					.queryByClass(UserStatistics.class);
			if (userStatistics2s != null && userStatistics2s.size() > 0
					&& userStatistics2s.get(0) != null) {
				userStatistics.objectUpdate(userStatistics2s.get(0));
			} else {
				userStatistics.setAccount(UserManager.getInstance()
						.getCurrentGuid());
			}
		} finally {
			database.close();
		}
		onLoaded(userStatistics);
	}

	protected void onLoaded(UserStatistics account) {
		// A record without an account is dropped, so no stored row and no current guid leaves the
		// old state in place.
		if (account != null && account.getAccount() != null) {
			if (this.statistics == null) {
				this.statistics = new UserStatistics();
			}
			this.statistics.objectUpdate(account);
		}
	}

	@Override
	public void onUserRemoved(UserItem user) {
		// Once this is null, every received callback is ignored and readers return defaults until
		// onUserAdded or onLoaded creates a new object.
		this.statistics = null;
		this.requestToRemoveData();
	}

	@Override
	public void onUserAdded(String guid, PlatformType type, UserItem user) {
		if (this.statistics == null) {
			this.statistics = new UserStatistics();
		}
		// Only the account is replaced; the counts and money values of an existing object carry
		// over to the new guid and are saved with it.
		this.statistics.setAccount(guid);
		this.requestToWriteData(this.statistics);
	}

	protected void requestToRemoveData() {
		// Deletes the database file on the background executor, after any saves already queued.
		runInBackground(new Runnable() {
			@Override
			public void run() {
				Db4oDatabase database = new Db4oDatabase(getDbName());
				database.deleteFile();
			}
		});
	}

	protected void runInBackground(final Runnable r) {
		backgroundExecutor.submit(new StatisticsSafeRunnable(this, r));
	}

	protected void requestToWriteData(final UserStatistics userStatistics) {
		runInBackground(new UserStatisticsSaveTask(this, userStatistics));
	}

	public int getCurrentNewMsgCount() {
		return (this.statistics != null) ? this.statistics.getNewMsgCount() : 0;
	}

	public Money getCurrentCash() {
		// No statistics, or a null or unparseable stored string, yields 0; the value is then cut
		// toward zero at two decimals, so "12.349" gives "12.34" and "-1.239" gives "-1.23".
		BigDecimal currentCash = new BigDecimal("0");
		if (this.statistics != null) {
			try {
				currentCash=  new BigDecimal(this.statistics.getCurrentCash());
			} catch (Exception e) {
				currentCash =  new BigDecimal("0");
			}
			
		}
		
		currentCash = currentCash.setScale(2, BigDecimal.ROUND_DOWN);
		
		Money  money = new Money();
		money.setValue(currentCash.toString());
		
		return money;
	}
	
	
	public Money getCurrentIncome() {
		// Same parsing and truncation as getCurrentCash: an empty stored income throws in the
		// BigDecimal constructor and becomes "0.00".
		BigDecimal income = new BigDecimal("0");
		if (this.statistics != null) {
			try {
				income=  new BigDecimal(this.statistics.getIncome());
			} catch (Exception e) {
				income =  new BigDecimal("0");
			}
			
		}
		
		income = income.setScale(2, BigDecimal.ROUND_DOWN);
		
		Money  money = new Money();
		money.setValue(income.toString());
		
		return money;
	}
	
	
	public Money getCurrentExpenditure() {
		BigDecimal expenditure = new BigDecimal("0");
		if (this.statistics != null) {
			try {
				expenditure =  new BigDecimal(this.statistics.getExpenditure());
			} catch (Exception e) {
				expenditure =  new BigDecimal("0");
			}
			
		}
		
		expenditure = expenditure.setScale(2, BigDecimal.ROUND_DOWN);
		
		Money  money = new Money();
		money.setValue(expenditure.toString());
		
		return money;
	}
	
	
	public String getCurrentPayAccount(){
		return (this.statistics != null) ? this.statistics.getPayAccount() : null;
	}
	
	public String getCurrentPayRealName(){
		return (this.statistics != null) ? this.statistics.getPayRealName() : null;
	}

	public String getCurrentPayQrcode(){
		return (this.statistics != null) ? this.statistics.getPayQrcode() : null;
	}
	
	

	@Override
	public void OnUserStatisticsReceived(String guid, int count) {
		// Saves and notifies only when the guid matches the stored account and the count differs;
		// otherwise nothing changes.
		if (this.statistics != null && this.statistics.getAccount() != null && this.statistics.checkChanged(guid, count)) {
			this.statistics.setNewMsgCount(count);
			this.requestToWriteData(this.statistics);
			this.onUserStatisticsChanged(guid);
		}
	}

	protected void onUserStatisticsChanged(String guid) {
		RunningEnvironment.getInstance().runOnUiThread(new StatisticsUpdateNotifier(this, guid));
	}
	
	
	
	public void manualClearMsgCount() {
		if (this.statistics != null && this.statistics.getAccount() != null && this.statistics.getNewMsgCount() != 0) {
			this.statistics.setNewMsgCount(0);
			String account = this.statistics.getAccount();
			this.requestToWriteData(this.statistics);
			this.onUserStatisticsChanged(account);
		}
	}
	
	
	
	@Override
	public void OnUserRewardCountInfoReceived(String guid, int totalRewardCount) {
		
		if (this.statistics != null && this.statistics.getAccount() != null) {
			boolean hasReport = false;
			// Read before the update so the change can be computed: stored 5 with incoming 8 gives
			// total 8, new 3, a save and a notification.
			int oldRewardCount = this.statistics.getTotalRewardCount();
			if(this.statistics.checkRewardChanged(guid, totalRewardCount)){
				hasReport = true;
				this.statistics.setTotalRewardCount(totalRewardCount);
				int newRewardCount = totalRewardCount-oldRewardCount;
				// Replaces any count not yet cleared instead of adding to it: stored total 5 with
				// new 2, then incoming 8, leaves new at 3.
				this.statistics.setNewRewardCount(newRewardCount);
				this.requestToWriteData(this.statistics);
			}
			// no notification for the first count received
			if(hasReport && oldRewardCount > 0){
				this.onUserRewardCountChanged(guid);
			}
		}
	}

	protected void onUserRewardCountChanged(String guid) {
		RunningEnvironment.getInstance().runOnUiThread(new StatisticsReportNotifier(this, guid));
	}
	
	

	public boolean hasNewRewards() {
		// True while the stored change is positive, whether it came from an accepted increase or
		// was loaded from the file, until manualClearNewRewardCount runs.
		int newRewardCount = (this.statistics != null) ? this.statistics.getNewRewardCount(): 0;
		return (newRewardCount > 0);
	}
	
	public void manualClearNewRewardCount() {
		if (this.statistics != null && this.statistics.getNewRewardCount() != 0) {
			this.statistics.setNewRewardCount(0);
			String account = this.statistics.getAccount();
			this.requestToWriteData(this.statistics);
			this.onUserRewardCountChanged(account);
		}
	}
	
	

	@Override
	public void OnUserDonateInfoReceived(String checkAccount, String currentCash,
			String income, String expenditure) {
		if(this.statistics != null && this.statistics.getAccount() != null){
			// One differing non-empty value is enough, and then all three are stored as received,
			// empty or null ones included: stored income "10" with incoming ("6", "", null) stores
			// income "", which later reads as "0.00".
			if(this.statistics.checkDonateChanged(checkAccount, currentCash, income, expenditure)){
				this.statistics.setCurrentCash(currentCash);
				this.statistics.setIncome(income);
				this.statistics.setExpenditure(expenditure);
				this.requestToWriteData(this.statistics);
				this.onUserDonateChanged(checkAccount);
			}
		}
		
	}
	
	protected void onUserDonateChanged(String account){
		RunningEnvironment.getInstance().runOnUiThread(new StatisticsSyncNotifier(this, account));
		
	}
	
	
	
	
	@Override
	public void OnUserPayAccountInfoReceived(final String checkAccount, 
			final String payAccount, final String payRealName, String payQrcode) {
		if(this.statistics != null && this.statistics.getAccount() != null){
			// Same pattern: any accepted change overwrites all three pay fields with the received
			// values.
			if(this.statistics.checkPayAccountInfoChanged(checkAccount, payAccount, payRealName, payQrcode)){
				this.statistics.setPayAccount(payAccount);
				this.statistics.setPayRealName(payRealName);
				this.statistics.setPayQrcode(payQrcode);
				this.requestToWriteData(this.statistics);
				this.onUserPayAccountInfoChanged(checkAccount);
			}

		}
		
		
	}
	
	protected void onUserPayAccountInfoChanged(String account){
		RunningEnvironment.getInstance().runOnUiThread(new StatisticsAddNotifier(this, account));
	}

	

	
	
}
