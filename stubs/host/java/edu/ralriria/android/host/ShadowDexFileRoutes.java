/*
 * Host stand-in for the APK's dex files under Robolectric (registered in robolectric.properties).
 * On a device ARouter finds its generated route tables by listing the classes of the APK's dex files
 * (dalvik.system.DexFile); Robolectric runs the app from the JVM class path, which has no dex file.
 * This shadow answers DexFile's constructor, loadDex, entries() and close() with the class names
 * found on the class path, so ARouter.init finds the tables as it would on a device.
 */
package edu.ralriria.android.host;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;

@Implements(DexFile.class)
public class ShadowDexFileRoutes extends ShadowDexFile {

    /** The package whose classes ARouter looks for. */
    private static final String ROUTES = "com.alibaba.android.arouter.routes";

    /**
     * This ignores the name, whereas DexFile's constructor opens that file or throws IOException.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        return new DexFile(sourcePathName);
    }

    /**
     * This lists only the direct classes of ROUTES from the class path, whereas DexFile lists
     * every class it holds.
     */
    @Implementation
    protected Enumeration<String> entries() {
        Set<String> names = new TreeSet<>();
        String dir = ROUTES.replace('.', '/');
        try {
            Enumeration<URL> roots = ShadowDexFileRoutes.class.getClassLoader().getResources(dir);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    File[] files = new File(root.toURI()).listFiles();
                    for (File file : files == null ? new File[0] : files) {
                        addClass(names, dir + "/" + file.getName());
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        addClass(names, entry.getName());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("class path not readable", e);
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }

    private static void addClass(Set<String> names, String path) {
        if (path.endsWith(".class") && path.lastIndexOf('/') == ROUTES.length()) {
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }
}
