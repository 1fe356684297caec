/*
 * Base activity for these screens. In onResume it registers itself, and its scan listener, with
 * the RunningEnvironment UI listener registry for connection, scan, completion, user-bind,
 * version-update and text callbacks. onPause removes every one of those registrations. The
 * completion, bind and text callbacks each open their own popup, which is created on first use and
 * then reused. A popup that is still showing is not shown again. Activity results also go to
 * AccountManager, and connection events go to a new NetworkGuard.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.android.overlay.OnConnectionChangedListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.ConnectionType;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.custom.view.ToastBuilder;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;
import com.sina.sinaraider.returnmodel.VersionUpdateModel;
import com.sina.sinaraider.scan.ScanCallback;
import com.sina.sinaraider.scan.ScanCallbackAdapter;
import com.sina.sinaraider.sharesdk.CompletionListener;
import com.sina.sinaraider.sharesdk.UserBindListener;
import com.sina.sinaraider.tracking.ActivityLifecycleTracker;
import com.sina.sinaraider.usercredit.BannedPopup;
import com.sina.sinaraider.usercredit.DeadlinePopup;
import com.sina.sinaraider.usercredit.NetworkGuard;
import com.sina.sinaraider.usercredit.TextCallbackListener;
import com.sina.sinaraider.usercredit.UnattentionPopupWindow;
import com.sina.sinaraider.versionupdate.VersionUpdateListener;
import com.sina.sinaraider.versionupdate.VersionUpdateManager;

import java.util.List;

class RaiderBaseActivity extends FragmentActivity implements OnConnectionChangedListener, CompletionListener,
		UserBindListener, TextCallbackListener,VersionUpdateListener {
	
	/**
	 * Created by onCompleted on first use and reused after that; null until then.
	 */
	DeadlinePopup warningDialog;
	/**
	 * Created by onUserBound on first use and reused after that.
	 */
	BannedPopup confirmDialog;
	/**
	 * Created by onText on first use and reused after that.
	 */
	UnattentionPopupWindow messageDialog;
	
	/**
	 * Set in onCreate, so it is null until super.onCreate has run in a subclass.
	 */
	public LayoutInflater inflater;

	/**
	 * One instance is kept so that the same object is passed to both addUIListener and
	 * removeUIListener; a new instance at either call would not match the registered one.
	 */
	public ScanCallbackAdapter scanListener = new GameScanListener(this);

	/**
	 * The list must not be null. An empty list shows nothing; a list of 3 games shows a toast with
	 * count 3.
	 */
	protected void showGameCountDialog(List<RaidersHomeGameModel> list) {
		if (list.size() > 0) {
			ToastBuilder.from(getActivityContext()).setCount(list.size()).show();
		}
	}

	/**
	 * Context used to build the toast; returns this activity unless a subclass overrides it.
	 */
	protected FragmentActivity getActivityContext() {
		return this;
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
	}

	@Override
	public void onAttachFragment(android.support.v4.app.Fragment fragment) {
		super.onAttachFragment(fragment);

	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Each removal must use the same listener class and object that onResume registered, or
		// the registration stays in place after the activity pauses.
		RunningEnvironment.getInstance().removeUIListener(TextCallbackListener.class, this);
		RunningEnvironment.getInstance().removeUIListener(VersionUpdateListener.class, this);
		RunningEnvironment.getInstance().removeUIListener(UserBindListener.class, this);
		RunningEnvironment.getInstance().removeUIListener(CompletionListener.class, this);
		RunningEnvironment.getInstance().removeUIListener(ScanCallback.class, scanListener);
		RunningEnvironment.getInstance().removeUIListener(OnConnectionChangedListener.class, this);
		super.onPause();
		
		// The lifecycle tracker is told about the pause after the framework's own onPause has run.
		ActivityLifecycleTracker.onActivityPaused(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration follows super.onResume, so callbacks start only once the activity is
		// resumed.
		RunningEnvironment.getInstance().addUIListener(OnConnectionChangedListener.class, this);
		RunningEnvironment.getInstance().addUIListener(ScanCallback.class, scanListener);
		RunningEnvironment.getInstance().addUIListener(CompletionListener.class, this);
		RunningEnvironment.getInstance().addUIListener(UserBindListener.class, this);
		RunningEnvironment.getInstance().addUIListener(VersionUpdateListener.class, this);
		RunningEnvironment.getInstance().addUIListener(TextCallbackListener.class, this);
		
		ActivityLifecycleTracker.onActivityResumed(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the normal dispatch, every result also goes to AccountManager; a subclass override
		// reaches this only if it calls super.
		AccountManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	

	@Override
	public void onConnectionChanged(ConnectionType connectionType) {
		// A new NetworkGuard is built for each event, so no guard state is kept between calls.
		new NetworkGuard(this).onConnectionChanged(connectionType);
	}

	@Override
	public void onConnectionClosed() {
		new NetworkGuard(this).showNetworkUnavailable();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	@Override
	public void onCompleted(String text) {
		// At most one deadline popup is shown at a time; a call while it is showing is dropped,
		// and the text argument is not used.
		if( warningDialog == null || !warningDialog.isPopupShowing()){
			if(warningDialog == null){
				warningDialog = new DeadlinePopup(RaiderBaseActivity.this);
			}
			warningDialog.showPopup();
		}
	}

	@Override
	public synchronized void onUserBound(String nickName,String tip) {
		// Concurrent calls to this synchronized method run one after another on the activity's
		// lock. If the popup is already showing, the new nickname and tip are dropped rather than
		// applied.
		if(confirmDialog == null || !confirmDialog.isPopupShowing()){
			if(confirmDialog == null){
				confirmDialog = new BannedPopup(RaiderBaseActivity.this);
			}
			confirmDialog.setContent(nickName,tip);
			confirmDialog.showPopup();
		}
	}

	// 此方法的回调用于 未关注Dialog
	@Override
	public void onText(String text) {
		// A null or empty user id is ignored, and no popup is created.
		if(text == null || text.length() == 0 )
			return ;
		
		if(messageDialog == null || !messageDialog.isPopupShowing()){
			if(messageDialog == null){
				messageDialog =  new UnattentionPopupWindow(RaiderBaseActivity.this);
			}
			messageDialog.setUserId(text);
			messageDialog.showPopup();
		}
	}
 
	
	@Override
	public void onVersionUpdate(int status, int updateType, VersionUpdateModel versionUpdateModel) {
		// Passes this activity as the context, along with every argument unchanged.
		VersionUpdateManager.getInstance().handleVersionUpdate(RaiderBaseActivity.this, status, updateType, versionUpdateModel);
	}
	
	@Override
	public void onNoNeedToUpdate(int fromActivityId) {
		
	}

	

}
