/*
 * Fetches a user's account data from the server and fans its parts out to manager objects
 * registered with RunningEnvironment. A request starts from onUserAdded (reason ALL), onConnected
 * (ALLWITHOUTPUSH) or requestCurrentAccountInfoForReason, each passing guid, gtoken and deadline
 * to requestAccountInfo, which drops the call if any is empty and otherwise sends a GET whose type
 * parameter is derived from the SyncReason. ResultCallback judges the reply: failure schedules a
 * delayed retry, while success splits the AccountInfo into per-topic Runnables submitted to a
 * shared fixed thread pool. Each Runnable calls a dispatch method that loops over the registered
 * managers of one listener interface. The singleton, its registration and the request-id counter
 * are set up during static initialization.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.ConnectionType;
import com.android.overlay.connection.OnConnectedListener;
import com.android.overlay.manager.ConnectionManager;
import com.android.overlay.utils.LogUtils;
import com.android.overlay.utils.StringUtils;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.AccountInfoRequestModel;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AccountInfoManager implements OnConnectedListener,
		UserAddedListener, Serializable {

	/**
	 * Created eagerly during class initialization, before the static block below runs, so that
	 * block can register it; dispatchExecutor is built as part of this construction.
	 */
	protected static AccountInfoManager instance = new AccountInfoManager();

	public static AccountInfoManager getInstance() {
		return instance;
	}

	static {
		// Registers the singleton with the same RunningEnvironment registry that the dispatch
		// methods below query with getManagers.
		RunningEnvironment.getInstance().addManager(instance);
		// Request ids get a random five-character prefix chosen once per class load, followed by a
		// counter starting at 0.
		prefix = StringUtils.randomString(5) + "-";
		id = 0L;
	}

	/**
	 * One thread per SyncReason constant; tasks beyond that count wait in the pool's queue. The
	 * thread factory receives this manager.
	 */
	protected ExecutorService dispatchExecutor = Executors
			.newFixedThreadPool(SyncReason.values().length, new AccountInfoThreadFactory(this));

	/**
	 * Uses submit, so an exception thrown by the task is kept in the returned Future, which is
	 * discarded, instead of reaching an uncaught-exception handler.
	 */
	public void doInBackground(Runnable runnable) {
		dispatchExecutor.submit(runnable);
	}

	/**
	 * Captures the credentials at creation, so a request deferred until a connection exists still
	 * uses the values that were current when it was queued.
	 */
	class RequestTask implements Runnable {
		String guid;
		String gtoken;
		String deadline;
		SyncReason reason;

		public RequestTask(String guid, String gtoken, String deadline,
				SyncReason reason) {
			this.guid = guid;
			this.gtoken = gtoken;
			this.deadline = deadline;
			this.reason = reason;
		}

		@Override
		public void run() {
			requestAccountInfo(guid, gtoken, deadline, reason);
		}
	}

	/**
	 * Requests every part (ALL) for the newly added user with that user's own credentials from
	 * item, which must not be null; executeWhenConnected defers the request until a connection
	 * exists.
	 */
	@Override
	public void onUserAdded(String account, PlatformType platformType,
			UserItem item) {
		String guid = item.getGuid();
		String gtoken = item.getGtoken();
		String deadline = item.getDeadline();

		ConnectionManager.getInstance().executeWhenConnected(
				new RequestTask(guid, gtoken, deadline, SyncReason.ALL));
	}

	/**
	 * Refreshes the current user with ALLWITHOUTPUSH; if UserManager has no current credentials
	 * they arrive null or empty and requestAccountInfo returns without sending.
	 */
	@Override
	public void onConnected(ConnectionType connectionType) {
		String guid = UserManager.getInstance().getCurrentGuid();
		String gtoken = UserManager.getInstance().getCurrentGtoken();
		String deadline = UserManager.getInstance().getCurrentDeadLine();

		ConnectionManager.getInstance().executeWhenConnected(
				new RequestTask(guid, gtoken, deadline,
						SyncReason.ALLWITHOUTPUSH));
	}

	/**
	 * Maps a reason to the request's type parameter: ALLWITHOUTPUSH gives a fixed comma-separated
	 * list, null gives "0", and any other reason gives its ordinal as text, e.g. the fifth
	 * declared constant has ordinal 4 and yields "4". Reordering SyncReason therefore changes what
	 * is requested, and the fixed list does not follow such changes.
	 */
	String parseTypeBySyncReason(SyncReason reason) {
		if (reason != null) {
			if (SyncReason.ALLWITHOUTPUSH == reason) {
				return "1,2,3,5,6,7,8";
			} else {
				return String.valueOf(reason.ordinal());
			}
		}
		return "0";
	}

	protected void requestCurrentAccountInfo() {
		requestCurrentAccountInfoForReason(SyncReason.ALL);
	}

	/**
	 * Reads the current credentials from UserManager at call time and builds the request on the
	 * caller's thread.
	 */
	public void requestCurrentAccountInfoForReason(SyncReason reason) {
		requestAccountInfo(UserManager.getInstance().getCurrentGuid(),
				UserManager.getInstance().getCurrentGtoken(),
				UserManager.getInstance().getCurrentDeadLine(), reason);
	}

	/**
	 * All three credentials must be non-empty and the reason non-null; otherwise the method
	 * returns with nothing sent and no failure callback, so no retry is scheduled either.
	 */
	protected void requestAccountInfo(String guid, String gtoken,
			String deadline, SyncReason reason) {
		LogUtils.d("AI", "requestAccountInfo[" + reason + "]");
		if (guid == null || guid.length() == 0 || gtoken == null
				|| gtoken.length() == 0 || deadline == null
				|| deadline.length() == 0 || reason == null) {
			return;
		}

		// Id for this request, passed through ResultCallback into every task built from its
		// response.
		final String requestId = nextID();

		AccountInfoRequestModel requestModel = new AccountInfoRequestModel(
				ApiConstants.apiBaseUrl, ApiConstants.userInfoPath);
		RequestBuilder builder = new RequestBuilder();
		// Holds only the latest request model; with requests started from several threads it keeps
		// whichever assignment ran last.
		this.accountInfoRequestModel = requestModel;

		requestModel.setGuid(guid);
		requestModel.setGtoken(gtoken);
		requestModel.setDeadline(deadline);
		requestModel.setType(parseTypeBySyncReason(reason));

		// GET with cache reading and saving both off, no loading indicator, timeout 120, and the
		// body parsed as a single AccountInfo object.
		builder.setHttpType(HttpTypeEnum.get).setUseCache(false).setSaveCache(false).setShowLoading(false).setTimeout(120)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnModelClass(AccountInfo.class);

		// The callback carries the same credentials and reason, so a retry or the dispatch uses
		// the values this request was made with rather than the current user's.
		RequestDispatcher.sendRequest(true, requestModel, builder, new ResultCallback(guid, gtoken, deadline, requestId, reason), null);
	}
	
	/**
	 * A response counts as success only when a return model exists and the result string equals
	 * ApiConstants.successCode ignoring case; any other case, including a model with a different
	 * status, takes the failure path.
	 */
	class ResultCallback implements ResultCallBackListener {
		String guid;
		String gtoken;
		String deadline;
		String requestId;
		SyncReason reason;
		
		public ResultCallback(String guid, String gtoken, String deadline, String requestId, SyncReason reason) {
			this.guid = guid;
			this.gtoken = gtoken;
			this.deadline = deadline;
			this.requestId = requestId;
			this.reason = reason;
		}
		
		@Override
		public void resultCallBack(TaskModel model) {
            AccountInfo returnModel = null;
            boolean result = false;

            if(model.getReturnModel() != null) {
            	returnModel = (AccountInfo)model.getReturnModel();
            	
            	if(returnModel != null) {
            		String status = model.getResult();
            		
            		if(ApiConstants.successCode.equalsIgnoreCase(status)) {

            			// Tags the data with the guid it was requested for, so every dispatched
            			// part refers to that user.
            			returnModel.setAccount(guid);
            			result = true;
            		}
            	}
            }

            LogUtils.d("AI", "requestAccountInfo[" + result + "]");
			if (!result) {
				onReceiveAccountInfoFailure(guid, gtoken, deadline, requestId, reason);
			} else {
				onReceiveAccountInfoSuccess(guid, gtoken, deadline, requestId, reason, returnModel);
			}
		}
	}

	AccountInfoRequestModel accountInfoRequestModel;

	/**
	 * 若收到账户信息失败，则延迟后重新请求
	 * 
	 * @param requestId
	 *            请求Id
	 * @param reason
	 *            请求原因
	 */
	protected void onReceiveAccountInfoFailure(String guid, String gtoken,
			String deadline, String requestId, SyncReason reason) {
		// A retry is scheduled only while UserManager still has a current guid; it reuses the
		// failed request's own credentials and reason and runs as AccountInfoRetryTask on the UI
		// thread after a delay of 200.
		if (UserManager.getInstance().getCurrentGuid() != null && guid != null) {
			RunningEnvironment.getInstance().runOnUiThreadDelay(
					new AccountInfoRetryTask(this, guid, gtoken, deadline,
							reason), 200);
		}
	}

	/**
	 * Set back to zero by every successful response.
	 */
	int retry = 0;

	/**
	 * 若收到账户信息成功，按请求原因在后台分派各项信息
	 * 
	 * @param requestId
	 *            请求Id
	 * @param reason
	 *            请求原因
	 */
	protected void onReceiveAccountInfoSuccess(String guid, String gtoken,
			String deadline, String requestId, SyncReason reason, AccountInfo info) {
		// Each requested part becomes a separate task on the pool, so listeners of different kinds
		// may be called concurrently and in any order. ALL dispatches all nine parts, each
		// single-part reason dispatches only its own part, and ALLWITHOUTPUSH is handled below.
		retry = 0;
		if (info != null) {
			if (SyncReason.ALL == reason || SyncReason.USER_INFO == reason) {
				doInBackground(new UserInfoTask(guid, requestId, info.getName(),
						info.getHeadUrl(), info.getBgImg()));
			}
			if (SyncReason.ALL == reason || SyncReason.EXPERIENCE == reason) {
				doInBackground(new ExperienceTask(guid, requestId, 
						info.getULevel(),
						info.getCurrentLevelExperience(),
						info.getMedalLevel(), info.getTotalExperience(), 
						info.getNextLevelExperience()));
			}
			if (SyncReason.ALL == reason || SyncReason.STATISTICS == reason) {
				doInBackground(new StatisticsTask(guid, requestId, info
						.getNewMsgCount()));
			}
			if (SyncReason.ALL == reason
					|| SyncReason.ATTENTIONED_INFO == reason) {
				doInBackground(new AttentionInfoTask(guid, requestId, info
						.getTotalAttenCount()));
			}
			if (SyncReason.ALL == reason || SyncReason.FANS_INFO == reason) {
				doInBackground(new FansInfoTask(guid, requestId, info
						.getTotalFansCount()));
			}
			if (SyncReason.ALL == reason || SyncReason.DONATE_INFO == reason) {
				doInBackground(new DonateInfoTask(guid, requestId, info
						.getCurrentCash(), info.getIncome(), info
						.getExpenditure()));
			}
			if (SyncReason.ALL == reason
					|| SyncReason.PAY_ACCOUNT_INFO == reason) {
				doInBackground(new PayAccountTask(guid, requestId, info
						.getPayAccount(), info.getPayRealName(), info
						.getPayQrcode()));
			}
			if (SyncReason.ALL == reason || SyncReason.REWARD_COUNT == reason) {
				doInBackground(new RewardCountTask(guid, requestId, info
						.getNewRewardCount()));
			}
			if (SyncReason.ALL == reason || SyncReason.PUSHSTATE == reason) {
				doInBackground(new PushStateTask(guid, requestId, info
						.getPushState()));
			}

			// The same eight parts as ALL except the push state, which is never dispatched for
			// this reason.
			if (SyncReason.ALLWITHOUTPUSH == reason) {
				doInBackground(new UserInfoTask(guid, requestId, info.getName(),
						info.getHeadUrl(), info.getBgImg()));
				doInBackground(new ExperienceTask(guid, requestId,
						info.getULevel(),
						info.getCurrentLevelExperience(),
						info.getMedalLevel(), info.getTotalExperience(), 
						info.getNextLevelExperience()));
				doInBackground(new StatisticsTask(guid, requestId, info
						.getNewMsgCount()));
				doInBackground(new AttentionInfoTask(guid, requestId, info
						.getTotalAttenCount()));
				doInBackground(new FansInfoTask(guid, requestId, info
						.getTotalFansCount()));
				doInBackground(new DonateInfoTask(guid, requestId, info
						.getCurrentCash(), info.getIncome(), info
						.getExpenditure()));
				doInBackground(new PayAccountTask(guid, requestId, info
						.getPayAccount(), info.getPayRealName(), info
						.getPayQrcode()));
				doInBackground(new RewardCountTask(guid, requestId, info
						.getNewRewardCount()));
			}
		}
	}

	/**
	 * 分派最新的用户信息到监听者
	 * 
	 * @param user
	 *            用户
	 * @param name
	 *            姓名
	 * @param headUrl
	 *            头像连接
	 * @param bgImg
	 *            背景图连接
	 */
	protected void dispatchUserInfoReceived(final String user, String requestId,
			final String name, final String headUrl, final String bgImg) {
		LogUtils.d("AI", "dispatchUserInfoReceived:user=" + user + ", name="
				+ name + ", headUrl=" + headUrl + ", bgImg=" + bgImg);

		// Runs on a pool thread, not the UI thread; listeners are called one after another, so an
		// exception from one stops the loop for the rest.
		for (UserInfoListener mgr : RunningEnvironment.getInstance()
				.getManagers(UserInfoListener.class)) {
			mgr.onUserInfoReceived(user, name, headUrl, bgImg);
		}
	}

	/**
	 * Carries one part of a response to its dispatch method; the task classes below follow the
	 * same pattern with other fields.
	 */
	class UserInfoTask implements Runnable {
		String user;
		String requestId;
		String name;
		String headUrl;
		String bgImg;

		public UserInfoTask(String user, String requestId, String name,
				String headUrl, String bgImg) {
			super();
			this.user = user;
			this.requestId = requestId;
			this.name = name;
			this.headUrl = headUrl;
			this.bgImg = bgImg;
		}

		@Override
		public void run() {
			dispatchUserInfoReceived(user, requestId, name, headUrl, bgImg);
		}

	}

	/**
	 * 分派最新的用户经验信息到监听者
	 * 
	 * @param user
	 *            用户
	 * @param uLevel
	 *             等级
	 * @param medalLevel
	 *            勋章等级
	 * @param totalExperience
	 *            累计经验
	 * @param nextLevelExperience
	 *            下一等级应有经验值
	 */
	protected void dispatchUserExperienceReceived(String user, String requestId,
			int uLevel, int currentLevelExperience, int medalLevel, int totalExperience, int nextLevelExperience) {
		LogUtils.d("AI", "dispatchUserInfoReceived:user=" + user + ", uLevel="
				+ uLevel + ", medalLevel=" + medalLevel);

		for (ExperienceListener mgr : RunningEnvironment.getInstance()
				.getManagers(ExperienceListener.class)) {
			mgr.OnUserExperienceReceived(user, uLevel, currentLevelExperience, medalLevel,
					totalExperience, nextLevelExperience);
		}
	}

	class ExperienceTask implements Runnable {
		String user;
		String requestId;
		int uLevel;
		int currentLevelExperience;
		int medalLevel;
		int totalExperience;
		int nextLevelExperience;

		public ExperienceTask(String user, String requestId, int uLevel,
				int currentLevelExperience, int medalLevel, int totalExperience, 
				int nextLevelExperience) {
			super();
			this.user = user;
			this.requestId = requestId;
			this.uLevel = uLevel;
			this.currentLevelExperience = currentLevelExperience;
			this.medalLevel = medalLevel;
			this.totalExperience = totalExperience;
			this.nextLevelExperience = nextLevelExperience;
		}

		@Override
		public void run() {
			dispatchUserExperienceReceived(user, requestId, uLevel, 
					currentLevelExperience, medalLevel, totalExperience,
					nextLevelExperience);
		}

	}

	/**
	 * 分派最新的用户统计信息到监听者
	 * 
	 * @param user
	 *            用户
	 * @param newMsgCount
	 *            消息数量
	 */
	protected void dispatchStatisticsReceived(String user, String requestId,
			int newMsgCount) {
		LogUtils.d("AI", "dispatchUserInfoReceived:user=" + user
				+ ", newMsgCount=" + newMsgCount);

		for (StatisticsListener mgr : RunningEnvironment.getInstance()
				.getManagers(StatisticsListener.class)) {
			mgr.OnUserStatisticsReceived(user, newMsgCount);
		}
	}

	class StatisticsTask implements Runnable {
		String user;
		String requestId;
		int newMsgCount;

		public StatisticsTask(String user, String requestId, int newMsgCount) {
			super();
			this.user = user;
			this.requestId = requestId;
			this.newMsgCount = newMsgCount;
		}

		@Override
		public void run() {
			dispatchStatisticsReceived(user, requestId, newMsgCount);
		}

	}

	/**
	 * 分派最新的用户关注信息到监听者
	 * 
	 * @param user
	 *            用户
	 * @param totalAttenCount
	 *            关注数量
	 */
	protected void dispatchAttentionInfoReceived(String user, String requestId,
			int totalAttenCount) {
		LogUtils.d("AI", "dispatchAttentionInfoReceived:user=" + user
				+ ", totalAttenCount=" + totalAttenCount);

		for (AttentionInfoListener mgr : RunningEnvironment.getInstance()
				.getManagers(AttentionInfoListener.class)) {
			mgr.OnUserAttentionInfoReceived(user, totalAttenCount);
		}
	}

	class AttentionInfoTask implements Runnable {
		String user;
		String requestId;
		int attentionCount;

		public AttentionInfoTask(String user, String requestId,
				int attentionCount) {
			super();
			this.user = user;
			this.requestId = requestId;
			this.attentionCount = attentionCount;
		}

		@Override
		public void run() {
			dispatchAttentionInfoReceived(user, requestId, attentionCount);
		}
	}

	/**
	 * 分派最新的用户粉丝信息到监听者
	 * 
	 * @param user
	 *            用户
	 * @param fansCount
	 *            粉丝数量
	 */
	protected void dispatchFansInfoReceived(String user, String requestId,
			int fansCount) {
		LogUtils.d("AI", "dispatchFansInfoReceived:user=" + user
				+ ", totalFansCount=" + fansCount);

		for (FansListener mgr : RunningEnvironment.getInstance().getManagers(
				FansListener.class)) {
			mgr.OnUserFansInfoReceived(user, fansCount);
		}
	}

	class FansInfoTask implements Runnable {
		String user;
		String requestId;
		int fansCount;

		public FansInfoTask(String user, String requestId, int fansCount) {
			super();
			this.user = user;
			this.requestId = requestId;
			this.fansCount = fansCount;
		}

		@Override
		public void run() {
			dispatchFansInfoReceived(user, requestId, fansCount);
		}
	}

	/**
	 * Dispatch捐赠信息
	 * 
	 * @param user
	 *            用户名
	 * @param currentCash
	 *            账户余额
	 * @param income
	 *            收入
	 * @param expenditure
	 *            支出
	 */
	protected void dispatchDonateInfoReceived(String user, String requestId,
			String currentCash, String income, String expenditure) {
		LogUtils.d("AI", "dispatchDonateInfoReceived:user=" + user
				+ ", currentCash=" + currentCash + ", income=" + income
				+ ", expenditure=" + expenditure);

		// Listeners get the values on the pool thread first; only after all of them return is a
		// DonateInfoNotifier with the same values posted to the UI thread.
		for (DonateInfoListener mgr : RunningEnvironment.getInstance()
				.getManagers(DonateInfoListener.class)) {
			mgr.OnUserDonateInfoReceived(user, currentCash, income, expenditure);
		}
		RunningEnvironment.getInstance().runOnUiThread(new DonateInfoNotifier(this, user, currentCash, income, expenditure));
	}

	class DonateInfoTask implements Runnable {
		String user;
		String requestId;
		String currentCash;
		String income;
		String expenditure;

		public DonateInfoTask(String user, String requestId,
				String currentCash, String income, String expenditure) {
			super();
			this.user = user;
			this.requestId = requestId;
			this.currentCash = currentCash;
			this.income = income;
			this.expenditure = expenditure;
		}

		@Override
		public void run() {
			dispatchDonateInfoReceived(user, requestId, currentCash, income,
					expenditure);
		}
	}

	/**
	 * Dispatch支付账户信息
	 * 
	 * @param user
	 *            用户名
	 * @param payAccount
	 *            付款账户
	 * @param payRealName
	 *            付款真实姓名
	 * @param payQrcode
	 *            付款二维码
	 */
	protected void dispatchPayAccountInfoReceived(String user, String requestId,
			String payAccount, String payRealName, String payQrcode) {
		LogUtils.d("AI", "dispatchDonateInfoReceived:user=" + user
				+ ", payAccount=" + payAccount + ", payRealName=" + payRealName
				+ ", payQrcode=" + payQrcode);

		for (PayAccountListener mgr : RunningEnvironment.getInstance()
				.getManagers(PayAccountListener.class)) {
			mgr.OnUserPayAccountInfoReceived(user, payAccount, payRealName,
					payQrcode);
		}
		// As with donate info, the UI-thread notifier is posted only after every
		// PayAccountListener has returned.
		RunningEnvironment.getInstance().runOnUiThread(new PayAccountInfoNotifier(this, user, payAccount, payRealName, payQrcode));
	}

	class PayAccountTask implements Runnable {
		String user;
		String requestId;
		String payAccount;
		String payRealName;
		String payQrcode;

		public PayAccountTask(String user, String requestId, String payAccount,
				String payRealName, String payQrcode) {
			super();
			this.user = user;
			this.requestId = requestId;
			this.payAccount = payAccount;
			this.payRealName = payRealName;
			this.payQrcode = payQrcode;
		}

		@Override
		public void run() {
			dispatchPayAccountInfoReceived(user, requestId, payAccount,
					payRealName, payQrcode);
		}
	}

	/**
	 * Dispatch最新的礼物信息到监听者
	 * 
	 * @param user
	 *            用户
	 * @param rewardCount
	 *            礼物数量
	 */
	protected void dispatchRewardCountInfoReceived(String user, String requestId,
			int rewardCount) {
		LogUtils.d("AI", "dispatchRewardCountInfoReceived:user=" + user
				+ ", newRewardCount=" + rewardCount);

		for (RewardCountListener mgr : RunningEnvironment.getInstance()
				.getManagers(RewardCountListener.class)) {
			mgr.OnUserRewardCountInfoReceived(user, rewardCount);
		}
	}

	class RewardCountTask implements Runnable {
		String user;
		String requestId;
		int rewardCount;

		public RewardCountTask(String user, String requestId, int rewardCount) {
			super();
			this.user = user;
			this.requestId = requestId;
			this.rewardCount = rewardCount;
		}

		@Override
		public void run() {
			dispatchRewardCountInfoReceived(user, requestId, rewardCount);
		}
	}

	/**
	 * 分派最新的推送设置
	 * 
	 * @param user
	 *            用户
	 * @param pushState
	 *            推送
	 */
	protected void dispatchPushStateReceived(String user, String requestId,
			String pushState) {
		LogUtils.d("AI", "dispatchPushStateReceived=" + user + ", pushState="
				+ pushState);

		for (PushStateListener mgr : RunningEnvironment.getInstance()
				.getManagers(PushStateListener.class)) {
			mgr.OnUserPushStateReceived(user, pushState);
		}
	}

	class PushStateTask implements Runnable {
		String user;
		String requestId;
		String pushState;

		public PushStateTask(String user, String requestId, String pushState) {
			super();
			this.user = user;
			this.requestId = requestId;
			this.pushState = pushState;
		}

		@Override
		public void run() {
			dispatchPushStateReceived(user, requestId, pushState);
		}
	}

	/**
	 * Set in the static block; these declarations have no initializer, and one added here would
	 * run after that block and overwrite its values.
	 */
	private static String prefix;
	private static long id;

	/**
	 * Synchronized so requests started from different threads never get the same number; with
	 * prefix P- successive calls return P-0, P-1, P-2 and so on.
	 */
	protected static synchronized String nextID() {
		return prefix + Long.toString(id++);
	}
}
