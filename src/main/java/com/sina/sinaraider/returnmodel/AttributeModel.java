/*
 * Wraps a list of image models that the constructor creates empty. setImages, which objectUpdate
 * also uses, fills that list with a fresh ImageModel for each source element.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.ArrayList;
import java.util.List;

/**
 * 属性集合Model
 * 
 */
public class AttributeModel extends BaseModel implements ObjectUpdater<AttributeModel> {

	private List<ImageModel> images;

	public AttributeModel() {
		images = new ArrayList<ImageModel>();
	}

	@Override
	public void objectUpdate(AttributeModel model) {
		if (model != null) {
			setImages(model.getImages());
		}
	}

	/**
	 * @return the images
	 */
	public List<ImageModel> getImages() {
		return images;
	}

	/**
	 * @param image
	 *            the images to set
	 */
	public void setImages(List<ImageModel> image) {
		// The list is cleared before copying, so the call replaces the images rather than
		// appending to them. The argument must not be null.
		images.clear();
		for (ImageModel imageModel : image) {
			ImageModel imageModel2 = new ImageModel();
			imageModel2.objectUpdate(imageModel);
			images.add(imageModel2);
		}
	}
}
