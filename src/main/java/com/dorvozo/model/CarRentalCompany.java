package com.dorvozo.model;

/**
 * 租车公司
 */
public class CarRentalCompany {

}
