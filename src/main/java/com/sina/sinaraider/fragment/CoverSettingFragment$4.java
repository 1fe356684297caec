package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.CoverImageModel;

class CoverSettingFragment$4 extends
	Predicate<CoverImageModel> {
    final CoverSettingFragment fragment;

    CoverSettingFragment$4(CoverSettingFragment fragment) {
	this.fragment = fragment;
    }

    public boolean match(CoverImageModel candidate) {
	// Selects every stored cover that has a non-null id.
	return candidate != null && candidate.getAbsId() != null;
    }
}
