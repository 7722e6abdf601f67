/*
 * Supplies an input stream through open(), which may throw IOException, and a path.
 */
package edu.ralriria.android.utils.luban;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamProvider {
  InputStream open() throws IOException;

  String getPath();
}
