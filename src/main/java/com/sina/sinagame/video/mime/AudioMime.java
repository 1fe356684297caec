/*
 * Builds an IntentMime from a file path and rejects any path whose resolved type is not
 * AUDIO_TYPE.
 */
package com.sina.sinagame.video.mime;

/**
 * 根据文件路径创建类型为audio的{@link IntentMime}
 *
 */
public class AudioMime extends IntentMime {
	
	/**
	 * 创建空的mime，方法没有实现
	 */
	protected AudioMime(){}

	public AudioMime(String filePath) {
		super(filePath);
		if(!AUDIO_TYPE.equalsIgnoreCase(getType())){
			throw new IllegalStateException(getMimeType()+" was not an AUDIO_TYPE!");
		}
	}

}
