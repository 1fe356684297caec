package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.fragment.AboutFragment;
import com.sina.sinaraider.support.R;

/**
 * Hosts a single AboutFragment in the content frame and passes every key press on to it.
 */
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
     * Creates a new fragment on each call and places it in the content frame, so the field always
     * refers to the latest instance.
     */
    private void showFragment() 
    {
        aboutFragment = new AboutFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content_frame, aboutFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The fragment sees every key first, but its result is ignored; the activity's default
        // handling always decides the return value.
        aboutFragment.handleKeyDown(keyCode, event); 
        return super.onKeyDown(keyCode, event);
    }

}
