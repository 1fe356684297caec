/*
 * Wraps a ListAdapter and places section rows among its rows. buildSections works out their
 * positions in the constructor and again whenever the wrapped adapter reports a change. Every
 * position is then either a key of sections, or it maps back to a wrapped position by counting the
 * section rows before it. Section rows get one extra view type, and that type is the pinned one.
 */
package com.sina.sinaraider.custom.view;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.extras.PinnedSectionListView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Puts a section row before each run of wrapped items with the same title (the item's toString, e.g.
 * a game's first letter); section rows are pinned by a PinnedSectionListView. Items with no title get
 * no section. Subclasses give the section rows their own view.
 */
public class SectionedListAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {

	protected LayoutInflater inflater;
	/**
	 * Row position of each section row, with its title, in order.
	 */
	protected Map<Integer, String> sections = new LinkedHashMap<Integer, String>();
	private final ListAdapter adapter;

	public SectionedListAdapter(LayoutInflater inflater, ListAdapter adapter) {
		this.inflater = inflater;
		this.adapter = adapter;
		buildSections();
		// Sections are rebuilt before this adapter tells its own observers, so the list never asks
		// for rows by stale positions.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				buildSections();
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				buildSections();
				notifyDataSetInvalidated();
			}
		});
	}

	/**
	 * A section row; by default a plain text row.
	 */
	protected View newSectionView() {
		return new TextView(inflater.getContext());
	}

	/**
	 * Shows the section's title; by default in the text row.
	 */
	protected void bindSectionView(int section, String title, View view) {
		if (view instanceof TextView) {
			((TextView) view).setText(title);
		}
	}

	private void buildSections() {
		sections.clear();
		String last = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			String title = item == null ? null : item.toString();
			if (title != null && title.length() > 0 && !title.equals(last)) {
				// The key adds the section rows already placed. Titles A, A, B, empty, B put
				// sections at rows 0, 3 and 6, with the items at rows 1, 2, 4, 5 and 7. The empty
				// title breaks the run, so B gets a second section.
				sections.put(i + sections.size(), title);
			}
			last = title;
		}
	}

	private boolean isSection(int position) {
		return sections.containsKey(position);
	}

	/**
	 * Position in the wrapped adapter of a non-section row.
	 */
	private int itemPosition(int position) {
		// A linear scan over the sections: position 4, with sections at 0 and 3, has two before
		// it, so it shows wrapped item 2.
		int before = 0;
		for (int sectionPosition : sections.keySet()) {
			if (sectionPosition < position) {
				before++;
			}
		}
		return position - before;
	}

	private int sectionIndex(int position) {
		// The section's ordinal in insertion order, which is also ascending row order; -1 for a
		// row that is not a section.
		int index = 0;
		for (int sectionPosition : sections.keySet()) {
			if (sectionPosition == position) {
				return index;
			}
			index++;
		}
		return -1;
	}

	@Override
	public int getCount() {
		return adapter.getCount() + sections.size();
	}

	@Override
	public Object getItem(int position) {
		return isSection(position) ? sections.get(position) : adapter.getItem(itemPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount() + 1;
	}

	/**
	 * Section rows take the type after the wrapped adapter's types.
	 */
	@Override
	public int getItemViewType(int position) {
		return isSection(position) ? adapter.getViewTypeCount() : adapter.getItemViewType(itemPosition(position));
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == adapter.getViewTypeCount();
	}

	@Override
	public boolean areAllItemsEnabled() {
		// False because section rows are disabled, so ListView must ask isEnabled row by row.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isSection(position) && adapter.isEnabled(itemPosition(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isSection(position)) {
			// ListView passes back a convertView of the same view type only, so any view reused
			// here was made by newSectionView.
			View view = convertView != null ? convertView : newSectionView();
			bindSectionView(sectionIndex(position), sections.get(position), view);
			return view;
		}
		return adapter.getView(itemPosition(position), convertView, parent);
	}
}
