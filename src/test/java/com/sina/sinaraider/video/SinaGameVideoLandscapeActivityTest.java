package com.sina.sinaraider.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sina.sinaraider.support.R;
import com.sina.sinavideo.sdk.VDVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class SinaGameVideoLandscapeActivityTest {

    private static final String DEMO_URL_0 = "http://v.video.example/v_play_ipad.php?vid=131396797&tags=videoapp_android";

    private static SinaGameVideoLandscapeActivity open(String title, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinaGameVideoLandscapeActivity.class);
        intent.putExtra("playTitle", title);
        intent.putExtra("playUrl", url);
        return Robolectric.buildActivity(SinaGameVideoLandscapeActivity.class, intent).setup().get();
    }

    private static ShadowVideoView player(SinaGameVideoLandscapeActivity activity) {
        VDVideoView view = activity.findViewById(R.id.vv1);
        return shadowOf((VideoView) view.getChildAt(0));
    }

    private static ListView playlist(SinaGameVideoLandscapeActivity activity) {
        return activity.findViewById(R.id.play_list_view);
    }

    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void playsTheUrlItIsOpenedWithAndListsIt() {
        SinaGameVideoLandscapeActivity activity = open("英雄联盟新版本", "http://127.0.0.1:1/video/lol.mp4");

        assertEquals("http://127.0.0.1:1/video/lol.mp4", player(activity).getVideoURIString());
        assertEquals(ShadowVideoView.START, player(activity).getCurrentVideoState());
        assertEquals(1, playlist(activity).getAdapter().getCount());
        assertEquals("英雄联盟新版本", row(playlist(activity), 0));
    }

    @Test
    public void aTitleWithoutAUrlPlaysTheDemoList() {
        SinaGameVideoLandscapeActivity activity = open("英雄联盟新版本", null);

        assertEquals(DEMO_URL_0, player(activity).getVideoURIString());
        assertEquals(4, playlist(activity).getAdapter().getCount());
        assertEquals("这就是一个测试视频0", row(playlist(activity), 0));
    }

    @Test
    public void aClickedPlaylistRowPlaysThatEntry() {
        SinaGameVideoLandscapeActivity activity = open(null, null);
        ListView list = playlist(activity);

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        assertEquals("http://v.video.example/v_play_ipad.php?vid=131386882&tags=videoapp_android",
                player(activity).getVideoURIString());
    }
}
