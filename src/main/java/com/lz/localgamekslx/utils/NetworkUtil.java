/*
 * Reports whether the device has a connected Wi-Fi or mobile network, using the connectivity
 * service's list of all networks.
 */
package com.lz.localgamekslx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * Returns true at the first entry whose type name is WIFI or MOBILE (ignoring case) and that
     * is connected. Other network types never count, and an empty list returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        // 获得网络状态管理器
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 建立网络数组
        NetworkInfo[] net_info = connectivityManager.getAllNetworkInfo();
        for (int i = 0; i < net_info.length; i++) {
            // 判断获得的网络状态是否是处于响应状态
            String typeName = net_info[i].getTypeName();
            // These flags are reset for each entry, so the result depends only on the entry being
            // checked, not on earlier ones.
            boolean wifi = false;
            boolean mobile = false;
            if (typeName.equalsIgnoreCase("WIFI") && net_info[i].isConnected()) {
                wifi = true;
            }
            if (typeName.equalsIgnoreCase("MOBILE") && net_info[i].isConnected()) {
                mobile = true;
            }
            // Any single qualifying network is enough, and the remaining entries are not examined.
            if (wifi || mobile) {
                return true;
            }
        }
        return false;
    }


}
