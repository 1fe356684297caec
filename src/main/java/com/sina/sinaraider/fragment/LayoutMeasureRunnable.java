/*
 * On its first run while the fragment is attached, reveals the comment area and records the sizes
 * that CommentScrollListener compares against. These are the comment list height, the web content
 * height plus 50dp, and the gap between the answer header (or the reward row, when visible) and
 * the web layout.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinaraider.util.AppUtil;

class LayoutMeasureRunnable
    implements Runnable
{

    final AnswerDetailFragment.WebContentClient owner;

    @Override
    public void run()
    {
        // Measure once, after the content is shown, to know when scrolling reaches the comments
        if(!owner.this$0.layoutMeasured && owner.this$0.getActivity() != null)
        {
            // The flag is set before measuring so that later runs skip the whole block.
            owner.this$0.layoutMeasured = true;
            owner.this$0.prepareCommentLayout();
            owner.this$0.commentContainer.setVisibility(0);
            // measure(0, 0) passes UNSPECIFIED specs, so each view reports its full content height
            // rather than one clipped to the screen.
            owner.this$0.commentListView.measure(0, 0);
            owner.this$0.footerMeasuredHeight = owner.this$0.commentListView.getMeasuredHeight();
            owner.this$0.webView.measure(0, 0);
            owner.this$0.webMeasuredHeight = owner.this$0.webView.getMeasuredHeight() + AppUtil.dpToPx(owner.this$0.getActivity(), 50F);
            int i = owner.this$0.answerHeaderView.getTop();
            int j = i;
            if(owner.this$0.rewardLayout.getVisibility() == 0)
            {
                j = owner.this$0.rewardLayout.getBottom();
            }
            int k = owner.this$0.webLayout.getTop();
            // Example: header top 0, visible reward row bottom 320 and web layout top 400 give
            // headerOffset 80; with the reward row hidden the offset is 400.
            owner.this$0.headerOffset = k - j;
        }
    }

    LayoutMeasureRunnable(AnswerDetailFragment.WebContentClient client)
    {
        owner = client;
    }
}
