/*
 * Declares a player helper contract: setters for thumbnail size, padding, title and play and
 * thumbnail URLs, refresh methods that take display text, setup calls, one of which takes a View,
 * and a click trigger. Because it extends the SDK's frame-ad, insert-ad and playlist listener
 * interfaces, every implementer must also handle those callbacks.
 */
package com.sina.sinagame.video;

import android.view.View;

import com.sina.sinavideo.sdk.VDVideoExtListeners;

public interface PlayerSupport
        extends
        VDVideoExtListeners.OnVDVideoFrameADListener,
        VDVideoExtListeners.OnVDVideoInsertADListener,
        VDVideoExtListeners.OnVDVideoPlaylistListener
{

    public void setVideoThumbWidth(float value);

    public void setPadding(int value);

    public void setVideoThumbHeight(float value);

    public void setVideoPlayTitle(String title);

    public void setVideoPlayUrl(String url);

    public void setVideoThumbUrl(String url);

    public void refreshVideoThumb(String url);

    public void refreshVideoPlayTitle(CharSequence title);

    public void refreshVideoPlayTime(CharSequence time);

    public void refreshVideoPlayUrl(CharSequence url);

    public void initVideoIntent();

    public void initPlayer(View v);

    public void performClick();

}
