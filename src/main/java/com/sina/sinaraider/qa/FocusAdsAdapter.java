/*
 * Feeds a paging banner of focus items: each page inflates one image view, sizes it through a
 * scaling helper and loads the item's abstract image URI. When looping is on, the pager sees a
 * huge page count, and getRealPosition maps each page back onto the item list with a modulo. The
 * page index is stored as the view id. A FocusItemClickListener later reads that id, maps it to
 * the real item and calls openTarget, which picks a destination activity from the item's type.
 * setItems copies the given list's elements into the adapter's own list, so later changes to the
 * caller's list are not seen.
 */
package com.sina.sinaraider.qa;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.sinaraider.activity.AnswerDetailActivity;
import com.sina.sinaraider.activity.QuestionDetailActivity;
import com.sina.sinaraider.activity.RaiderDetailActivity;
import com.sina.sinaraider.activity.RaiderMashUpDetailActivity;
import com.sina.sinaraider.activity.WebBrowserActivity;
import com.sina.sinaraider.custom.autoscrollviewpager.BaseRecyclingPagerAdapter;
import com.sina.sinaraider.util.AppUtil;
import com.sina.sinaraider.returnmodel.RaiderFocusItemModel;
import com.sina.sinaraider.support.R;

import java.util.ArrayList;
import java.util.List;

public class FocusAdsAdapter extends BaseRecyclingPagerAdapter {

    LayoutInflater inflater;
    private Context context;
    /**
     * Starts false. setLoopEnabled switches both getItemCount and getRealPosition between plain
     * and wrap-around indexing, so the two always agree on the mode.
     */
    private boolean loopEnabled;
    /**
     * FocusItemClickListener reads this list directly from the same package. setItems replaces its
     * contents, but the list object itself is kept.
     */
    List<RaiderFocusItemModel> focusItems = new ArrayList<RaiderFocusItemModel>();
    
    public FocusAdsAdapter(Context context) {
        this.context = context;
        loopEnabled = false;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // With looping and at least one item the count is Integer.MAX_VALUE, so the pager can
        // scroll in either direction almost without end.
        return focusItems.size() == 0 ? 0 : loopEnabled ? Integer.MAX_VALUE : focusItems.size();
    }
    
    /**
     * Maps a pager position to an index in focusItems. With looping on and 3 items, position 7
     * gives 7 % 3 = 1. With looping on, the list must be non-empty, because the modulo divides by
     * its size.
     */
    final int getRealPosition(int position) {
        return loopEnabled ? position % focusItems.size() : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
    	int realPos = getRealPosition(position);
        FocusViewHolder viewHolder;
        RaiderFocusItemModel model = focusItems.get(realPos);
        // A new view is inflated and its image is sized only once. A recycled view brings its
        // holder back through the tag and keeps the size it was given earlier.
        if (view == null) {
            viewHolder = new FocusViewHolder();
            view = inflater.inflate(R.layout.news_item_focusads_item, null);
            viewHolder.image = (SimpleDraweeView) view.findViewById(R.id.news_focus_item_image);
            try {
                ViewGroup.LayoutParams layoutParams = viewHolder.image.getLayoutParams();
                // The 360 by 118 base size goes to AppUtil.getScaledSize, and the returned pair
                // becomes the image width and height. Any exception is printed and leaves the
                // layout's own size in place.
                int w = 360, h = 118;
                int[] wh = AppUtil.getScaledSize(context, w, h, 1, 0, 0, 0);
                layoutParams.width = wh[0];
                layoutParams.height = wh[1];
                viewHolder.image.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.setTag(viewHolder);
        } else{
            viewHolder = (FocusViewHolder) view.getTag();
        }
        // The pager position is stored, not the real index. The click listener converts it with
        // getRealPosition, so changing the loop setting between bind and click changes which item
        // a tap opens.
        view.setId(position);
        // The listener carries no item, only the adapter, and it finds the item from the view id
        // at click time.
        view.setOnClickListener(new FocusItemClickListener(this));
        viewHolder.image.setImageURI(Uri.parse(model.getAbsImage()));
        return view;
    }

    private static class FocusViewHolder {
        SimpleDraweeView image;
    }

    public FocusAdsAdapter setLoopEnabled(boolean enabled) {
        this.loopEnabled = enabled;
        return this;
    }

    public void setItems(List<RaiderFocusItemModel> nameLists) {
        focusItems.clear();
        focusItems.addAll(nameLists);
    }

    /**
     * Types 0, 1 and 2 all open WebBrowserActivity with url. Types 3 to 6 open question, answer,
     * RaiderDetail or mash-up screens, keyed by id, each with its own extra names. Any other type
     * does nothing.
     */
    final void openTarget(int type,String id, String title, String image,String url) {
        if (0 == type || 1 == type || 2 == type) {
            Intent intent = new Intent(context, WebBrowserActivity.class);
            intent.putExtra("web_url", url);
            context.startActivity(intent);
        } else if (3 == type) {
            Intent intent = new Intent(context, QuestionDetailActivity.class);
            intent.putExtra("from","single_main");
            intent.putExtra("id",id);
            context.startActivity(intent);
        } else if (4 == type) {
            Intent intent = new Intent(context, AnswerDetailActivity.class);
            intent.putExtra("answer_id",id);
            intent.putExtra("from","single_game");
            context.startActivity(intent);
        } else if (5 == type) {
            Intent intent = new Intent(context, RaiderDetailActivity.class);
            intent.putExtra("news_detail_newsid", id);
            intent.putExtra("from","game_zone");
            context.startActivity(intent);
        } else if (6 == type) {
            Intent intent = new Intent(context, RaiderMashUpDetailActivity.class);
            intent.putExtra("gameId",id);
            intent.putExtra("gameTitle",title);
            context.startActivity(intent);
        }
    }
}
