/*
 * Hosts an editor fragment in the content frame, picking RichEditorFragment on Ice Cream Sandwich
 * and later and PlainEditorFragment on older systems. New intents and activity results are passed
 * on to the fragment. The back key goes first to the fragment's own back handler, then to closing
 * a showing popup, then to the fragment's default back action.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.fragment.EditorBaseFragment;
import com.sina.sinaraider.fragment.PlainEditorFragment;
import com.sina.sinaraider.fragment.RichEditorFragment;
import com.sina.sinaraider.support.R;

public class EditorActivity extends RaiderBaseActivity
{
    /**
     * Typed to EditorBaseFragment so the key and result handling below works for either editor
     * class.
     */
    protected EditorBaseFragment editorFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        showFragment();
    }

    public  void showFragment()
    {
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (restored instanceof EditorBaseFragment)
        {
            editorFragment = (EditorBaseFragment) restored;
            return;
        }
        if (editorFragment == null)
        {
            // For example API level 14 or higher gets the rich editor, while API level 10 gets the
            // plain one.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                editorFragment = new RichEditorFragment();
            }
            else
            {
                editorFragment = new PlainEditorFragment();
            }
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content_frame, editorFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (editorFragment != null)
        {
            editorFragment.onNewIntent(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;
        // The back key is consumed unless the fragment's own handler returns false; other keys go
        // to the base activity.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (editorFragment != null && editorFragment.hasBackHandler())
            {
                result = editorFragment.handleKeyDown(keyCode, event);
            }
            else
            {
                // Only one step runs per press: a showing popup is dismissed, otherwise the
                // fragment's default back action runs.
                if (editorFragment != null && editorFragment.getPopup() != null)
                {
                    editorFragment.dismissPopup();
                }
                else if (editorFragment != null)
                {
                    editorFragment.onBackPressedDefault();
                }
                result = true;
            }
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
         super.onActivityResult(requestCode, resultCode, data);
         // Results are forwarded after the base handling and skipped if no fragment is set.
         if(editorFragment!=null)
         {
             editorFragment.onActivityResult(requestCode,resultCode,data);
         }
    }
}
