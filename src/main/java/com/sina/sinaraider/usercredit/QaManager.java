/*
 * Every event method builds a dispatch task and posts it to the UI thread, so listeners always run
 * there whichever thread the caller is on. The follow and pay requests go out with the current
 * user's guid, gtoken and deadline, skip the cache, and report back through a
 * TokenExpiredResultCallback.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.content.Intent;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.fragment.AskBaseFragment;
import com.sina.sinaraider.fragment.LayoutFragment;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.AttendGameRequestModel;
import com.sina.sinaraider.requestmodel.PayOrderRequestModel;
import com.sina.sinaraider.returnmodel.EmptyReturnModel;
import com.sina.sinaraider.returnmodel.OrderNoModel;
import com.sina.sinaraider.returnmodel.PayResultModel;
import com.sina.sinaraider.returnmodel.UserRelateModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The questions-and-answers side of the app: the switches a build changes (its subclass, e.g.
 * SupportQaManager, takes this instance's place when its class loads), the events screens send
 * each other about questions, answers, votes, follows and counters (always posted to the UI
 * thread), the credit toast, the ask editor's image picker, and paying an order from the cash
 * balance.
 */
public class QaManager {

	/**
	 * The field initializer runs before the static block, so the instance is never null when it is
	 * registered. getInstance returns whatever this field holds at the time of the call.
	 */
	protected static QaManager instance = new QaManager();

	static {
		RunningEnvironment.getInstance().addManager(instance);
	}

	public QaManager() {
	}

	public static QaManager getInstance() {
		return instance;
	}

	/*
	 * The switches: the full app's values. A build's subclass returns its own.
	 */

	/** The page shown while the app starts; none in the full app. */
	public LayoutFragment getStartFragment() {
		return null;
	}

	/** The page of the one game a single-game build is about; none in the full app. */
	public AskBaseFragment getSingleGamePageFragment() {
		return null;
	}

	/** The home page of questions a build shows in place of the tabs; none in the full app. */
	public AskBaseFragment getQaHomePageFragment() {
		return null;
	}

	public boolean isRaiderHomePageVisiable() {
		return true;
	}

	public boolean isMyAttentionedGamePageVisiable() {
		return true;
	}

	public boolean isQaHomeTabVisiable() {
		return true;
	}

	public boolean isQaViewPagerCanScroll() {
		return true;
	}

	public boolean isSearchRestricted() {
		return false;
	}

	public boolean passPrologue() {
		return false;
	}

	public boolean passGuide() {
		return false;
	}

	/** True when a question's game is fixed by the build and the user does not choose it. */
	public boolean isChooseRestricted() {
		return false;
	}

	public boolean isFamilyAppVisible() {
		return false;
	}

	public boolean allowRequestGameList() {
		return true;
	}

	public boolean isMiSeriesStyle() {
		return false;
	}

	/** Sizes of the start page's images by key (name_w, name_h, thumb_w, thumb_h); none fixed here. */
	public Map<String, Integer> getStartPageScale() {
		// A new empty map on each call, so a caller can fill it without touching another caller's
		// copy.
		return new HashMap<String, Integer>();
	}

	public boolean isMiChannel() {
		return ConfigurationManager.getInstance().isMiChannel();
	}

	/** Runs once the application and its managers have started. */
	public void onApplicationCreated() {
		LogUtils.d("QM", "onApplicationCreated");
	}

	/** Runs when the start activity comes up. */
	public void handleStartAppLogic(Activity startAppActivity) {
		LogUtils.d("QM", "handleStartAppLogic");
	}

	/*
	 * Events between screens.
	 */

	/** Shows the credit points a new question earned. */
	public void handelCreditWithinAskPage(String score) {
		// The score is put into the credit_toast_text string on the calling thread; only the toast
		// itself is posted.
		String text = RunningEnvironment.getInstance().getApplicationContext()
				.getString(R.string.credit_toast_text, score);
		RunningEnvironment.getInstance().runOnUiThread(new CreditToast(this, text));
	}

	/** A question of the game was asked or changed. */
	public void manualNotifyQaChanged(String gameId, String questionId) {
		// Passes a null answer id, which means the question itself changed.
		manualNotifyQaChanged(gameId, questionId, null);
	}

	/** An answer (null: the question itself) of a question of the game changed. */
	public void manualNotifyQaChanged(String gameId, String questionId, String answerId) {
		RunningEnvironment.getInstance().runOnUiThread(new TripleDispatch(this, gameId, questionId, answerId));
	}

	public void notifyAnswerDelete(String answerId) {
		RunningEnvironment.getInstance().runOnUiThread(
				new ItemsRemovedDispatch(this, Collections.singletonList(answerId)));
	}

	/** The user's page has a new background image. */
	public void manualNotifyBackgroundImageChanged(String imageUrl) {
		RunningEnvironment.getInstance().runOnUiThread(new NoticeDispatch(this, imageUrl));
	}

