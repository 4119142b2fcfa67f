/*
 * Plain record of one vehicle with only public fields and no methods, so callers read and set each
 * value directly.
 */
package com.dorvozo.model;

/**
 * 车辆信息
 *
 */
public class Car {

    public int CarId;
    public String Color;
    public String Model;
    public String CarClass;
    public String PurchaseDate;
    public String CarRentalCompanyId;
    public String Memo;

    public String Owner;
    public String LicensePlateNumber;
    public String PhotoUrl;

    public String VehicleLicenseImgUrl;
    public String CommercialInsuranceImgUrl;

    public String OrigDriverId;

}
