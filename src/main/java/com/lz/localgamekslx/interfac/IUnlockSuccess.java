package com.lz.localgamekslx.interfac;

/**
 * Unlock result. status: 0 continue, 1 stamina ad done, 2 VIP from the no-stamina float,
 * 3 VIP float, 4 unlock ad done, 5 VIP from the ad-unlock float.
 */
public interface IUnlockSuccess {
    void onSuccess(int status);
}
