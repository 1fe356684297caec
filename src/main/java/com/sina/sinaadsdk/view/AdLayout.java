/*
 * Full-size ad view. showImage rebuilds its children as a centre-cropped image that forwards
 * clicks to the ClickListener, a close button in the top-right corner and a hidden skip button in
 * the bottom-right corner that showSkipButton reveals. AdManager creates one, registers itself as
 * the listener and calls showImage before placing the view; only the ad image carries a click
 * handler here.
 */
package com.sina.sinaadsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.lang.ref.WeakReference;

public class AdLayout extends RelativeLayout
  implements View.OnClickListener
{
  private ImageView adImage;
  private ImageView closeButton;
  private ImageView skipButton;
  private Context context;
  private Bitmap bitmap;
  private ClickListener clickListener;

  public void setClickListener(ClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  public AdLayout(Context context)
  {
    super(context);
    this.context = context;
    this.setBackgroundColor(Color.TRANSPARENT);//透明色
  }

  /**
   * Removing all children first keeps repeated calls from stacking images and buttons.
   */
  public void showImage(String url) {
    if (this.context != null) {
      removeAllViews();

      Uri uri = Uri.fromFile(new File(url));
      if (uri != null) {
        this.adImage = new ImageView(this.context);
        // The bitmap is null when the file cannot be decoded, which leaves the image view empty.
        this.bitmap = decodeSampledBitmap(url);

        this.adImage.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        this.adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        this.adImage.setOnClickListener(this);
        this.adImage.setImageBitmap(this.bitmap);
        addView(this.adImage);
      }

      this.closeButton = new ImageView(this.context);

      // Example: at density 2.0, 50dp becomes 100 pixels, so the close button is 100 by 100
      // pixels.
      RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams(dpToPx(this.context, 50.0F), dpToPx(this.context, 50.0F));

      // Rules 10 and 11 are ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT, so the button sits 5dp in
      // from the top-right corner.
      closeButtonLayoutParams.addRule(10);
      closeButtonLayoutParams.addRule(11);

      closeButtonLayoutParams.setMargins(0, dpToPx(this.context, 5.0F), dpToPx(this.context, 5.0F), 0);//关闭按钮的位置，dp

      this.closeButton.setLayoutParams(closeButtonLayoutParams);
      this.closeButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
      addView(this.closeButton);

      // The skip button is added hidden, and showSkipButton makes it
      // visible.
      this.skipButton = new ImageView(this.context);

      RelativeLayout.LayoutParams skipButtonLayoutParams = new RelativeLayout.LayoutParams(dpToPx(this.context, 100.0F), dpToPx(this.context, 50.0F));

      // Rules 12 and 11 are ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT, putting the 100 by 50dp
      // skip button 10dp in from the bottom-right corner.
      skipButtonLayoutParams.addRule(12);
      skipButtonLayoutParams.addRule(11);

      skipButtonLayoutParams.setMargins(0, 0, dpToPx(this.context, 10.0F), dpToPx(this.context, 10.0F));//跳过按钮的位置

      this.skipButton.setLayoutParams(skipButtonLayoutParams);
      this.skipButton.setScaleType(ImageView.ScaleType.CENTER_CROP);

      this.skipButton.setVisibility(8);//不携带的话隐藏
      addView(this.skipButton);
    }
  }

  /**
   * The first pass, with inJustDecodeBounds, reads only the image size into outWidth and
   * outHeight; the second decodes the pixels as ARGB_8888. The scaled copy uses that same width
   * and height, so the result keeps the file's full size. A missing or undecodable file returns
   * null.
   */
  public Bitmap decodeSampledBitmap(String imagePath)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;

    BitmapFactory.decodeFile(imagePath, options);

    int height = options.outHeight;
    int width = options.outWidth;

    options.inJustDecodeBounds = false;

    WeakReference bitmapWeakReference = new WeakReference(BitmapFactory.decodeFile(imagePath, options));

    Bitmap decoded = (Bitmap)bitmapWeakReference.get();
    if (decoded == null)
      return null;
    return Bitmap.createScaledBitmap(decoded, width, height, true);
  }

  @Override
  public void onClick(View view)
  {
    if (this.clickListener != null)
      this.clickListener.onAdClicked();
  }

  /**
   * Rounds to the nearest pixel: density 1.5 times 5dp is 7.5, which becomes 8.
   */
  public static int dpToPx(Context context, float dp)
  {
    float px = context.getResources().getDisplayMetrics().density * dp;
    return (int)(px + 0.5F);
  }

  /**
   * Has no effect before showImage has created the skip button.
   */
  public void showSkipButton() {
    if (this.skipButton != null)
      this.skipButton.setVisibility(0);
  }

  public static abstract interface ClickListener
  {
    public abstract void onAdClicked();
  }
}