	/** The user voted on an answer: the vote flags and the counts the server gave. */
	public void notifyVoteStateChanged(String questionId, String answerId, String newsId, boolean agreed,
			boolean disagreed, int agreeCount, int combatCount) {
		RunningEnvironment.getInstance().runOnUiThread(new DetailsDispatch(this, questionId, answerId, newsId,
				agreed, disagreed, agreeCount, combatCount));
	}

	/** A raider of the game was read once more. */
	public void manualNotifyRaiderRead(String gameId, String raiderId) {
		RunningEnvironment.getInstance().runOnUiThread(new NotifyStringPairTask(this, gameId, raiderId));
	}

	/** A raider's "useful" count changed by factor. */
	public void manualNotifyRaiderShouYongChanged(String gameId, String raiderId, int factor) {
		RunningEnvironment.getInstance().runOnUiThread(new NotifyStringPairIntTask(this, gameId, raiderId, factor));
	}

	/** A question's attention count changed by factor. */
	public void manualNotifyQuestionAttentionChanged(String gameId, String questionId, int factor) {
		RunningEnvironment.getInstance().runOnUiThread(new NotifyUpdateTask(this, gameId, questionId, factor));
	}

	/** A question's follow count is now value. */
	public void manualNotifyQuestionFollowChanged(String gameId, String questionId, int value) {
		RunningEnvironment.getInstance().runOnUiThread(new NotifyCountTask(this, gameId, questionId, value));
	}

	/*
	 * Following users.
	 */

	/** Asks the user to confirm unfollowing userId (a screen shows the confirmation). */
	public void requestToUnAttentionUser(String userId) {
		RunningEnvironment.getInstance().runOnUiThread(new NotifySingleStringTask(this, userId));
	}

