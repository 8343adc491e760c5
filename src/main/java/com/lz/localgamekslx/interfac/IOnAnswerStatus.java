package com.lz.localgamekslx.interfac;

import com.lz.localgamekslx.bean.TiMuBean;

/**
 * Answer result of one question. The boolean tells whether the question had been answered
 * before (the callers then do not count it again).
 */
public interface IOnAnswerStatus {
    void onRight(TiMuBean tiMuBean, boolean b);

    void onError(TiMuBean tiMuBean, boolean b);
}
