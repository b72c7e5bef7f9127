/*
 * Supplies host-specific settings and services to the battery test module: language, storage
 * roots, device serial number, Android context and optional UI hooks. The package directory is
 * derived as <diag root>/batry_test, and images are looked up under <package>/image/<lang>. The
 * default UI hooks do nothing.
 */
package com.jaltanex.battery_test.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

public interface IBatteryTestInfoProvider {
    String IMAGE_PATH = "image";
    String DATA_PKG_NAME = "batry_test";

    default String getDiagPkgName() {
        return DATA_PKG_NAME;
    }

    default String getDiagPkgPath() {
        File pkgPath = new File(getDiagRootPath(), DATA_PKG_NAME);
        return pkgPath.getAbsolutePath();
    }

    String getLang();

    String getDataRootPath();

    String getDeviceSn();

    String getDiagRootPath();

    /**
     * For example, lang "en" gives <diag root>/batry_test/image/en.
     */
    default String getImagePath() {
        File imagePath = new File(new File(getDiagPkgPath(), IMAGE_PATH), getLang());
        return imagePath.getAbsolutePath();
    }

    boolean isInternal();

    Context getContext();

    default void setChannelTitleBar(View titleBar){}

    default void loadImageByPath(Context context, ImageView imageView, String path, Bitmap error, Bitmap placeholder){}

    default void loadImageByURL(Context context, ImageView imageView, String url, Bitmap error, Bitmap placeholder){}

}
