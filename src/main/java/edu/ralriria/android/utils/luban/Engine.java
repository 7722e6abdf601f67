/*
 * compress opens the source twice, once to read bounds and choose a sample size and once for the
 * pixels, so the provider must give a fresh stream on each open. The EXIF orientation is read from
 * the source path. The bitmap is freed before compress returns.
 */
package edu.ralriria.android.utils.luban;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Compresses one image: decodes it with a power-of-two sample size that brings its longer side to
 * at most {@link #MAX_SIDE} pixels, turns it upright by its EXIF orientation and writes it as JPEG
 * (PNG when it has transparency) to the target path plus the matching suffix.
 */
class Engine {

  static final int MAX_SIDE = 1600;
  private static final int QUALITY = 60;

  private final InputStreamProvider source;
  private final File target;

  Engine(InputStreamProvider source, File target) {
    this.source = source;
    this.target = target;
  }

  File compress() throws IOException {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // A bounds-only decode fills outWidth and outHeight without allocating pixels.
    options.inJustDecodeBounds = true;
    try (InputStream in = source.open()) {
      BitmapFactory.decodeStream(in, null, options);
    }
    options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
    options.inJustDecodeBounds = false;
    Bitmap bitmap;
    // A new stream is needed because the bounds pass used up the first one.
    try (InputStream in = source.open()) {
      bitmap = BitmapFactory.decodeStream(in, null, options);
    }
    if (bitmap == null) {
      throw new IOException("not an image: " + source.getPath());
    }
    int degree = degree(source.getPath());
    if (degree != 0) {
      Matrix matrix = new Matrix();
      matrix.postRotate(degree);
      Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
      // With a rotation the copy is a new bitmap, so the unrotated one is freed at once to hold
      // only one in memory.
      bitmap.recycle();
      bitmap = rotated;
    }
    // JPEG cannot store alpha, so a bitmap with transparency is written as PNG.
    boolean png = bitmap.hasAlpha();
    File file = new File(target.getPath() + (png ? ".png" : ".jpg"));
    try (OutputStream out = new FileOutputStream(file)) {
      bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, out);
    } finally {
      bitmap.recycle();
    }
    return file;
  }

  /**
   * Halves until the longer side fits, using integer division: 4000x3000 gives 4000, then 2000,
   * then 1000 at most 1600, so 4. A side already at most 1600 keeps 1.
   */
  static int sampleSize(int width, int height) {
    int sample = 1;
    while (Math.max(width, height) / sample > MAX_SIDE) {
      sample *= 2;
    }
    return sample;
  }

  private static int degree(String path) {
    try {
      switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
          ExifInterface.ORIENTATION_NORMAL)) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          return 90;
        case ExifInterface.ORIENTATION_ROTATE_180:
          return 180;
        case ExifInterface.ORIENTATION_ROTATE_270:
          return 270;
        default:
          return 0;
      }
    } catch (IOException e) {
      // An unreadable EXIF block counts as upright.
      return 0;
    }
  }
}
