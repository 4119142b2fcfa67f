/*
 * Public-field record of a driver: DriverId, CreateTime and UniqueKey.
 */
package com.dorvozo.model;

public class Driver {
    public int DriverId;
    public String CreateTime;


    public String UniqueKey;

}
