/*
 * Shows CoverPreviewFragment in the content frame, passes new intents on to it and closes on the
 * back key with a slide-out animation. Each start calls NASLib.a with the application context
 * before the base onStart, while the other lifecycle overrides only call their base methods.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.appsearchlib.NASLib;
import com.sina.sinaraider.fragment.CoverPreviewFragment;
import com.sina.sinaraider.support.R;

public class CoverPreviewActivity extends RaiderBaseActivity
{
    private CoverPreviewFragment coverFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        // Sets the slide-in used as this screen opens.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        showFragment();
    }

    private void showFragment() {
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (restored instanceof CoverPreviewFragment) {
            coverFragment = (CoverPreviewFragment) restored;
            return;
        }
        coverFragment = new CoverPreviewFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content_frame, coverFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onStart() {
        // Runs on each start, including restarts, before the base activity's onStart.
        NASLib.a(this.getApplicationContext());
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The fragment receives the new intent when this activity is reused for it instead of
        // being re-created.
        if (coverFragment != null) {
            coverFragment.onNewIntent(intent);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;
        switch (keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
            // Back always finishes here without asking the fragment, and returns true so the base
            // activity never sees it.
            finish();
            overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
            result = true;
            break;
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }

}
