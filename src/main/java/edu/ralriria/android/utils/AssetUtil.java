/*
 * Reads files from the app's assets through the context held by Utils: getJsonString returns the
 * whole file decoded as UTF-8, and getBitmap decodes it as an image. On an IOException both print
 * the stack trace and return null.
 */
package edu.ralriria.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import tech.ralvevan.log.android.Utils;

public class AssetUtil {
    public static String getJsonString(String file) {
        String json = null;
        try {
            InputStream is = Utils.getContext().getAssets().open(file);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static Bitmap getBitmap(String file) {
        Bitmap bitmap = null;
        // Try-with-resources closes the stream, and decodeStream itself returns null for data it
        // cannot decode.
        try (InputStream is = Utils.getContext().getAssets().open(file)) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
