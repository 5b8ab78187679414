package com.zenrevo.smart.communities.bean;

/**
 * Phone makers whose systems AppUtils tells apart.
 */
public enum DeviceBrand {
    /**
     * The order of the values fixes their ordinal() numbers.
     */
    DEF, HUAWEI, MIUI, QIKU, OPPO, MEIZU
}
