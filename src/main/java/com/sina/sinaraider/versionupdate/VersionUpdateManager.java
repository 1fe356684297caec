/*
 * Checks the server for a newer app version and drives the update flow. request() sends a cached
 * GET whose result comes back in resultCallBack. That method compares the server's version_id with
 * the installed version code and either notifies managers directly and UI listeners on the UI
 * thread, or tells UI listeners that no update is needed. Showing the prompt is left to callers of
 * handleVersionUpdate, which builds a dialog whose confirm button leads back into downLoadApk. One
 * shared instance, created and registered with RunningEnvironment when the class loads, handles
 * every step.
 */
package com.sina.sinaraider.versionupdate;

import android.app.Activity;
import android.text.TextUtils;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.core.SinaEngine;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.CustomDialog;
import com.sina.sinaraider.request.process.NoParameRequests;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.returnmodel.VersionUpdateModel;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.AppChannelChecker;

import java.io.Serializable;

/**
 * Manage the application version updating
 * 
 */
public class VersionUpdateManager implements ResultCallBackListener, Serializable {
    /**
     * Created eagerly and registered in the static block, so just loading the class makes the
     * manager known to RunningEnvironment.
     */
    protected static VersionUpdateManager instance = new VersionUpdateManager();
    static {
        RunningEnvironment.getInstance().addManager(instance);
    }

    public static VersionUpdateManager getInstance() {
        return instance;
    }

    /**
     * request data from server
     */
    public void request() {
        // Always asks the request layer to show its progress bar; subclasses can call
        // requestData(false) for a check without it.
        requestData(true);
    }

    /**
     * Show this updating model when the activity is not null and not finishing
     */
    protected void show(Activity activity, VersionUpdateModel model) {
        // Does nothing for a null model, a null activity or one already finishing, so no dialog is
        // attached to an activity that is closing.
        if (model != null && activity != null && !activity.isFinishing()) {

            String confirmText = SinaEngine.getInstance().getContext().getResources()
                    .getString(R.string.version_update_confirm);
            String cancelText = SinaEngine.getInstance().getContext().getResources()
                    .getString(R.string.version_update_cancel);
            String titleText = SinaEngine.getInstance().getContext().getResources()
                    .getString(R.string.version_update_title);
            String msg = model.getVersion_info();
            // A null or empty version_info becomes an empty string, so the replaceAll calls below
            // never see null.
            if (TextUtils.isEmpty(msg)) {
                msg = "";
            }
            // The regex matches a literal backslash followed by n, so text arriving as a\nb
            // becomes a, a line break, b. The next line then drops any other backslashes, and
            // swapping the two steps would leave a stray n instead of the break.
            msg = msg.replaceAll("\\\\n", "\n");
            msg = msg.replaceAll("\\\\", "");
            String version = model.getVersion();
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setMessage(msg);
            builder.setTitle(titleText);
            builder.setVersion(version);
            // The confirm listener keeps the model, so its URL and version_id are still at hand
            // when the user taps it.
            builder.setPositiveButton(confirmText, new UpdateConfirmListener(this, model));

            builder.setNegativeButton(cancelText, new UpdateCancelListener(this));

            builder.create().show();
        }
    }

    /**
     * Request version update information.
     */
    protected void requestData(boolean needShowProgressBar) {
        // GET with caching on and no encryption or gzip; the response is parsed as a single
        // VersionUpdateModel object.
        RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get)
                .setUseCache(true).setEncrypt(false).setGzip(false)
                .setUrl(ApiConstants.invalidId).setReturnDataClassType(ReturnDataClassTypeEnum.object)
                .setReturnModelClass(VersionUpdateModel.class);
        // This manager is the result listener, so the parsed model arrives in resultCallBack.
        RequestDispatcher.sendRequest(needShowProgressBar, NoParameRequests.createNoParameRequest(), builder,
                this, null);
    }

    protected void downLoadApk(VersionUpdateModel model) {

        // Callers must pass a non-null model, since version_id is read first; a version_id of 13
        // gives the description title "13", and the app name is used as the notification title.
        String descriptionTitle = String.valueOf(model.getVersion_id());
        String notificationTitle = SinaEngine.getInstance().getContext().getResources()
                .getString(R.string.app_name);
        SinaEngine.getInstance()
                .getSerialDownloader()
                .download(model.getUrl(), descriptionTitle, notificationTitle,
                        R.drawable.sinaraider_logo);
        // Each call installs a new DownloadStartListener on the shared serial downloader.
        SinaEngine.getInstance().getSerialDownloader()
                .setDownloadCallback(new DownloadStartListener(VersionUpdateManager.this));

    }

    /**
     * 请求版本返回
     */
    @Override
    public void resultCallBack(TaskModel task) {
        // A task without a return model produces no notification at all, neither update nor
        // no-update.
        if (task.getReturnModel() != null) {
            VersionUpdateModel versionUpdate = (VersionUpdateModel) task.getReturnModel();
            int currentVersion = AppChannelChecker.getVersionCode(SinaEngine.getInstance()
                    .getContext());
            int newVersion = versionUpdate.getVersion_id();
            // The check is strictly greater than: with installed version code 12, a version_id of
            // 13 takes the update path, while 12 or 11 reports that no update is needed.
            if (newVersion > currentVersion) {
                // Managers are called first, synchronously on the callback's thread; UI listeners
                // are only queued for the UI thread afterwards.
                onVersionUpdate(currentVersion, newVersion, versionUpdate);
                notifyVersionUpdate(currentVersion, newVersion, versionUpdate);
            }
            else {
                notifyNoNeedToUpdate(currentVersion);
            }
        }
    }

    /**
     * Notify all registered managers when there is a new version available.
     */
    protected void onVersionUpdate(int currentVersion, int newVersion, VersionUpdateModel newVersionInfo) {
        // Iterates the managers registered with RunningEnvironment that implement
        // VersionUpdateListener.
        for (VersionUpdateListener listener : RunningEnvironment.getInstance().getManagers(
                VersionUpdateListener.class)) {
            listener.onVersionUpdate(currentVersion, newVersion, newVersionInfo);
        }
    }

    /**
     * Call onVersionUpdate of the UI listeners. It will run in the UI
     * thread.
     */
    protected void notifyVersionUpdate(int currentVersion, int newVersion, VersionUpdateModel newVersionInfo) {
        RunningEnvironment.getInstance().runOnUiThread(
                new VersionUpdateNotifier(this, currentVersion, newVersion, newVersionInfo));
    }

    protected void notifyNoNeedToUpdate(int currentVersion) {
        // Mirrors notifyVersionUpdate, but only UI listeners hear it, since no manager-level call
        // exists for this case.
        RunningEnvironment.getInstance().runOnUiThread(new NoUpdateNotifier(this, currentVersion));
    }

    /**
     * <p>
     * This function is used to handle the new version notification. A new
     * Manager whose UI features like Notification bars or Dialogs can override
     * this function to build its own UI.
     * </p>
     */
    public void handleVersionUpdate(Activity activity, int currentVersion, int newVersion,
            VersionUpdateModel newVersionInfo) {
        // Both version codes are ignored here and only the dialog is shown; subclasses that
        // override this method still receive them to build other UI.
        show(activity, newVersionInfo);
    }
}
