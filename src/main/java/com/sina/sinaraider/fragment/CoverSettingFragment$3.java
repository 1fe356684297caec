package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.CoverImageModel;

class CoverSettingFragment$3 extends
	Predicate<CoverImageModel> {
    final CoverSettingFragment fragment;
    final String uid;

    CoverSettingFragment$3(CoverSettingFragment fragment,
	    String uid) {
	this.fragment = fragment;
	this.uid = uid;
    }

    public boolean match(CoverImageModel candidate) {
	// uid must not be null or match throws; a candidate with a null id gives false.
	return candidate != null
		&& uid.equalsIgnoreCase(candidate.getAbsId());
    }
}
