/*
 * Registers a single instance with RunningEnvironment when the class loads. On the environment's
 * start callback, it initializes the SPlayer video engine with the application object.
 */
package com.sina.sinaraider.video;

import com.android.overlay.OnStartListener;
import com.android.overlay.RunningEnvironment;
import com.sina.sinavideo.coreplayer.splayer.SPlayer;

import java.io.Serializable;

/**
 * Initialize the inner video manager.
 * 
 */
public class VideoManager implements OnStartListener, Serializable {
    protected static VideoManager instance = new VideoManager();
    static {
        RunningEnvironment.getInstance().addManager(instance);
    }

    /**
     * get instance
     * 
     * @return Instance
     */
    public static VideoManager getInstance() {
        return instance;
    }

    @Override
    public void onStart() {
        // onStart only delegates, so subclasses can override onLoadFiles to change or extend the
        // initialization.
        onLoadFiles();
    }

    /**
     * Initializes the video player.
     */
    protected void onLoadFiles() {
        SPlayer.initialize(RunningEnvironment.getInstance().getApplication());
    }

}
