/*
 * Shows CoverSettingFragment inside the cover_setting_activity layout beneath a title bar with a
 * back button, and closes on either that button or the back key with a slide-out animation.
 * onCreate adds or restores the fragment first, then styles the title bar. Each start calls
 * NASLib.a with the application context before the base onStart, and new intents are passed to the
 * fragment.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.sina.sinaraider.appsearchlib.NASLib;
import com.sina.sinaraider.fragment.CoverSettingFragment;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.TitleBarUtil;

public class CoverSettingActivity extends RaiderBaseActivity implements View.OnClickListener
{
    private CoverSettingFragment settingFragment;
    /**
     * Return button found inside the title bar; its clicks arrive in onClick.
     */
    private View backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cover_setting_activity);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        showFragment();
        // Needs setContentView to have run, since the title bar views are looked up in the
        // inflated layout.
        setupTitleBar();
    }

    private void showFragment()
    {
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (restored instanceof CoverSettingFragment)
        {
            settingFragment = (CoverSettingFragment) restored;
            return;
        }
        settingFragment = new CoverSettingFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content_frame, settingFragment);
        fragmentTransaction.commit();
    }

    private void setupTitleBar()
    {
        View topTitleLayout = findViewById(R.id.top_view);
        // The background is given as a color resource id here, while the text color below is
        // resolved to a color value first.
        TitleBarUtil.setTitleBackground(topTitleLayout, R.color.title_view_back);
        TitleBarUtil.setTitleColor(topTitleLayout, getActivityContext().getResources().getColor(R.color.white));
        TitleBarUtil.setTitleText(topTitleLayout, getActivityContext().getResources().getString(R.string.cover_setting_title));
        // The click listener is set on the button directly rather than through TitleBarUtil, and
        // the return icon is applied last.
        backButton = topTitleLayout.findViewById(R.id.title_turn_return);
        backButton.setOnClickListener(this);
        TitleBarUtil.setTitleReturnIcon(topTitleLayout, R.drawable.back_meun);
    }


    @Override
    protected void onStart()
    {
        // Runs on every start before the base onStart.
        NASLib.a(this.getApplicationContext());
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (settingFragment != null)
        {
            settingFragment.onNewIntent(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;
        switch (keyCode)
        {
        // Back is consumed without consulting the fragment.
        case KeyEvent.KEYCODE_BACK:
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

    @Override
    public void onClick(View v)
    {
        int v_id = v.getId();
        switch(v_id)
        {
        // Does the same as the back key, finish plus slide-out, but goes through
        // getActivityContext(); any other clicked id is ignored.
        case R.id.title_turn_return:
            getActivityContext().finish();
            getActivityContext().overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
            break;
        }
    }
}
