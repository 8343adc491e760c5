package com.lz.localgamekslx.utils;

import java.util.Random;

/**
 * 随机数
 */
public class RandomUtils {
    private static final Random sRandom = new Random();

    /**
     * min 和 max 都包含在内; max 不大于 min 时返回 min
     */
    public static int getRandomInt(int min, int max) {
        if (max <= min) return min;
        return min + sRandom.nextInt(max - min + 1);
    }

    public static boolean isRandom() {
        return sRandom.nextBoolean();
    }
}
