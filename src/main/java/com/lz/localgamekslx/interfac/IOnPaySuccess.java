package com.lz.localgamekslx.interfac;

/**
 * Called once a payment has succeeded.
 */
public interface IOnPaySuccess {
    void onSuccess();
}
