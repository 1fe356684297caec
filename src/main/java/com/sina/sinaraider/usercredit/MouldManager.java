/*
 * Keeps one shared instance that caches the answer-detail page template, read from a raw resource,
 * and copies the default cover image into the app's files directory. onStart runs onLoadFiles,
 * which fills the template cache if it is still empty and then writes the cover image.
 * getAnswerDetailMould loads the template lazily if it is asked for first.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.OnStartListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.AppUtil;

import java.io.File;
import java.io.Serializable;

/**
 * 页面模板管理类
 * @explain 加载回答详情页模板，并生成默认封面图片文件
 */
public class MouldManager implements OnStartListener,Serializable{
	protected static MouldManager instance = new MouldManager();
	private String answerDetailMould;
	
	static{
		// The instance is registered in a static block, so the environment only receives it once
		// this class is first loaded.
		RunningEnvironment.getInstance().addManager(instance);
	}
	
	public static MouldManager getInstance() {
		return instance;
	}
	
	public String getAnswerDetailMould() {
		if(answerDetailMould==null) {
			answerDetailMould=AppUtil.readRawResourceAsString(RunningEnvironment.getInstance().getApplicationContext(), R.raw.sinaraider_viewer);
		}
		return answerDetailMould;
	}
	
	@Override
	public void onStart() {
		onLoadFiles();
	}

	public void onLoadFiles() {
		LogUtils.d("ENV","MouldManager onLoad() start");
		if(answerDetailMould==null) {
			 answerDetailMould=AppUtil.readRawResourceAsString(RunningEnvironment.getInstance().getApplicationContext(), R.raw.sinaraider_viewer);
		}
     	createDefaultImage();
		LogUtils.d("ENV","MouldManager onLoad() finished");
	}
	
	public String createDefaultImage() {
		// The raw cover image is written to the path built by getDefaultImageUri, and the helper's
		// result is returned.
		return AppUtil.saveRawResourceToFile(RunningEnvironment.getInstance().getApplicationContext(), R.raw.defaultcover, getDefaultImageUri());
	}
	
	public String getDefaultImageUri() {
		return RunningEnvironment.getInstance().getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "defaultcover.jpg";
	}
}
