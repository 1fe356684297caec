/*
 * Shows a radio group of text sizes and keeps the choice in preferences. Positions in CHOICE_IDS
 * and PreferenceKeys.textSizeLabels correspond by index, which is how onCreateView turns the
 * stored label into a checked button and onCheckedChanged turns a checked id back into a label.
 * The listener is attached only after the stored choice has been checked, so restoring it does not
 * write the preference again.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sina.sinaraider.constant.PreferenceKeys;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.AppUtil;
import com.sina.sinaraider.util.PreferenceUtil2;
import com.sina.sinaraider.util.TitleBarUtil;

/**
 * The text size of guide pages: one of PreferenceKeys.textSizeLabels, kept where AppUtil.getStoredValue
 * reads it (the raider detail template's [FONTSIZE]).
 */
public class TextSettingFragment extends AskBaseFragment implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	/** The choices, in the order of PreferenceKeys.textSizeLabels. */
	static final int[] CHOICE_IDS = { R.id.text_size_smallmore, R.id.text_size_small, R.id.text_size_middle,
			R.id.text_size_large, R.id.text_size_largemore };

	RadioGroup choices;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!needsCreate()) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.text_setting_fragment, container, false);
		View titleLayout = rootView.findViewById(R.id.title_layout);
		TitleBarUtil.setTitle(titleLayout, R.string.text_size_title);
		TitleBarUtil.setThemeTitleBar(titleLayout, this);
		choices = (RadioGroup) rootView.findViewById(R.id.text_size_choices);
		String stored = AppUtil.getStoredValue(getActivity());
		// A stored value that matches no label checks no button, and the group shows no choice.
		for (int i = 0; i < CHOICE_IDS.length; i++) {
			if (PreferenceKeys.textSizeLabels[i].equals(stored)) {
				((RadioButton) rootView.findViewById(CHOICE_IDS[i])).setChecked(true);
			}
		}
		choices.setOnCheckedChangeListener(this);
		return rootView;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id missing from CHOICE_IDS, such as -1 after the group's check is cleared, writes
		// nothing.
		for (int i = 0; i < CHOICE_IDS.length; i++) {
			if (CHOICE_IDS[i] == checkedId) {
				// Example: checking the third button stores textSizeLabels[2] under
				// textSizeSettingValueKey in textSizeSettingFile.
				PreferenceUtil2.saveString(getActivity(), PreferenceKeys.textSizeSettingFile,
						PreferenceKeys.textSizeSettingValueKey, PreferenceKeys.textSizeLabels[i]);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the title's back button is handled; the size choices go through onCheckedChanged.
		if (v.getId() == R.id.title_turn_return) {
			TitleBarUtil.goBack(getActivity());
		}
	}

	/** Back closes the screen with the slide-out animation. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return TitleBarUtil.goBackOnBackKey(getActivity(), keyCode);
	}
}
