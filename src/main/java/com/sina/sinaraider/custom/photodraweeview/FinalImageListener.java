/*
 * Passes the size of each final image loaded by a Drawee controller to the PhotoDraweeView given
 * at construction. When the final image is set, the image object is cast to ImageInfo, and its
 * width and height go to updateImageSize.
 */
package com.sina.sinaraider.custom.photodraweeview;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class FinalImageListener extends BaseControllerListener {
    final PhotoDraweeView photoDraweeView;

    FinalImageListener(PhotoDraweeView photoDraweeView) {
        this.photoDraweeView = photoDraweeView;
    }

    @Override
    public void onFinalImageSet(String str, Object obj, Animatable animatable) {
        onImageInfoSet(str, (ImageInfo) obj, animatable);
    }

    public void onImageInfoSet(String str, ImageInfo imageInfo, Animatable animatable) {
        // The base listener is still told about the final image. A null ImageInfo leaves the
        // view's image size as it was.
        super.onFinalImageSet(str, imageInfo, animatable);
        if (imageInfo != null) {
            this.photoDraweeView.updateImageSize(imageInfo.getWidth(), imageInfo.getHeight());
        }
    }
}
