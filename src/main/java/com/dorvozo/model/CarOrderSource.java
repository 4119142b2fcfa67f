package com.dorvozo.model;

/**
 * 订单来源
 */
public enum CarOrderSource {
    /**
     * ordinal() follows declaration order, so append new sources after the existing ones to keep
     * current ordinals unchanged.
     */
    Ctrip,//携程
    Usoft
}
