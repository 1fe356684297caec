/*
 * Remembers whether each of five guides (scan, add question, ask operation, attention game,
 * reward) has been shown, in the "userGuide" preferences. Every guide has a boolean key and a
 * companion version key. The setter stores the flag together with the running app's version name.
 * The getter returns the stored flag, or, when asked to check, returns it only if it was saved
 * under the running version. The constructor is private, so every method runs after getInstance
 * has filled the static context and version.
 */
package com.sina.sinaraider.request.process;

import android.content.Context;

import com.sina.engine.base.core.SinaEngine;
import com.sina.sinaraider.util.AppUtil;
import com.sina.sinaraider.util.PreferenceUtil2;

public class UserGuideSettings {

	private static UserGuideSettings instance = null;
	private static Context appContext;
	/**
	 * These are the preference keys for the five boolean flags. Each one has a matching "_version"
	 * key below.
	 */
	private static String scanFlag = "scan";
	private static String addQuestionFlag = "addQuestion";
	private static String askOperationFlag = "askOperation";
	private static String attentionGameFlag = "attentionGameInMashup";
	private static String rewardFlag = "reward";
	
	private static String scanVersion = "scan_version";
	private static String addQuestionVersion = "addQuestion_version";
	private static String askOperationVersion = "askOperation_version";
	private static String attentionGameVersion = "attentionGameInMashup_version";
	private static String rewardVersion = "reward_version";
	
	/**
	 * Stays unset until the first getInstance call reads the running app's version name through
	 * AppUtil.
	 */
	private static String currentVersion = "";

	private UserGuideSettings() {

	}

	public static synchronized UserGuideSettings getInstance() {
		if (instance == null) {
			instance = new UserGuideSettings();
			appContext = SinaEngine.getInstance().getContext();
			currentVersion = AppUtil.getVersionName(appContext);
		}
		return instance;
	}

	/**
	 * With needCheckDate true, the flag counts only if it was stored under the running version.
	 * For example, a flag saved true under "2.0" returns false while running "2.1", but returns
	 * true when needCheckDate is false. A guide that was never saved returns false either way.
	 */
	public boolean isScanGuideShown(boolean needCheckDate) {
		boolean showGuide = false;
		String oldVersion = PreferenceUtil2.getString(appContext,
				"userGuide", scanVersion, "");

		if (needCheckDate) {
			if (currentVersion.equals(oldVersion)) {
				showGuide = PreferenceUtil2.getBoolean(appContext,
						"userGuide", scanFlag, false);
			} else {
				showGuide = false;
			}

		} else {
			showGuide = PreferenceUtil2.getBoolean(appContext,
					"userGuide", scanFlag, false);
		}
		return showGuide;
	}

	/**
	 * Saving the flag also records the current version, so the version check passes until the app
	 * version changes.
	 */
	public void setScanGuideShown(boolean isShown) {
		PreferenceUtil2
				.saveBoolean(appContext,
						"userGuide", scanFlag,
						isShown);
		PreferenceUtil2.saveString(appContext,
				"userGuide", scanVersion,
				currentVersion);
	}

	/**
	 * Applies the same rule as isScanGuideShown to the add-question keys.
	 */
	public boolean isAddQuestionGuideShown(boolean needCheckDate) {
		boolean showGuide = false;
		String oldVersion = PreferenceUtil2.getString(appContext,
				"userGuide", addQuestionVersion, "");

		if (needCheckDate) {
			if (currentVersion.equals(oldVersion)) {
				showGuide = PreferenceUtil2.getBoolean(appContext,
						"userGuide", addQuestionFlag,
						false);
			} else {
				showGuide = false;
			}

		} else {
			showGuide = PreferenceUtil2.getBoolean(appContext,
					"userGuide", addQuestionFlag,
					false);
		}
		return showGuide;
	}

	public void setAddQuestionGuideShown(boolean isShown) {
		PreferenceUtil2.saveBoolean(appContext,
				"userGuide", addQuestionFlag,
				isShown);
		PreferenceUtil2.saveString(appContext,
				"userGuide", addQuestionVersion,
				currentVersion);
	}

	/**
	 * Applies the same version rule to the ask-operation keys.
	 */
	public boolean isAskOperationGuideShown(boolean needCheckDate) {
		boolean isShown = false;
		String oldVersion = PreferenceUtil2.getString(appContext,
				"userGuide", askOperationVersion, "");

		if (needCheckDate) {

			if (currentVersion.equals(oldVersion)) {
				isShown = PreferenceUtil2.getBoolean(appContext,
						"userGuide",
						askOperationFlag, false);
			} else {
				isShown = false;
			}

		} else {
			isShown = PreferenceUtil2.getBoolean(appContext,
					"userGuide", askOperationFlag,
					false);
		}

		return isShown;
	}

	public void setAskOperationGuideShown(boolean isShown) {
		PreferenceUtil2.saveBoolean(appContext,
				"userGuide", askOperationFlag,
				isShown);
		PreferenceUtil2.saveString(appContext,
				"userGuide", askOperationVersion,
				currentVersion);
	}
	
	public void setAttentionGuideShown(boolean isShown) {
		PreferenceUtil2.saveBoolean(appContext,
				"userGuide", attentionGameFlag,
				isShown);
		PreferenceUtil2.saveString(appContext,
				"userGuide", attentionGameVersion,
				currentVersion);
	}
	
	/**
	 * Applies the same version rule to the attention-game keys.
	 */
	public boolean isAttentionGuideShown(boolean needCheckDate) {
		boolean isShown = false;
		String oldVersion = PreferenceUtil2.getString(appContext,
				"userGuide", attentionGameVersion, "");

		if (needCheckDate) {

			if (currentVersion.equals(oldVersion)) {
				isShown = PreferenceUtil2.getBoolean(appContext,
						"userGuide",
						attentionGameFlag, false);
			} else {
				isShown = false;
			}
		} else {
			isShown = PreferenceUtil2.getBoolean(appContext,
					"userGuide", attentionGameFlag,
					false);
		}

		return isShown;
	}
	
	public void setRewardGuideShown(boolean isShown) {
		PreferenceUtil2.saveBoolean(appContext,
				"userGuide", rewardFlag,
				isShown);
		PreferenceUtil2.saveString(appContext,
				"userGuide", rewardVersion,
				currentVersion);
	}
	
	/**
	 * Applies the same version rule to the reward keys.
	 */
	public boolean isRewardGuideShown(boolean needCheckDate) {
		boolean isShown = false;
		String oldVersion = PreferenceUtil2.getString(appContext,
				"userGuide", rewardVersion, "");

		if (needCheckDate) {

			if (currentVersion.equals(oldVersion)) {
				isShown = PreferenceUtil2.getBoolean(appContext,
						"userGuide",
						rewardFlag, false);
			} else {
				isShown = false;
			}

		} else {
			isShown = PreferenceUtil2.getBoolean(appContext,
					"userGuide", rewardFlag,
					false);
		}

		return isShown;
	}
}
