/*
 * Manager and UI listener that receives a platform's level, its current, min and max experience,
 * and its flower count.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public abstract interface ExperienceListener extends BaseManagerInterface,BaseUIListener {
	public abstract void OnUserExperienceReceived(String platform, int level, int currentExperience, int maxExperience, int minExperience, int flowerCount);

}
