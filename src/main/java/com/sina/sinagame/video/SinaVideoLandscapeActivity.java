/*
 * Title-less activity that plays a video list with the SDK player. onCreate builds a one-entry
 * playlist from the playTitle and playUrl extras, or else a built-in four-entry list. It then
 * registers itself as ad and playlist listener on the shared VDVideoViewController, adds a
 * playlist view, opens the list and plays entry 0. Key and lifecycle events are forwarded to the
 * controller, and orientation changes toggle full screen. Playlist clicks jump to the clicked
 * index, while ad callbacks only show toasts.
 */
package com.sina.sinagame.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.overlay.ApplicationUncaughtHandler;
import com.sina.sinavideo.coreplayer.util.LogS;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewListeners;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;
import com.sina.sinavideo.sdk.log.StatisticUtil;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoPlayListAdapter;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoPlayListContainer;

import java.util.List;

public class SinaVideoLandscapeActivity extends Activity
        implements
        VDVideoExtListeners.OnVDVideoFrameADListener,
        VDVideoExtListeners.OnVDVideoInsertADListener,
        VDVideoExtListeners.OnVDVideoPlaylistListener
{
    /**
     * Both come from intent extras; the single-video playlist is built only when both are
     * non-null.
     */
    protected String title = null;
    protected String url = null;
    /**
     * Found by R.id.vv1 in onCreate and released in onDestroy.
     */
    private VDVideoView mVDVideoView = null;
    protected VDVideoPlayListAdapter adapter = null;
    /**
     * Null until setVideoListType first runs; after that, later calls only refresh its adapter
     * instead of inflating a new view.
     */
    protected ListView listView = null;

    /**
     * Layout passed to setContentView; a subclass may override it, but the layout must still
     * contain R.id.vv1 and R.id.playlist1 because onCreate casts what it finds under those ids.
     */
    protected int getPageLayout()
    {
        return R.layout.simple_horizon;
    }

    /**
     * Container the inflated playlist view is added to; assigned in onCreate before
     * setVideoListType uses it.
     */
    private VDVideoPlayListContainer mVDVideoPlayListContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Replaces the default uncaught-exception handler for the whole process, not just for this
        // activity.
        Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHandler(this));
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getPageLayout());
        // 初始化统计
        StatisticUtil.init(this, null);

        mVDVideoView = (VDVideoView) findViewById(R.id.vv1);
        // The player is told which ViewGroup holds it, here its direct parent in the layout.
        mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoView.getParent());

        mVDVideoPlayListContainer = (VDVideoPlayListContainer) findViewById(R.id.playlist1);

        if (getIntent() != null)
        {
            title = getIntent().getStringExtra("playTitle");
            url = getIntent().getStringExtra("playUrl");
        }

        // If either extra is missing, the demo list is used instead, so a caller must send both
        // keys to play its own video.
        if (title != null && url != null)
        {
            VDVideoListInfo playList = new VDVideoListInfo();
            VDVideoInfo video4 = new VDVideoInfo();
            video4.mTitle = title;
            video4.mPlayUrl = url;
            playList.addVideoInfo(video4);

            // The playlist view reads the controller's current video list inside setVideoListType,
            // which runs before open hands this playList to the player.
            registerListener();
            // Index 0 selects the plain text list layout.
            setVideoListType(0, playList.getRealVideoList());

            mVDVideoView.open(this, playList);

            // Starts the only entry in this branch.
            mVDVideoView.play(0);

        } else
        {
            // Fallback demo list of four entries in insertion order; the last three share one play
            // URL.
            VDVideoListInfo playList = new VDVideoListInfo();

            VDVideoInfo video1 = new VDVideoInfo();
            video1.mTitle = "这就是一个测试视频0";
            video1.mPlayUrl = "http://v.video.example/v_play_ipad.php?vid=131396797&tags=videoapp_android";
            playList.addVideoInfo(video1);

            VDVideoInfo video2 = new VDVideoInfo();
            video2.mTitle = "这就是一个测试视频1";
            video2.mPlayUrl = "http://v.video.example/v_play_ipad.php?vid=131386882&tags=videoapp_android";
            playList.addVideoInfo(video2);

            VDVideoInfo video3 = new VDVideoInfo();
            video3.mTitle = "这就是一个测试视频2";
            video3.mPlayUrl = "http://v.video.example/v_play_ipad.php?vid=131386882&tags=videoapp_android";
            playList.addVideoInfo(video3);

            VDVideoInfo video4 = new VDVideoInfo();
            video4.mTitle = "这就是一个测试视频3";
            video4.mPlayUrl = "http://v.video.example/v_play_ipad.php?vid=131386882&tags=videoapp_android";
            playList.addVideoInfo(video4);

            registerListener();
            setVideoListType(0, playList.getRealVideoList());

            mVDVideoView.open(this, playList);

            mVDVideoView.play(0);
        }

    }

    /**
     * Sets this activity as frame-ad, insert-ad and playlist listener on the controller's
     * ext-listener holder, fetched through getInstance(this) for each call.
     */
    private void registerListener()
    {

        VDVideoViewController.getInstance(this).getExtListener()
                .setFrameADListener(SinaVideoLandscapeActivity.this);
        VDVideoViewController.getInstance(this).getExtListener()
                .setInsertADListener(SinaVideoLandscapeActivity.this);
        VDVideoViewController.getInstance(this).getExtListener()
                .setPlaylistListener(SinaVideoLandscapeActivity.this);
    }

    // 创建列表型播放器列表
    private void setVideoListType(int id, List<VDVideoInfo> list)
    {

        // On second and later calls only the existing adapter is taken and redrawn; no view is
        // inflated or added.
        if (listView != null)
        {
            adapter = (VDVideoPlayListAdapter) listView.getAdapter();
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        } else
        {
            ViewGroup parent = null;
            int width = 0;
            // 0: 文字列表, 1: 图文网格, 2: 带宽度的文字列表
            switch (id)
            {
                case 0:
                    parent = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.video_listview,
                            null);
                    listView = (ListView) parent.findViewById(R.id.play_list_view);
                    break;
                case 1:
                    parent = (ViewGroup) LayoutInflater.from(this).inflate(
                            R.layout.video_gridview, null);
                    listView = (ListView) parent.findViewById(R.id.play_grid_view);
                    width = (int) getResources().getDimension(
                            R.dimen.controller_video_adapter_background);
                    break;
                case 2:
                    parent = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.video_listview,
                            null);
                    listView = (ListView) parent.findViewById(R.id.play_list_view);
                    width = (int) getResources().getDimension(
                            R.dimen.controller_video_adapter_background);
                    break;
            }
            mVDVideoPlayListContainer.addView(parent);

            // A list view that itself listens for video lists is fed the controller's current list
            // directly.
            if (listView instanceof VDVideoViewListeners.OnVideoListListener)
            {
                ((VDVideoViewListeners.OnVideoListListener) listView)
                        .onVideoList(VDVideoViewController.getInstance(this).getVideoList());
            }

            // addView has already run, so the container has given parent layout params if it had
            // none; width overrides them only when case 1 or 2 set a positive value.
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            if (null != layoutParams && width > 0)
            {
                layoutParams.width = width;
                parent.setLayoutParams(layoutParams);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The controller sees key events first; returning true marks the event consumed, so
        // default handling such as Back finishing the activity is skipped.
        if (VDVideoViewController.getInstance(this).onKeyEvent(event))
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        mVDVideoView.release(false);
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // In resume, pause and stop the controller is notified after the activity's own super
        // call.
        VDVideoViewController.getInstance(this).onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        VDVideoViewController.getInstance(this).onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        VDVideoViewController.getInstance(this).onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Landscape turns full screen on and portrait turns it off; any other orientation value
        // leaves it as it is.
        if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE)
        {
            mVDVideoView.setIsFullScreen(true);
            LogS.e("VDVideoFullModeData", "onConfigurationChanged---横屏");
        } else if (newConfig.orientation == newConfig.ORIENTATION_PORTRAIT)
        {
            mVDVideoView.setIsFullScreen(false);
            LogS.e("VDVideoFullModeData", "onConfigurationChanged---竖屏");
        }
    }

    @Override
    public void onPlaylistClick(VDVideoInfo info, int position)
    {
        // position is the playlist index supplied by the SDK and goes straight to play.
        mVDVideoView.play(position);
    }

    @Override
    public void onFrameADPrepared(VDVideoInfo info)
    {
        // The three ad callbacks only show a long toast with a fixed message and change no
        // playback state.
        Toast.makeText(this, "在这儿换图", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInsertADClick(VDVideoInfo info)
    {
        Toast.makeText(this, "插入广告被点击了", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInsertADStepOutClick(VDVideoInfo info)
    {
        Toast.makeText(this, "去掉广告被点击了", Toast.LENGTH_LONG).show();
    }
}
