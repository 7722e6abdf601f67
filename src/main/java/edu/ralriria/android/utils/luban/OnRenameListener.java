package edu.ralriria.android.utils.luban;

/**
 * Returns the name to use, given the path of the file.
 */
public interface OnRenameListener {
  /**
   * Call before the file is compressed
   */
  String rename(String filePath);
}
