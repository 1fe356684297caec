/*
 * Fans out video-controller events to every listener registered for the matching interface, so
 * several UI parts can react to one control action. A single shared instance is created when the
 * class loads and is registered with RunningEnvironment through addManager. Each public method
 * captures its arguments in final locals and hands a Runnable to RunningEnvironment.runOnUiThread.
 * That Runnable fetches the listeners of one interface type with getUIListeners and calls the
 * same-named callback on each in turn.
 */
package com.sina.sinagame.video;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.video.impl.CurrentVideoReloadListener;
import com.sina.sinagame.video.impl.NotifyIsLiveListener;
import com.sina.sinagame.video.impl.PlayButtonStatus;
import com.sina.sinagame.video.impl.PostPlayListOnTouchListener;
import com.sina.sinagame.video.impl.postAttentionButtonClickListener;
import com.sina.sinagame.video.impl.postFullBackButtonClickListener;
import com.sina.sinagame.video.impl.postPlayButtonClickListener;
import com.sina.sinagame.video.impl.postShareButtonClickListener;

import java.io.Serializable;

/**
 * 控制器辅助类，
 *触发各多个监听器，解决多个监听器需要同时监听视频控制的需求
 */
public class VideoControllerAssistant implements Serializable{
	/**
	 * Created eagerly in the static field so the static block below can register it; getInstance
	 * always returns this same object.
	 */
	protected static VideoControllerAssistant instance = new VideoControllerAssistant();

	static {
		// Runs once per class load, after instance is assigned, because field initializers and
		// static blocks run in textual order; moving this above the field would register null.
		RunningEnvironment.getInstance().addManager(instance);
	}
	
	public static VideoControllerAssistant getInstance(){
		return instance;
	}
	
	public void onVDVideoFullBackButtonClicked(){
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Listeners are looked up when the Runnable runs, not when the click is reported,
				// so the set notified is whatever is registered at that moment.
				for(postFullBackButtonClickListener listener : RunningEnvironment.getInstance().getUIListeners(postFullBackButtonClickListener.class)){
					listener.onVDVideoFullBackButtonClicked();
				}
			}
		});
	}
	
	public void onVDVideoShareButtonClicked(){
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				for(postShareButtonClickListener listener : RunningEnvironment.getInstance().getUIListeners(postShareButtonClickListener.class)){
					listener.onVDVideoShareButtonClicked();
				}
			}
		});
	}

	public void onVDVideoAnchorAttentionButtonClicked(final boolean attentioned){
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				for(postAttentionButtonClickListener listener : RunningEnvironment.getInstance().getUIListeners(postAttentionButtonClickListener.class)){
					// attentioned is passed through unchanged; declaring it final lets the
					// anonymous Runnable capture it.
					listener.onVDVideoAnchorAttentionButtonClicked(attentioned);
				}
			}
		});
	}
	
	public void onVDVideoPlayButtonClicked(final PlayButtonStatus status){
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				for(postPlayButtonClickListener listener : RunningEnvironment.getInstance().getUIListeners(postPlayButtonClickListener.class)){
					listener.onVDVideoPlayButtonClicked(status);
				}
			}
		});
	}
	
	public void onVDVideoPlayListOnTouch(){
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				for(PostPlayListOnTouchListener listener : RunningEnvironment.getInstance().getUIListeners(PostPlayListOnTouchListener.class)){
					listener.onVDVideoPlayListOnTouch();
				}
			}
		});
	}
	
	public void notifyIsLive(final boolean isLive) {
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				for(NotifyIsLiveListener listener : RunningEnvironment.getInstance().getUIListeners(NotifyIsLiveListener.class)){
					listener.notifyIsLiveOrNot(isLive);
				}
			}
		});
	}
	
	/**
	 * 重新加载当前视频
	 */
	public void reloadCurrentVideo(){
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				for(CurrentVideoReloadListener listener : RunningEnvironment.getInstance().getUIListeners(CurrentVideoReloadListener.class)){
					listener.reloadCurrentVideo();
				}
			}
		});
	}
}
