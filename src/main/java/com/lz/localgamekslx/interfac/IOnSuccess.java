package com.lz.localgamekslx.interfac;

/**
 * Plain success callback.
 */
public interface IOnSuccess {
    void onSuccess();
}
