/*
 * Bitmap helpers for rotating, flipping and resizing images, and for loading a photo file at
 * reduced size in its EXIF-corrected orientation. decodeRotatedBitmap chains the others. It reads
 * the EXIF rotation, derives a sample size from a bounds-only decode, decodes the file with that
 * size and rotates the result. The transforms build their output with Bitmap.createBitmap or
 * createScaledBitmap. scaleAndCrop returns null when memory runs out.
 */
package com.sina.sinaraider.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class BitmapUtils {

	/**
	 * The rotation goes through a Matrix, and createBitmap sizes the output to hold the whole
	 * rotated image. At 90 or 270 degrees the width and height swap.
	 */
	public static Bitmap rotate(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
	
	/**
	 * Null or recycled input yields null. Otherwise the image is fitted inside 200 by 200 without
	 * cropping, keeping its aspect ratio.
	 */
	public static Bitmap scaleToThumbnail(Bitmap src)
	{
		if (src == null || src.isRecycled()) {
			return null;
		}

		return scaleAndCrop(src, 200, 200, false);
	}
	
	public static Bitmap scaleAndCrop(Bitmap src, int maxH, int maxW, boolean isCrop)
	{
		Bitmap resizeBit = null;

		try
		{

			int srcH = src.getHeight();
			int srcW = src.getWidth();

			double heightFactor = srcH * 1.0 / maxH;
			double widthFactor = srcW * 1.0 / maxW;

			int samplesize = 1;

			// Cropping picks the smaller ratio so the image covers the box; fitting picks the
			// larger ratio so it fits inside.
			if (isCrop)
				samplesize = (int) (heightFactor > widthFactor ? widthFactor : heightFactor);
			else
				samplesize = (int) (heightFactor < widthFactor ? widthFactor : heightFactor);

			if (samplesize < 1)
			{
				samplesize = 1;
			}

			int pixels = srcW * srcH;
			while (pixels / samplesize > 480000)
			{
				samplesize++;
			}

			int resizeW = maxW;
			int resizeH = maxH;

			// Example: src 1000x600 into 200x200 gives factors 3.0 (height) and 5.0 (width).
			// Without crop, resizeH = 200*600/1000 = 120, so the result is 200x120. With crop,
			// resizeW = 200*1000/600 = 333, so the result is 333x200 before cropping.
			if (isCrop)
			{
				if (heightFactor > widthFactor)
				{
					resizeH = (int) ((resizeW * 1.0 * srcH) / srcW);
				}
				else
				{
					resizeW = (int) ((resizeH * 1.0 * srcW) / srcH);

				}
			}
			else
			{
				if (heightFactor < widthFactor)
				{
					resizeH = (int) ((resizeW * 1.0 * srcH) / srcW);
				}
				else
				{
					resizeW = (int) ((resizeH * 1.0 * srcW) / srcH);
				}
			}

			resizeBit = Bitmap.createScaledBitmap(src, resizeW, resizeH, true);
			
			// The crop is centered. For the 333x200 example, the x offset is (333-200)>>1 = 66 and
			// the y offset is 0, giving exactly maxW by maxH.
			if (isCrop)
			{
				// center crop of the scaled bitmap
				Bitmap cropBit = Bitmap.createBitmap(resizeBit, (resizeBit.getWidth() - maxW) >> 1, (resizeBit.getHeight() - maxH) >> 1, maxW, maxH);
				if (cropBit == null)
				{
					return src;
				}
				// The intermediate scaled bitmap is recycled only when it is neither the caller's
				// source nor the returned crop.
				if (resizeBit != src && resizeBit != cropBit)
				{
					resizeBit.recycle();
				}
				resizeBit = cropBit;
			}
		}
		catch(OutOfMemoryError error)
		{
			// An OutOfMemoryError anywhere above makes the method return null instead of throwing.
			resizeBit = null;
		}
		
		return resizeBit;
	}
	
	/**
	 * 按水平或竖直方向翻转图片
	 * @param type  0 水平翻转  1 竖直翻转  
	 */
	public static Bitmap flip(Bitmap bitmap, int type)
	{
		// Type 0 uses scale x = -1, mirroring left to right. Type 1 uses scale y = -1, mirroring
		// top to bottom. Any other type leaves values null, and the method returns null.
		float[] values = null;
		switch (type)
		{
		case 0:
			values = new float[] { -1, 0, 0, 0, 1, 0, 0, 0, 1 };
			break;
		case 1:
			values = new float[] { 1, 0, 0, 0, -1, 0, 0, 0, 1 };
			break;

		default:
			break;
		}

		Bitmap newBitmap = null;
		if (values != null)
		{
			Matrix matrix = new Matrix();
			matrix.setValues(values);

			newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		
		return newBitmap;
	}
	
	/**
	 * Only the three pure-rotation EXIF orientations map to degrees. Normal, mirrored or
	 * transposed orientations and unreadable files all give 0.
	 */
	public static int readExifRotation(String filePath)
	{
		int rotation = 0;
		try
		{
			ExifInterface exif = new ExifInterface(filePath);
			int exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (exifRotation)
			{
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;

			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;

			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;

			default:
				rotation = 0;
				break;
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return rotation;
	}
	
	/**
	 * The sample size comes from the bitmap's ARGB byte size, width*height*4, compared with an
	 * eighth of the VM heap limit. A result of 0 means no subsampling is needed.
	 */
	public static int calculateInSampleSize(String filePath)
	{
		int inSampleSize = 0;

		int memoryLimit = (int) Runtime.getRuntime().maxMemory() / 8;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		
		int bmHeight = options.outHeight;
		int bmWidth = options.outWidth;

		int requiredMemorySize = bmHeight * bmWidth * 4;

		if (requiredMemorySize > memoryLimit)
		{
			// Both operands are ints, so this is integer division before ceil. Example: a
			// 4000x3000 image needs 48,000,000 bytes; with a limit of 16,777,216,
			// 48000000/16777216 = 2. Any result below 2 becomes 2.
			double sizeDividedByMemoryLimit = requiredMemorySize / memoryLimit;
			inSampleSize = (int) Math.ceil(sizeDividedByMemoryLimit);

			if (inSampleSize < 2)
			{
				return 2;
			}
		}

		return inSampleSize;
	}
	
	public static Bitmap decodeRotatedBitmap(String filePath)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();

		int rotation = readExifRotation(filePath);
		int inSampleSize = calculateInSampleSize(filePath);

		// A sample size of 0 leaves the decoder default of 1, so the file decodes at full size.
		if (inSampleSize > 0)
		{
			options.inSampleSize = inSampleSize;
		}

		options.inJustDecodeBounds = false;
		Bitmap newBitmap = BitmapFactory.decodeFile(filePath, options);

		if (newBitmap != null)
		{
			newBitmap = rotate(newBitmap, rotation);
		}

		return newBitmap;
	}
}
