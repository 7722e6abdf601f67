package edu.ralriria.android.utils.luban;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image compression in the Luban manner: each image larger than the ignore size is decoded at a
 * reduced size and written again as a smaller file into the target folder. Images the filter
 * rejects, and small ones, are returned as they are.
 */
public class Luban {

  public static Builder with() {
    return new Builder();
  }

  public static class Builder {
    private final List<InputStreamProvider> providers = new ArrayList<>();
    private String targetDir;
    /**
     * Default: files of 102400 bytes or less are returned as they are.
     */
    private int leastCompressKb = 100;
    private CompressionPredicate predicate;

    public Builder load(List<String> paths) {
      for (final String path : paths) {
        // Each open() gives a new stream, since Engine reads every image twice.
        providers.add(new InputStreamProvider() {
          @Override
          public InputStream open() throws IOException {
            return new FileInputStream(path);
          }

          @Override
          public String getPath() {
            return path;
          }
        });
      }
      return this;
    }

    /**
     * Images up to this size in KB are not compressed.
     */
    public Builder ignoreBy(int kb) {
      this.leastCompressKb = kb;
      return this;
    }

    public Builder setTargetDir(String targetDir) {
      this.targetDir = targetDir;
      return this;
    }

    /**
     * Only the images for which the predicate answers true are compressed.
     */
    public Builder filter(CompressionPredicate predicate) {
      this.predicate = predicate;
      return this;
    }

    /**
     * Compresses on the calling thread and returns one file per loaded path, in load order.
     */
    public List<File> get() throws IOException {
      File dir = new File(targetDir);
      if (!dir.exists() && !dir.mkdirs()) {
        throw new IOException("cannot create " + targetDir);
      }
      List<File> files = new ArrayList<>(providers.size());
      // One stamp per call plus the index keeps names in the call unique; Engine adds the suffix.
      long stamp = System.currentTimeMillis();
      for (int i = 0; i < providers.size(); i++) {
        InputStreamProvider provider = providers.get(i);
        File source = new File(provider.getPath());
        if ((predicate != null && !predicate.apply(provider.getPath()))
            || source.length() <= leastCompressKb * 1024L) {
          files.add(source);
        } else {
          // An IOException here stops the whole call; files already written stay in the folder.
          files.add(new Engine(provider, new File(dir, stamp + "_" + i)).compress());
        }
      }
      return files;
    }
  }
}
