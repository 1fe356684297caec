/*
 * A SharePlatform whose share, invite, login, authorize and friend-request calls all do nothing.
 * It reports itself as unauthorized and unavailable under PlatformType.MobileCom, so a caller that
 * checks isAvailable or isAuthorized first never reaches the empty actions. The only state is the
 * activity and controller handed to the constructor, and getActivity returns that activity.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;
import android.content.Intent;

import com.sina.sinagame.share.callback.FriendsRequestListener;
import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.platforms.PlatformInfo;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;

public class EmptySharePlatform implements SharePlatform {

    Activity activity;
    AuthorizeAdapter shareController;

    public EmptySharePlatform(Activity activity, AuthorizeAdapter controller){
        this.activity= activity;
        this.shareController= controller;
    }

    @Override
    public void share(ShareParams params) {

    }

    @Override
    public void invite(ShareParams params) {

    }

    @Override
    public boolean isAuthorized() {
        // Always false, because authorize() never changes anything.
        return false;
    }

    @Override
    public void authorize() {

    }

    @Override
    public void cancelAuthorize() {

    }

    @Override
    public void requestFriends(String uid, FriendsRequestListener listtener) {

    }

    @Override
    public PlatformType getPlatformType() {
        // Fixed type, independent of the activity or controller passed in.
        return PlatformType.MobileCom;
    }

    @Override
    public PlatformInfo getPlatformInfo() {
        // A new, empty PlatformInfo on each call; nothing is cached between calls.
        return new PlatformInfo();
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public void login() {

    }

    @Override
    public boolean isAvailable() {
        // Always false, so this platform never reports that it can be used.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    }

}
