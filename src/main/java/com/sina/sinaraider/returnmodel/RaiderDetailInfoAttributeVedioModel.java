/*
 * A video in a guide's detail that holds only its address. objectUpdate copies the address from
 * another instance, overwriting even with null, and ignores a null argument.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 攻略详情中的视频
 */
public class RaiderDetailInfoAttributeVedioModel extends BaseModel implements ObjectUpdater<RaiderDetailInfoAttributeVedioModel> {

	private static final long serialVersionUID = 1L;

	private String video_url;// 视频地址

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	@Override
	public void objectUpdate(RaiderDetailInfoAttributeVedioModel obj) {
		if (null != obj) {
			setVideo_url(obj.getVideo_url());
		}
	}
}
