/*
 * Hosts a single AboutFragment in the content frame and forwards key presses to it. onCreate sets
 * the slide-in animation and the layout, then showFragment either reuses a restored fragment or
 * adds a new one, so the field is set before any key event arrives.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.fragment.AboutFragment;
import com.sina.sinaraider.support.R;

public class AboutActivity extends RaiderBaseActivity
{
    private AboutFragment aboutFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.content_frame);

        showFragment();
    }

    /**
     * Takes the fragment the content frame got back after a re-creation, or creates one and places
     * it there.
     */
    private void showFragment() 
    {
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (restored instanceof AboutFragment)
        {
            aboutFragment = (AboutFragment) restored;
            return;
        }
        aboutFragment = new AboutFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content_frame, aboutFragment);
        // Lets the add go through even if state has already been saved, where commit() would throw
        // an IllegalStateException.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The fragment sees every key first, but its return value is ignored and the base
        // activity's result is what the system gets.
        aboutFragment.handleKeyDown(keyCode, event); 
        return super.onKeyDown(keyCode, event);
    }

}
