/*
 * Relays image results to the fragment behind the WebContentClient's this$0: a loaded bitmap goes
 * to handleImageLoaded with its string key, and a failure goes to handleImageFailed.
 */
package com.sina.sinaraider.fragment;

import android.graphics.Bitmap;

import com.sina.sinaraider.fresco.ImageLoadListener;

class WebImageLoadListener
    implements ImageLoadListener
{

    final AnswerDetailFragment.WebContentClient owner;

    WebImageLoadListener(AnswerDetailFragment.WebContentClient client)
    {
        owner = client;
    }

    @Override
    public void onImageLoaded(String s, Bitmap bitmap)
    {
        owner.this$0.handleImageLoaded(s, bitmap);
    }

    @Override
    public void onImageFailed(String s)
    {
        owner.this$0.handleImageFailed(s);
    }
}
