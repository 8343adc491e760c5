package com.lz.localgamekslx.interfac;

/**
 * Generic button callback. Callers pass nothing or an int (read back as objects[0]).
 */
public interface IOnBtnClick {
    void onClick(Object... objects);
}
