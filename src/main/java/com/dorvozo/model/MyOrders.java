/*
 * Order bean that can be carried between Android components in a Parcel. Its only constructor
 * reads values back in the same sequence writeToParcel writes them. That sequence starts with
 * driverId and ends with vehicleType, which differs from the order in which the fields are
 * declared. CREATOR exposes that constructor to Android. All fields except vehicleType are
 * Strings, and every setter stores its argument unchanged, without the trimming JpushModel applies
 * to similar fields.
 */
package com.dorvozo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Has no public constructor, so code outside the package obtains instances only through CREATOR or
 * a subclass.
 */
public class MyOrders implements Parcelable {

    private String orderId;
    private String ctripOrderId;
    private String cityCode;
    private Integer vehicleType;
    private String customerMobile;
    private String customerName;
    private String filghtNumber;
    private String duseLocationAddress;
    private String duseLocationDetailAddress;
    private String duseLocationLongitude;
    private String duseLocationLatitude;
    private String auseLocationAddress;
    private String auseLocationDetailAddress;
    private String auseLocationLongitude;
    private String auseLocationLatitude;
    private String useTime;
    /**
     * driverId is the first value in the parcel even though it is declared later.
     */
    private String driverId;
    private String useType;
    private String patternType;
    private String price;
    private String orderStatus;
    private String discount;
    private String status;//订单状态
    private String supplierCode;//供应商编码

    /**
     * Each read must mirror the write at the same position in writeToParcel. Because every field
     * but the last is a String, a misplaced read does not fail but silently swaps values. For
     * example, reading orderId before driverId would give each the other's text.
     */
    protected MyOrders(Parcel in) {
        driverId = in.readString();
        orderId = in.readString();
        ctripOrderId = in.readString();
        useType = in.readString();
        patternType = in.readString();
        price = in.readString();
        cityCode = in.readString();
        customerMobile = in.readString();
        customerName = in.readString();
        filghtNumber = in.readString();
        duseLocationAddress = in.readString();
        duseLocationDetailAddress = in.readString();
        duseLocationLongitude = in.readString();
        duseLocationLatitude = in.readString();
        auseLocationAddress = in.readString();
        auseLocationDetailAddress = in.readString();
        auseLocationLongitude = in.readString();
        auseLocationLatitude = in.readString();
        useTime = in.readString();
        orderStatus = in.readString();
        discount = in.readString();
        status = in.readString();
        supplierCode = in.readString();
        // readValue pairs with writeValue, which tags the value's type, so a null vehicleType
        // comes back as null rather than a default number.
        vehicleType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android finds this public static final field by name; createFromParcel delegates to the
     * protected constructor.
     */
    public static final Creator<MyOrders> CREATOR = new Creator<MyOrders>() {
        @Override
        public MyOrders createFromParcel(Parcel in) {
            return new MyOrders(in);
        }

        @Override
        public MyOrders[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new MyOrders[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    /**
     * Stored exactly as given, including surrounding whitespace or null.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCtripOrderId() {
        return ctripOrderId;
    }

    public void setCtripOrderId(String ctripOrderId) {
        this.ctripOrderId = ctripOrderId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getFilghtNumber() {
        return filghtNumber;
    }

    public void setFilghtNumber(String filghtNumber) {
        this.filghtNumber = filghtNumber;
    }

    public String getDuseLocationDetailAddress() {
        return duseLocationDetailAddress;
    }

    public void setDuseLocationDetailAddress(String duseLocationDetailAddress) {
        this.duseLocationDetailAddress = duseLocationDetailAddress;
    }

    /**
     * Coordinates are text here; nothing parses or checks them.
     */
    public String getDuseLocationLongitude() {
        return duseLocationLongitude;
    }

    public void setDuseLocationLongitude(String duseLocationLongitude) {
        this.duseLocationLongitude = duseLocationLongitude;
    }

    public String getDuseLocationLatitude() {
        return duseLocationLatitude;
    }

    public void setDuseLocationLatitude(String duseLocationLatitude) {
        this.duseLocationLatitude = duseLocationLatitude;
    }

    public String getAuseLocationDetailAddress() {
        return auseLocationDetailAddress;
    }

    public void setAuseLocationDetailAddress(String auseLocationDetailAddress) {
        this.auseLocationDetailAddress = auseLocationDetailAddress;
    }

    public String getAuseLocationLongitude() {
        return auseLocationLongitude;
    }

    public void setAuseLocationLongitude(String auseLocationLongitude) {
        this.auseLocationLongitude = auseLocationLongitude;
    }

    public String getAuseLocationLatitude() {
        return auseLocationLatitude;
    }

    public void setAuseLocationLatitude(String auseLocationLatitude) {
        this.auseLocationLatitude = auseLocationLatitude;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    /**
     * useType and patternType are Strings in this class, whereas JpushModel keeps them as
     * Integers.
     */
    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getPatternType() {
        return patternType;
    }

    public void setPatternType(String patternType) {
        this.patternType = patternType;
    }

    /**
     * Price is text, so arithmetic on it needs parsing first.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Zero: none of the written values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. The sequence here is the wire layout the constructor depends on, so a new
     * field must go at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driverId);
        dest.writeString(orderId);
        dest.writeString(ctripOrderId);
        dest.writeString(useType);
        dest.writeString(patternType);
        dest.writeString(price);
        dest.writeString(cityCode);
        dest.writeString(customerMobile);
        dest.writeString(customerName);
        dest.writeString(filghtNumber);
        dest.writeString(duseLocationAddress);
        dest.writeString(duseLocationDetailAddress);
        dest.writeString(duseLocationLongitude);
        dest.writeString(duseLocationLatitude);
        dest.writeString(auseLocationAddress);
        dest.writeString(auseLocationDetailAddress);
        dest.writeString(auseLocationLongitude);
        dest.writeString(auseLocationLatitude);
        dest.writeString(useTime);
        // orderStatus, discount, status and supplierCode follow useTime in the parcel, matching
        // the constructor.
        dest.writeString(orderStatus);
        dest.writeString(discount);
        dest.writeString(status);
        dest.writeString(supplierCode);
        // Written last with writeValue so the boxed Integer, including null, can be restored by
        // readValue.
        dest.writeValue(vehicleType);
    }

    /**
     * May return null when no vehicle type was set or a null was parceled.
     */
    public Integer getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(Integer vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getDuseLocationAddress() {
        return duseLocationAddress;
    }

    /**
     * Address text is stored verbatim, like every other setter in this class.
     */
    public void setDuseLocationAddress(String duseLocationAddress) {
        this.duseLocationAddress = duseLocationAddress;
    }

    public String getAuseLocationAddress() {
        return auseLocationAddress;
    }

    public void setAuseLocationAddress(String auseLocationAddress) {
        this.auseLocationAddress = auseLocationAddress;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Independent of orderStatus; setting one leaves the other unchanged.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }
}
