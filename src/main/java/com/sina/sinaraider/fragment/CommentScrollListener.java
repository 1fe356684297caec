/*
 * Receives scroll ranges and, while the owning AnswerDetailFragment allows appending, requests the
 * next page of comments once the scroll offset nears the bottom of the measured content.
 */
package com.sina.sinaraider.fragment;

import com.android.overlay.utils.LogUtils;
import com.sina.sinaraider.usercredit.RangeListener;

class CommentScrollListener implements RangeListener
{

    final AnswerDetailFragment owner;

    CommentScrollListener(AnswerDetailFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onRange(int i, int j)
    {
        // The second value is stored as the vertical offset before any check, so the fragment
        // keeps the latest position even when appending is off.
        owner.scrollY = j;
        LogUtils.d("RDF", (new StringBuilder()).append("onScrollChanged   allowtoappendlist: ").append(owner.allowToAppendList).toString());
        if(owner.allowToAppendList)
        {
            LogUtils.d("RDF", (new StringBuilder()).append("onScrollChanged   lastPage: ").append(owner.lastPage).append(", scrolly: ").append(owner.scrollY).append(", footermeasuredheight: ").append(owner.footerMeasuredHeight).append(", webmeasuredheight: ").append(owner.webMeasuredHeight).append(", requestTime: ").append(owner.requestTime).append(", mCommentListView.footer: ").append(owner.commentListView.getFooterViewsCount()).toString());
            // Near the bottom of the page: show the loading footer and fetch the next comment page
            if(owner.scrollY > (owner.footerMeasuredHeight + owner.webMeasuredHeight) - 40 - owner.headerOffset)
            {
                // The footer is added only when none is present, so repeated events past the
                // threshold do not stack loading footers, though each event still calls
                // requestCommentList(false).
                if(owner.commentListView.getFooterViewsCount() <= 0)
                {
                    owner.commentListView.addFooterView(owner.loadingFooterView);
                    LogUtils.d("RDF", "addFooterView");
                }
                owner.commentContainer.invalidate();
                owner.requestCommentList(false);
            }
        }
    }
}
