/*
 * Order record that can travel between Android components inside a Parcel. The protected
 * constructor rebuilds an instance by reading values in the exact sequence that writeToParcel
 * writes them, and CREATOR is the entry point Android uses to call that constructor. Only
 * primitive and String fields cross the parcel. The City, CarRentalCompany, AssignedDriver and
 * CarOrderSource references are never written, so they are null on the receiving side while their
 * matching id fields survive.
 */
package com.dorvozo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单
 */
public class CarOrder implements Parcelable {


    /**
     * 顺风车（接机）
     */
    public static String TRIP_TYPE_AirportPickup = "AirportPickup";
    /**
     * 顺风车（送机）
     */
    public static String TRIP_TYPE_AirportSend = "AirportSend";
    /**
     * 顺风车（接站）
     */
    public static String TRIP_TYPE_StationPickup = "StationPickup";
    /**
     * 顺风车（送站）
     */
    public static String TRIP_TYPE_StationSend = "StationSend";

    /**
     * 预约
     */
    public static String TRIP_TYPE_Reservation = "Reservation";
    /**
     * 经济
     */
    public static String TRIP_Economic = "Economic";
    /**
     * 舒适
     */
    public static String TRIP_Comfort = "Comfort";
    /**
     * 公务
     */
    public static String TRIP_Business = "Business";
    /**
     * 豪华
     */
    public static String TRIP_Luxury = "Luxury";


    public int CarOrderId;
    public String CreateTime;
    public String ExternalId;//携程订单号
    public String CustomerName;
    public String CustomerMobile;
    public String FlightNo;//航班号
    public String DepartureAddress;//出发地址
    public String DepartureAddressDetails;//出发地址详情
    /**
     * Coordinates are plain doubles, so an unset value reads as 0.0 rather than null, both before
     * and after parceling.
     */
    public double DepartureLongitude;//出发地址经度
    public double DepartureLatitude;//出发地址纬度
    public String ArrivalAddress;//目的地址
    public String ArrivalAddressDetails;//目的地址详情
    public double ArrivalLongitude;//目的地址经度
    public double ArrivalLatitude;//目的地址纬度
    public String ReserveTime;//预定时间
    public String ServiceStartTime;//服务开始时间
    public String ServiceEndTime;//服务结束时间
    public double EstimatedDistance;//预估里程数
    public double EstimatedDriveSeconds;//预估行车时间
    public double EstimatedToll;//预估路费
    public double Distance;//实际里程数
    public double DriveSeconds;//实际行车时间
    public double Toll;//实际路费
    public String State;//状态
    public String StateText;//状态描述
    public double Price;//价格
    public double DriverPrice;//司机价格

    /**
     * Not written to the parcel; only CityId is carried, so this is null in any instance built by
     * CREATOR.
     */
    public City City;

    public int CityId;

    public CarRentalCompany CarRentalCompany;

    public int CarRentalCompanyId;

    /**
     * Only this id crosses the parcel; AssignedDriver below is left null after unparceling.
     */
    public int AssignedDriverId;
    public Driver AssignedDriver;

    public CarOrderSource CarOrderSource;

    public String TripType;//订单行程

    public String CarClass;//汽车等级

    /**
     * Each read must match the type and position of the corresponding write in writeToParcel.
     * Inserting a field in one method but not the other shifts every later value. For example, an
     * extra readString before CreateTime would take CreateTime's value and leave CreateTime
     * holding ExternalId's.
     */
    protected CarOrder(Parcel in) {
        CarOrderId = in.readInt();
        CreateTime = in.readString();
        ExternalId = in.readString();
        CustomerName = in.readString();
        CustomerMobile = in.readString();
        FlightNo = in.readString();
        DepartureAddress = in.readString();
        DepartureAddressDetails = in.readString();
        DepartureLongitude = in.readDouble();
        DepartureLatitude = in.readDouble();
        ArrivalAddress = in.readString();
        ArrivalAddressDetails = in.readString();
        ArrivalLongitude = in.readDouble();
        ArrivalLatitude = in.readDouble();
        ReserveTime = in.readString();
        ServiceStartTime = in.readString();
        ServiceEndTime = in.readString();
        EstimatedDistance = in.readDouble();
        EstimatedDriveSeconds = in.readDouble();
        EstimatedToll = in.readDouble();
        Distance = in.readDouble();
        DriveSeconds = in.readDouble();
        Toll = in.readDouble();
        State = in.readString();
        StateText = in.readString();
        Price = in.readDouble();
        DriverPrice = in.readDouble();
        CityId = in.readInt();
        CarRentalCompanyId = in.readInt();
        AssignedDriverId = in.readInt();
        TripType = in.readString();
        CarClass = in.readString();
    }

    /**
     * Android looks up this public static final field by name when unparceling; createFromParcel
     * simply delegates to the protected constructor.
     */
    public static final Creator<CarOrder> CREATOR = new Creator<CarOrder>() {
        @Override
        public CarOrder createFromParcel(Parcel in) {
            return new CarOrder(in);
        }

        @Override
        public CarOrder[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new CarOrder[size];
        }
    };

    /**
     * Zero means no file descriptors or other special objects are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes scalar and String fields only, in the fixed sequence the constructor reads back;
     * flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CarOrderId);
        dest.writeString(CreateTime);
        dest.writeString(ExternalId);
        dest.writeString(CustomerName);
        dest.writeString(CustomerMobile);
        dest.writeString(FlightNo);
        dest.writeString(DepartureAddress);
        dest.writeString(DepartureAddressDetails);
        dest.writeDouble(DepartureLongitude);
        dest.writeDouble(DepartureLatitude);
        dest.writeString(ArrivalAddress);
        dest.writeString(ArrivalAddressDetails);
        dest.writeDouble(ArrivalLongitude);
        dest.writeDouble(ArrivalLatitude);
        dest.writeString(ReserveTime);
        dest.writeString(ServiceStartTime);
        dest.writeString(ServiceEndTime);
        dest.writeDouble(EstimatedDistance);
        dest.writeDouble(EstimatedDriveSeconds);
        dest.writeDouble(EstimatedToll);
        dest.writeDouble(Distance);
        dest.writeDouble(DriveSeconds);
        dest.writeDouble(Toll);
        dest.writeString(State);
        dest.writeString(StateText);
        dest.writeDouble(Price);
        dest.writeDouble(DriverPrice);
        // Ids are written instead of the City, CarRentalCompany and AssignedDriver objects.
        dest.writeInt(CityId);
        dest.writeInt(CarRentalCompanyId);
        dest.writeInt(AssignedDriverId);
        dest.writeString(TripType);
        dest.writeString(CarClass);
    }
}
