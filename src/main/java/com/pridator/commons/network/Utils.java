/*
 * Returns the device serial from Build.getSerial(), which needs phone-state permission on newer
 * Android.
 */
package com.pridator.commons.network;

import android.os.Build;

public class Utils {

    /**
     * 车机唯一标识(序列号)
     */
    public static String getSn() {
        return Build.getSerial();
    }
}
