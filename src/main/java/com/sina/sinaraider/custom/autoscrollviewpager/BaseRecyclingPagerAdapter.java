/*
 * Page views that the pager removes go into a pool. instantiateItem offers one of them to getView
 * before any new view is needed, much like a list adapter's convertView. Each page object is its
 * own view, so isViewFromObject compares by identity.
 */
package com.sina.sinaraider.custom.autoscrollviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter that hands the views of pages it removed back to getView, as a list adapter
 * does, so a long (or looping) pager keeps only a few page views.
 */
public abstract class BaseRecyclingPagerAdapter extends PagerAdapter {

    /**
     * Views taken off the pager. A view is either here or in the container, never both.
     */
    private final List<View> recycled = new ArrayList<View>();

    public abstract int getItemCount();

    /** The view of the page at position; convertView is a removed page's view to reuse, or null. */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The most recently removed view is reused first; an empty pool gives getView null.
        View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The pooled view keeps its old page's content, so getView must set everything on a reused
        // view.
        recycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are rebuilt after notifyDataSetChanged, since their items may have changed. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
