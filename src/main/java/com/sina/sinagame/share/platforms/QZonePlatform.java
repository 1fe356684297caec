/*
 * Reuses the QQ platform's login and account handling for QZone but sends shares through a Tencent
 * instance with shareToQzone. share() builds a Bundle on a new thread in QZoneShareTask and
 * reports the outcome through QZoneShareListener with code 5, while invite() does nothing. All
 * activity results are passed to the Tencent instance made in the constructor rather than filtered
 * as in QQPlatform.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QZonePlatform extends QQPlatform {

    protected Tencent tencent;

    private int shareType2 = 1;

    public QZonePlatform(Activity activity, AuthorizeAdapter shareCallback) {
        super(activity, shareCallback);
        // The type is set after the parent constructor, which has already set QQ and built its
        // QQAuth and QQShare.
        setPlatformType(PlatformType.QZone);
        // Created with the platform info's app key, whereas the parent uses the app id.
        tencent = Tencent.createInstance(this.getPlatformInfo().getAppKey(), activity);
    }

    @Override
    public void share(ShareParams params) {
        LogUtils.d("SHARE", "QZone.share()");
        new Thread(new QZoneShareTask(this.tencent, params)).start();
    }

    @Override
    public void invite(ShareParams params) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Replaces the parent's filtering on request code 10103; every result goes to the SDK when
        // the instance exists.
        if (this.tencent != null) {
            this.tencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    class QZoneShareListener implements IUiListener {

        Activity activity;

        SharePlatform shareInfo;

        AuthorizeAdapter callback;

        public QZoneShareListener(Activity activity, SharePlatform shareInfo, AuthorizeAdapter callback) {
            this.activity = activity;
            this.shareInfo = shareInfo;
            this.callback = callback;
        }

        @Override
        public void onComplete(Object values) {
            LogUtils.d("SHARE", "QZoneShareListener:onComplete");
            if (callback != null) {
                callback.notifyResult(this.shareInfo, 5);
            }
        }

        @Override
        public void onError(UiError arg0) {
            LogUtils.d("SHARE", "QZoneShareListener:onError");
            if (callback != null) {
                callback.notifyError(this.shareInfo, 5);
            }
        }

        @Override
        public void onCancel() {
            LogUtils.d("SHARE", "QZoneShareListener:onCancel");
            if (callback != null) {
                callback.notifyCancel(this.shareInfo, 5);
            }
        }
    }

    public class QZoneShareTask implements Runnable {

        Tencent tencent;

        ShareParams params;

        public QZoneShareTask(Tencent tencent, ShareParams params) {
            this.tencent = tencent;
            this.params = params;
        }

        @Override
        public void run() {

            // The local Bundle shadows the field named params, so the ShareParams is reached as
            // this.params.
            final Bundle params = new Bundle();
            params.putInt("req_type", shareType2);
            params.putString("title", this.params.getTitle());
            params.putString("summary", this.params.getText());
            params.putString("targetUrl", this.params.getWeb_url());
            ArrayList<String> imageUrls = new ArrayList<String>();
            // QZone takes the image as a list; it always holds exactly one entry, which may be
            // null.
            imageUrls.add(this.params.getImgUrl());
            params.putStringArrayList("imageUrl", imageUrls);

            // With no Tencent instance, nothing is sent and no callback is made.
            if (tencent != null) {
                LogUtils.d("SHARE", "tencent.shareToQzone");
                tencent.shareToQzone(QZonePlatform.this.getActivity(), params, new QZoneShareListener(
                        QZonePlatform.this.getActivity(), QZonePlatform.this.toSharePlatform(), QZonePlatform.this
                                .getShareCallback()));
            }

        }
    }
}
