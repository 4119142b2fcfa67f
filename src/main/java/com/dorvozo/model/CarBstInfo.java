package com.dorvozo.model;

/**
 * 小车信息
 */
public class CarBstInfo {


    /**
     * Every field, ids included, is a plain String with no parsing or checks.
     */
    public String Id;//编号
    public String ImageURL;//商家LOGO
    public String Name;//商家名
    public String A_Store;//商家ID
    public String Pid;//父城市ID

}
