/*
 * Holds order-taking settings as read-only strings: startTime, endTime, whichDay and ifAuto. Only
 * reflection-based mapping can fill them.
 */
package com.dorvozo.model;

/**
 * 接单设置
 */
public class DriverSetModel {
    private String startTime;
    private String endTime;
    private String whichDay;
    private String ifAuto;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getWhichDay() {
        return whichDay;
    }

    public String getIfAuto() {
        return ifAuto;
    }
}
