/*
 * Builds the Fresco pipeline configuration: a custom network fetcher, a disk cache under the app
 * cache directory, request logging, downsampling, and a memory-trim registry driven by the
 * system's trim callbacks. getConfig applies each piece to one builder before calling build. The
 * registry keeps every MemoryTrimmable registered with it in a shared set. onTrimMemory maps the
 * system level to a MemoryTrimType and hands it to each one. The extra trimmable registered here
 * also clears all memory caches for three of the low-memory types.
 */
package edu.ralriria.android.fresco;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ImagePipelineConfigFactory {

    private static final String IMAGE_PIPELINE_CACHE_DIR = "fresco_cache";
    private static final String TAG                      = "Fresco";
    /**
     * 40 * 1024 * 1024 = 41,943,040 bytes, which is 40 MB.
     */
    private static final int    MAX_DISK_CACHE_SIZE      = 40 * 1024 * 1024;

    /**
     * Each call registers another set of component callbacks on the application context, so
     * calling it more than once leaves several callbacks, each trimming its own set.
     */
    public static ImagePipelineConfig getConfig(Context context) {
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
        // CustomDownloaderFetcher takes the place of the default network fetcher for all network
        // images.
        builder.setNetworkFetcher(new CustomDownloaderFetcher());
        configureCaches(builder, context);
        configureLoggingListeners(builder);
        configMemoryTrimmableRegistry(builder, context);
        // Downsampling makes ResizeOptions, such as those from FrescoHelper's reSize, take effect
        // during decoding; resize and rotate is also turned on for network images.
        builder.setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true);
        return builder.build();
    }

    /**
     * The cache directory comes from the application context, so it is the same whatever context
     * is passed in.
     */
    private static void configureCaches(ImagePipelineConfig.Builder builder, Context context) {
        builder.setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())//缓存图片基路径
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)//文件夹名
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)//默认缓存的最大大小
                .build());
    }

    /**
     * 添加请求日志监听 RequestLoggingListener
     */
    private static void configureLoggingListeners(ImagePipelineConfig.Builder builder) {
        // The set holds only the logging listener, so it is the one request listener configured
        // here.
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());
        builder.setRequestListeners(requestListeners);
    }


    private static void configMemoryTrimmableRegistry(ImagePipelineConfig.Builder builder, Context context) {

        // Holds the pipeline's memory caches and the trimmable below; the system's low-memory
        // signals trim them all.
        final Set<MemoryTrimmable> trimmables = new CopyOnWriteArraySet<>();
        // This registry only records trimmables. The trimming itself happens in onTrimMemory
        // below, which walks the same set.
        MemoryTrimmableRegistry memoryTrimmableRegistry = new MemoryTrimmableRegistry() {
            @Override
            public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
                trimmables.add(trimmable);
            }

            @Override
            public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
                trimmables.remove(trimmable);
            }
        };
        // Registered on the application context, so the callbacks do not depend on any single
        // activity.
        context.getApplicationContext().registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // A hidden UI alone is no shortage of memory, so that level trims nothing.
                if (level == TRIM_MEMORY_UI_HIDDEN) {
                    return;
                }
                // BACKGROUND and the higher MODERATE and COMPLETE levels map to the background
                // type, RUNNING_CRITICAL maps to the critical foreground type, and
                // RUNNING_MODERATE and RUNNING_LOW map to the foreground low type. For example,
                // TRIM_MEMORY_RUNNING_LOW gives OnSystemLowMemoryWhileAppInForeground.
                MemoryTrimType trimType = level >= TRIM_MEMORY_BACKGROUND
                        ? MemoryTrimType.OnSystemLowMemoryWhileAppInBackground
                        : level == TRIM_MEMORY_RUNNING_CRITICAL
                        ? MemoryTrimType.OnSystemMemoryCriticallyLowWhileAppInForeground
                        : MemoryTrimType.OnSystemLowMemoryWhileAppInForeground;
                // CopyOnWriteArraySet lets this loop run even while trimmables are added or
                // removed on another thread.
                for (MemoryTrimmable trimmable : trimmables) {
                    trimmable.trim(trimType);
                }
            }

            @Override
            public void onLowMemory() {
                // Treated as the strongest level, COMPLETE, which maps to the background type and
                // so clears the memory caches.
                onTrimMemory(TRIM_MEMORY_COMPLETE);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }
        });
        // This trimmable joins the pipeline's own ones in the set, so it receives the same trim
        // types they do.
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {

            @Override
            public void trim(MemoryTrimType trimType) {

                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();

                // Types are compared by suggested ratio, not by identity, so any type whose ratio
                // equals one of these three also clears. OnCloseToDalvikHeapLimit never comes from
                // onTrimMemory above, so it only applies when some other caller passes it.
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                    Log.w("fresco", "configMemoryTrimmableRegistry: clearMemoryCaches");
                    // clearMemoryCaches empties the in-memory caches and leaves the disk cache as
                    // it is.
                    Fresco.getImagePipeline().clearMemoryCaches();
                }

            }
        });

        // The registry has to be on the builder before build() in getConfig, so the pipeline
        // registers its caches with it.
        builder.setMemoryTrimmableRegistry(memoryTrimmableRegistry);
    }
}
