package edu.ralriria.android.utils.luban;

/**
 * Customize image compression conditions
 */
public interface CompressionPredicate {
  /**
   * Determines if the image needs to be compressed.
   *
   * @param path the path of image.
   * @return the boolean whether need compress .
   */
  boolean apply(String path);
}
