/*
 * Holds the media of a detail body in five lists: single images, image groups, videos, failed
 * videos and Youku videos. Each list is created with the object and only ever emptied and refilled
 * in place by its setter, so references handed out by the getters stay live. objectUpdate copies
 * all five from another instance, and the refilled lists point to the same elements as the
 * source's, not to copies of them.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.ArrayList;
import java.util.List;

/**
 * 攻略正文图片和视频的Model<br/>
 */
public class RaiderDetailInfoAttributeModel extends BaseModel
		implements ObjectUpdater<RaiderDetailInfoAttributeModel> {
	private static final long serialVersionUID = 1L;
	// 单图模式
	private List<RaiderDetailInfoAttributeImageModel> images = new ArrayList<RaiderDetailInfoAttributeImageModel>();
	// 多图模式
	private List<RaiderDetailInfoAttributeImageGroupModel> imgGroup = new ArrayList<RaiderDetailInfoAttributeImageGroupModel>();
	// 视频
	private List<RaiderDetailInfoAttributeVedioModel> videos = new ArrayList<RaiderDetailInfoAttributeVedioModel>();
	// 视频ERROR
	private List<RaiderDetailInfoAttributeVedioModel> errorVideos = new ArrayList<RaiderDetailInfoAttributeVedioModel>();
	// 视频YOUKU
	private List<RaiderDetailInfoAttributeVedioModel> youkuVideos = new ArrayList<RaiderDetailInfoAttributeVedioModel>();

	/**
	 * 获得images<br/>
	 * 
	 * @return 返回images get方法
	 */
	public List<RaiderDetailInfoAttributeImageModel> getImages() {
		return images;
	}

	/**
	 * 设置images<br/>
	 * 
	 * @param images
	 *            set方法
	 */
	public void setImages(List<RaiderDetailInfoAttributeImageModel> images) {
		// Clear runs before addAll, so passing this object's own list empties it, and a null
		// argument throws from addAll after the clear.
		this.images.clear();
		this.images.addAll(images);
	}

	/**
	 * 获得imgGroup<br/>
	 * 
	 * @return 返回imgGroup get方法
	 */
	public List<RaiderDetailInfoAttributeImageGroupModel> getImgGroup() {
		return imgGroup;
	}

	/**
	 * 设置imgGroup<br/>
	 * 
	 * @param imgGroup
	 *            set方法
	 */
	public void setImgGroup(
			List<RaiderDetailInfoAttributeImageGroupModel> imgGroup) {
		this.imgGroup.clear();
		this.imgGroup.addAll(imgGroup);
	}

	/**
	 * 获得videos<br/>
	 * 
	 * @return 返回videos get方法
	 */
	public List<RaiderDetailInfoAttributeVedioModel> getVideos() {
		return videos;
	}

	/**
	 * 设置videos<br/>
	 * 
	 * @param videos
	 *            set方法
	 */
	public void setVideos(List<RaiderDetailInfoAttributeVedioModel> videos) {
		// videos, errorVideos and youkuVideos share one element type but are separate lists, so
		// moving an entry from one to another means setting each list involved.
		this.videos.clear();
		this.videos.addAll(videos);
	}

	/**
	 * 获得errorVideos<br/>
	 * 
	 * @return 返回errorVideos get方法
	 */
	public List<RaiderDetailInfoAttributeVedioModel> getErrorVideos() {
		return errorVideos;
	}

	/**
	 * 设置errorVideos<br/>
	 * 
	 * @param errorVideos
	 *            set方法
	 */
	public void setErrorVideos(
			List<RaiderDetailInfoAttributeVedioModel> errorVideos) {
		this.errorVideos.clear();
		this.errorVideos.addAll(errorVideos);
	}

	/**
	 * 获得youkuVideos<br/>
	 * 
	 * @return 返回youkuVideos get方法
	 */
	public List<RaiderDetailInfoAttributeVedioModel> getYoukuVideos() {
		return youkuVideos;
	}

	/**
	 * 设置youkuVideos<br/>
	 * 
	 * @param youkuVideos
	 *            set方法
	 */
	public void setYoukuVideos(
			List<RaiderDetailInfoAttributeVedioModel> youkuVideos) {
		this.youkuVideos.clear();
		this.youkuVideos.addAll(youkuVideos);
	}

	/**
	 * 更新攻略正文图片和视频<br/>
	 * 
	 * @param bean
	 *            RaiderDetailInfoAttributeModel
	 * 
	 * @return void
	 */
	@Override
	public void objectUpdate(RaiderDetailInfoAttributeModel bean) {
		// A null bean changes nothing; for objectUpdate(this) each setter clears the list it is
		// about to copy, so all five lists end up empty. An exception in one setter leaves the
		// lists set before it already replaced.
		if (bean != null) {
			setImages(bean.getImages());
			setImgGroup(bean.getImgGroup());
			setVideos(bean.getVideos());
			setErrorVideos(bean.getErrorVideos());
			setYoukuVideos(bean.getYoukuVideos());
		}
	}

}
