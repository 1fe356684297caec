/*
 * Landscape video screen that reuses the inherited player activity and only swaps in this app's
 * own layout resource.
 */
package com.sina.sinaraider.video;

import com.sina.sinagame.video.SinaVideoLandscapeActivity;
import com.sina.sinaraider.support.R;

public class SinaGameVideoLandscapeActivity extends SinaVideoLandscapeActivity {

    @Override
    protected int getPageLayout() {
        return R.layout.videolandscape_activity;
    }

}