	/** The user confirmed: unfollows userId; on success the screens hear the relation is gone. */
	public void requestInsistToUnAttentionUser(final String userId) {
		AttendGameRequestModel model = new AttendGameRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.userAttentionPath);
		// Action 0 unfollows and action 1 follows; both requests use the same user attention path.
		model.setMark(userId);
		model.setAction(0);
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		// Cache reads and writes are off, so the answer always comes from the server and is never
		// stored.
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setCacheReadEnabled(false)
				.setCacheWriteEnabled(false).setReturnDataClassType(ReturnDataClassTypeEnum.object)
				.setReturnModelClass(EmptyReturnModel.class);
		RequestDispatcher.sendRequest(true, model, builder, new TokenExpiredResultCallback() {
			@Override
			public void resultCallBack(TaskModel taskModel) {
				// The base callback's handling runs before the success check.
				super.resultCallBack(taskModel);
				// Only the success code notifies the screens; a failure is not reported to anyone.
				if (ApiConstants.successCode.equals(taskModel.getResult())) {
					RunningEnvironment.getInstance().runOnUiThread(
							new NotifyRelationTask(QaManager.this, false, userId, RelationType.UNATTENTIONED));
				}
			}
		}, null);
	}

	/** Follows userId; on success the screens hear the relation the server gives (one-way or both ways). */
	public void requestToAttentionUser(final String userId) {
		AttendGameRequestModel model = new AttendGameRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.userAttentionPath);
		model.setMark(userId);
		model.setAction(1);
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setCacheReadEnabled(false)
				.setCacheWriteEnabled(false).setReturnDataClassType(ReturnDataClassTypeEnum.object)
				.setReturnModelClass(UserRelateModel.class);
		RequestDispatcher.sendRequest(true, model, builder, new TokenExpiredResultCallback() {
			@Override
			public void resultCallBack(TaskModel taskModel) {
				super.resultCallBack(taskModel);
				if (ApiConstants.successCode.equals(taskModel.getResult())) {
					UserRelateModel relation = (UserRelateModel) taskModel.getReturnModel();
					// A relationship of 2 means both follow each other. Any other value, or no
					// model, is taken as a one-way follow.
					RelationType type = relation != null && relation.getRelationship() == 2 ? RelationType.CROSSATTENTIONED
							: RelationType.ONEWAYATTENTIONED;
					RunningEnvironment.getInstance().runOnUiThread(
							new NotifyRelationChangeTask(QaManager.this, true, userId, type));
				}
			}
		}, null);
	}

	/*
	 * Image picking for the ask editor.
	 */

	/** A window that lets the user pick an image; the image goes to listener. */
	public ResultWindow getUploadImageAttacher(Activity activity, UploadImageListener listener) {
		// A new window on each call, wired to listener before it is returned.
		ResultWindow window = new ImagePickerWindow(activity);
		window.setCallback(listener);
		return window;
	}

	/*
	 * Paying.
	 */

	/** Opens the pay screen for the payment; the pay screen gets an order number, then pays. */
	public void gotoPay(Activity activity, PayExtra payExtra) {
		Intent intent = new Intent();
		// The activity is named by its class-name string. The payment travels under the key
		// "extra" and is sent as it is.
		intent.setClassName(activity, "com.sina.sinaraider.activity.PayActivity");
		intent.putExtra("extra", payExtra);
		activity.startActivity(intent);
	}

	/** Asks the server for an order number for the payment; callback hears it (onRecordWithExtra) or the failure (onRecord). */
	public void requestOrderNo(PayExtra payExtra, final RecordListener callback) {
		PayOrderRequestModel model = newPayOrderRequest(ApiConstants.newOrderPath, payExtra);
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setCacheReadEnabled(false)
				.setCacheWriteEnabled(false).setReturnDataClassType(ReturnDataClassTypeEnum.object)
				.setReturnModelClass(OrderNoModel.class);
		RequestDispatcher.sendRequest(true, model, builder, new TokenExpiredResultCallback() {
			@Override
			public void resultCallBack(TaskModel taskModel) {
				super.resultCallBack(taskModel);
				OrderNoModel order = (OrderNoModel) taskModel.getReturnModel();
				// The numeric form of the result, or -1 when it is not a number: "0" gives 0,
				// while null or "ok" gives -1.
				int code = parseCode(taskModel.getResult());
				// ok needs both the success code and a non-empty order number. Because ok is
				// checked first, order is never dereferenced when it is null.
				boolean ok = ApiConstants.successCode.equals(taskModel.getResult()) && order != null
						&& order.getOrderNo() != null && order.getOrderNo().length() > 0;
				// The callback is always posted, whether ok or not, and carries the order number
				// only when ok.
				RunningEnvironment.getInstance().runOnUiThread(new DispatchCallbackTask(QaManager.this, callback, ok,
						ApiConstants.newOrderPath, code, taskModel.getMessage(), ok ? order.getOrderNo() : null));
			}
		}, null);
	}

	/**
	 * Pays the order (payExtra's order number, checked by its gesture code) from the user's cash
	 * balance. On success the payment's time and result are filled in, callback hears onPay and
	 * the managers that listen for payments are told; otherwise callback hears the reason.
	 */
	public void payWithCash(final PayExtra payExtra, final PayTextListener callback) {
		// Must run before newPayOrderRequest, which copies the pay way into the request. The
		// number sent is the enum's ordinal, so reordering PayWay changes it.
		payExtra.setPayWay(PayWay.CASH.ordinal());
		PayOrderRequestModel model = newPayOrderRequest(ApiConstants.payByBalancePath, payExtra);
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setCacheReadEnabled(false)
				.setCacheWriteEnabled(false).setReturnDataClassType(ReturnDataClassTypeEnum.object)
				.setReturnModelClass(PayResultModel.class);
		RequestDispatcher.sendRequest(true, model, builder, new TokenExpiredResultCallback() {
			@Override
			public void resultCallBack(TaskModel taskModel) {
				super.resultCallBack(taskModel);
				PayResultModel result = (PayResultModel) taskModel.getReturnModel();
				if (ApiConstants.successCode.equals(taskModel.getResult()) && result != null
						&& result.getPayResult() == PayResultState.SUCCESS.ordinal()) {
					// The shared payExtra is filled in before both posts, so the callback and the
					// payment listeners see the same time and result.
					payExtra.setPayTime(result.getTimestamp());
					payExtra.setPayResult(result.getPayResult());
					// Posted in this order, so the callback hears onPay before PayDispatch runs.
					RunningEnvironment.getInstance().runOnUiThread(new NotifyPayExtraTask(QaManager.this, callback,
							payExtra.getOrderNo(), payExtra));
					RunningEnvironment.getInstance().runOnUiThread(new PayDispatch(QaManager.this, payExtra));
				} else {
					String message = taskModel.getMessage();
					// An empty or missing server message is replaced by the pay_failed string, so
					// the callback always gets a reason.
					if (message == null || message.length() == 0) {
						message = RunningEnvironment.getInstance().getApplicationContext()
								.getString(R.string.pay_failed);
					}
					RunningEnvironment.getInstance().runOnUiThread(new NotifyStringFallbackTask(QaManager.this,
							callback, message));
				}
			}
		}, null);
	}

	/**
	 * Copies payExtra's fields at call time, so later changes to payExtra do not reach this
	 * request. A null Money is sent as a null amount.
	 */
	PayOrderRequestModel newPayOrderRequest(String path, PayExtra payExtra) {
		PayOrderRequestModel model = new PayOrderRequestModel(ApiConstants.apiBaseUrl, path);
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		model.setOrderNo(payExtra.getOrderNo());
		model.setToWho(payExtra.getToWho());
		model.setType(payExtra.getType());
		model.setMark(payExtra.getMark());
		model.setMoney(payExtra.getMoney() != null ? payExtra.getMoney().getValue() : null);
		model.setPayWay(payExtra.getPayWay());
		model.setGestureCode(payExtra.getGestureCode());
		return model;
	}

	static int parseCode(String result) {
		try {
			return Integer.parseInt(result);
		} catch (Exception e) {
			return -1;
		}
	}
}
