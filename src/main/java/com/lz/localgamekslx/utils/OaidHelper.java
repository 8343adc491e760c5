/*
 * Gets the device OAID through the MSA identifier SDK and delivers it to an AppIdsUpdater.
 * getDeviceIds initialises the certificate (until it succeeds), sets a timeout and starts the SDK
 * with this object as its listener. The SDK's answer arrives in onSupport, which forwards the
 * OAID. For the error codes that call it directly, onSupport receives a freshly built supplier, so
 * the caller still gets a callback. loadPemFromAssetFile reads certificate text from assets so it
 * can be passed in as the verification string.
 */
package com.lz.localgamekslx.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OaidHelper implements IIdentifierListener {
    public static final String TAG = "DemoHelper";
    /**
     * Compared with the SDK's own version code when an instance is built; a mismatch only logs a
     * warning and does not stop the helper.
     */
    public static final int HELPER_VERSION_CODE = 20240310;

    private AppIdsUpdater _listener;

    /**
     * Once InitCert succeeds, later getDeviceIds calls skip it. While it keeps failing, every call
     * tries again.
     */
    private boolean isCertInit = false;

    public boolean isSDKLogOn = true;

    public OaidHelper(AppIdsUpdater callback)
    {
        if (MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
            Log.w(TAG, "SDK version not match.");
        }
        _listener = callback;
    }

    public void getDeviceIds(Context cxt, String verification) {
        if (!isCertInit) {
            try {
                // Error is caught, not Exception, so errors raised while the SDK loads or runs are
                // logged and the ID lookup goes on.
                isCertInit = MdidSdkHelper.InitCert(cxt, verification);
            } catch (Error e) {
                e.printStackTrace();
            }
            if (!isCertInit) {
                Log.w(TAG, "getDeviceIds: cert init failed");
            }
        }
        try {
            // Sets the SDK's global timeout to 5000 milliseconds.
            MdidSdkHelper.setGlobalTimeout(5000);
        } catch (Error e) {
            e.printStackTrace();
        }

        // Stays 0 if InitSdk throws. Zero matches none of the codes below, so only the
        // unknown-code warning is logged and the listener is not called.
        int errCode = 0;
        try {
            errCode = MdidSdkHelper.InitSdk(cxt, isSDKLogOn, this);
        } catch (Error e) {
            e.printStackTrace();
        }
        // Passed to onSupport for the failure codes, so the listener still gets a callback; the
        // OAID it then receives comes from this newly built supplier.
        IdSupplierImpl supplier = new IdSupplierImpl();

        //if 出错回调函数
        if (errCode == 1008616) {
            Log.w(TAG, "cert not init or check not pass");
            onSupport(supplier);
        } else if (errCode == 1008612) {
            Log.w(TAG, "device not supported");
            onSupport(supplier);
        } else if (errCode == 1008613) {
            Log.w(TAG, "failed to load config file");
            onSupport(supplier);
        } else if (errCode == 1008611) {
            Log.w(TAG, "manufacturer not supported");
            onSupport(supplier);
        } else if (errCode == 1008614) {
            // According to the logs, this code and the synchronous-OK code do not call onSupport
            // here; the result is left to the SDK, which was given this object as its listener.
            Log.i(TAG, "result delay (async)");
        } else if (errCode == 1008615) {
            Log.w(TAG, "sdk call error");
            onSupport(supplier);
        } else if (errCode == 1008610) {
            Log.i(TAG, "result ok (sync)");
        } else {
            Log.w(TAG, "getDeviceIds: unknown code: " + errCode);
        }
    }

    /**
     * Reads the whole asset line by line and ends each line with '\n', so the returned text always
     * ends in a newline. Returns an empty string if the asset cannot be opened or read.
     */
    public static String loadPemFromAssetFile(Context context, String filePath) {
            InputStream inputStream = null;
            BufferedReader reader = null;
            try {
                inputStream = context.getAssets().open(filePath);
                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append('\n');
                }
                return stringBuilder.toString();
            } catch (IOException e) {
                Log.e(TAG, "loadPemFromAssetFile failed");
                return "";
            } finally {
                try {
                    // Closing the reader also closes the stream it wraps, so the stream is closed
                    // directly only when the reader was never created.
                    if (reader != null) reader.close();
                    else if (inputStream != null) inputStream.close();
                } catch (IOException ignored) {
                }
            }
    }

    public interface AppIdsUpdater {
        /**
         *  in this method ,you could get the xxx ids from supplier
         *  do callback here
         *  @param _oaid  isSupport为支持时 才会有返回值
         */
        void OnIdsAvalid(String _oaid);
    }
    @Override
    public void onSupport(IdSupplier _supplier) {
        // A null supplier is ignored. Otherwise the OAID is forwarded only when a listener was
        // given to the constructor.
        if(_supplier == null){
            return;
        }
        String oaid = _supplier.getOAID();
        if (_listener != null){
            _listener.OnIdsAvalid(oaid);
        }
    }
}
