package com.sina.sinaraider.request.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.handler.TaskHandler;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.AskContentUploadImageRequestModel;
import com.sina.sinaraider.requestmodel.CheckStatusRequestModel;
import com.sina.sinaraider.returnmodel.CheckStatusModel;
import com.sina.sinaraider.support.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.api.StandIn;

@RunWith(RobolectricTestRunner.class)
public class RequestDispatcherTest {

    /** Keeps the tasks that reach the listener. */
    static class Results implements ResultCallBackListener {
        /**
         * Guarded by the synchronized methods, because resultCallBack may run on another thread
         * while the test polls size.
         */
        final List<TaskModel> tasks = new ArrayList<TaskModel>();

        @Override
        public synchronized void resultCallBack(TaskModel task) {
            tasks.add(task);
        }

        /**
         * count is 1-based: await(2) waits for a second task and returns it, so one Results object
         * can serve several requests in sequence.
         */
        TaskModel await(int count) {
            StandIn.idleUntil(() -> size() >= count);
            return tasks.get(count - 1);
        }

        synchronized int size() {
            return tasks.size();
        }
    }

    /** A request as CheckStatusManager sends it, with the engine's caches on. */
    static RequestBuilder switchesOptions() {
        return new RequestBuilder().setHttpType(HttpTypeEnum.get)
                .setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnModelClass(CheckStatusModel.class);
    }

    static CheckStatusRequestModel switchesRequest() {
        return new CheckStatusRequestModel(ApiConstants.apiBaseUrl, ApiConstants.cfSwiftPath);
    }

    @Test
    public void secondReadIsServedFromMemoryAndAfterClearingItFromDb4o() {
        StandIn.api().store().first("switches").addProperty("review", true);
        Results results = new Results();
        RequestDispatcher.sendRequest(true, switchesRequest(), switchesOptions(), results, null);
        results.await(1);
        // The hit count after the network read; the last assertion requires it unchanged, so the
        // memory and db4o reads never reached the server.
        int hits = StandIn.api().hits("cf/swift");

        RequestDispatcher.sendRequest(false, switchesRequest(), switchesOptions(), results, null);
        TaskModel fromMemory = results.await(2);
        assertEquals(TaskTypeEnum.getMemory, fromMemory.getReturnInfo().getTaskType());
        assertEquals(true, ((CheckStatusModel) fromMemory.getReturnModel()).isReview());

        // Clearing only the memory cache forces the next read to come from db4o.
        RequestDispatcher.clearMemoryCache(switchesRequest());
        RequestDispatcher.sendRequest(false, 1, switchesRequest(), switchesOptions(), results, null);
        TaskModel fromDb = results.await(3);
        assertEquals(TaskTypeEnum.getDb, fromDb.getReturnInfo().getTaskType());
        assertEquals(true, ((CheckStatusModel) fromDb.getReturnModel()).isReview());
        assertEquals(hits, StandIn.api().hits("cf/swift"));
    }

    /** An image upload as AskContentRequests sends it: the model's fields in the query, the files as parts. */
    static void upload(String absId, String key, File file, ResultCallBackListener listener, TaskHandler handler) {
        AskContentUploadImageRequestModel request = new AskContentUploadImageRequestModel(ApiConstants.apiBaseUrl,
                ApiConstants.qaUploadImgPath);
        // absId and action travel as model fields in the query, while the file goes as an upload
        // part named by key.
        request.setAbsId(absId);
        request.setAction("1");
        List<BasicNameValuePair> files = new ArrayList<BasicNameValuePair>();
        files.add(new BasicNameValuePair(key, file.getPath()));
        // Caching is turned off for uploads, so repeating an upload never returns a stored answer.
        RequestBuilder options = new RequestBuilder().setHttpType(HttpTypeEnum.upload).setReadCache(false)
                .setWriteCache(false).setReturnDataClassType(ReturnDataClassTypeEnum.object).setUploadParams(files);
        RequestDispatcher.sendRequest(true, 2, request, options, listener, handler);
    }

    static File localImage(String text) throws Exception {
        // The file is always cache/shot.jpg, and each call overwrites it; its bytes are plain
        // text, not image data.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.close();
        return file;
    }

    @Test
    public void refusedRequestReachesTheListenerAsAFailureWithItsMessage() throws Exception {
        final List<String> handled = new ArrayList<String>();
        TaskHandler handler = new TaskHandler() {
            @Override
            public void onSuccess(TaskModel taskModel) {
                handled.add("success");
            }

            @Override
            public void onFailure(TaskModel taskModel) {
                handled.add("failure");
            }
        };
        Results results = new Results();
        upload(null, "img_none", localImage("picture"), results, handler);

        TaskModel task = results.await(1);
        // The refusal reaches the listener as a task carrying the server's code 1001 and its
        // message.
        assertEquals("1001", task.getResult());
        assertEquals("缺少参数absId", task.getMessage());
        // The handler sees exactly one failure and no success.
        assertEquals("[failure]", handled.toString());
        // Nothing is stored under the part name, so the refused upload left no file on the server.
        assertNull(StandIn.api().store().file("img_none"));
    }

    @Test
    public void requestSentOfflineTellsTheUserTheNetworkIsUnavailable() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is how the Robolectric shadow reports no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        RequestDispatcher.sendRequest(false, 1, switchesRequest(), switchesOptions(), new Results(), null);
        // The toast is posted to the main looper, so the looper must be drained before the toast
        // exists.
        shadowOf(Looper.getMainLooper()).idle();

        // The toast uses a custom view, so its text is read from the message TextView inside it
        // rather than through the toast's own text.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.loading_dialog_message);
        assertEquals(app.getString(R.string.device_network_unavailable), message.getText().toString());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }
}
