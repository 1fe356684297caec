/*
 * A click listener tied to a CacheFileSuffixProvider; its click handler leaves both the view and
 * the provider untouched.
 */
package com.sina.sinaraider.usercredit;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener
{
    final CacheFileSuffixProvider owner;

    NoOpClickListener2( CacheFileSuffixProvider owner )
    {
        this.owner = owner;
    }

    @Override
    public void onClick( View v )
    {
        // intentionally does nothing
    }
}
