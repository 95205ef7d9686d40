package org.dorvevia.utils;

import android.graphics.Bitmap;

import org.dorvevia.BSNativeInterface;

public class ImageUtil {
    /**
     * The image at that path under assets, or null when it cannot be read.
     */
    public static Bitmap loadBitmapFromAsset(String path) {
        return BSNativeInterface.getImgFromAssets(BSNativeInterface.activity, path);
    }
}
