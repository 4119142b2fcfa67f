package com.dorvozo.model;

/**
 * 订单状态
 */
public enum CarOrderState {
    /**
     * CarOrder.State holds a plain String, not this enum.
     */
    Creating,//新建
    Canclled,//取消
}
