/*
 * Bean for one order's data, with every field private and reached through a getter and setter
 * pair. Fourteen setters trim surrounding whitespace and pass null through unchanged. They cover
 * the ids, city code, customer contact, flight number, use time, order status, and the detail
 * address and coordinates of both locations. All other setters store exactly what they receive.
 * Four numeric fields are boxed Integers and may be null, while coordinates, price, discount and
 * distance are kept as text.
 */
package com.dorvozo.model;

public class JpushModel {

    private String orderId;
    private String ctripOrderId;
    private String cityCode;
    /**
     * Boxed so an absent value stays null; unboxing it into an int throws NullPointerException.
     */
    private Integer vehicleType;
    private String customerMobile;
    private String customerName;
    private String filghtNumber;
    private String auseLocationAddress;
    private String auseLocationDetailAddress;
    /**
     * Coordinates are stored as text, so numeric use needs parsing, which fails on null or
     * non-numeric strings.
     */
    private String auseLocationLongitude;
    private String auseLocationLatitude;
    private String duseLocationAddress;
    private String duseLocationDetailAddress;
    private String duseLocationLongitude;
    private String duseLocationLatitude;
    private String useTime;
    private Integer patternType;
    private Integer useType;
    private String orderStatus;
    /**
     * Price and discount are text as received; no numeric check happens here.
     */
    private String price;
    private String discount;
    private String status;
    private String supplierCode;
    private String vehicleTypeName;
    private String useTypeName;
    private String dayName;
    private String week;
    private Integer ordersAutoId;
    private String dayTime;
    private String tts;
    private String cityCodeName;
    private String orderVipserve;
    private String patternTypeName;
    private String supplierCodeName;
    private String hours;
    private String kilometres;
    /**
     * Named with a capital letter, unlike every other field here.
     */
    private String Distance;

    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        // Accepts null; no range check is applied to the number.
        this.useType = useType;
    }

    public Integer getPatternType() {
        return patternType;
    }

    public void setPatternType(Integer patternType) {
        this.patternType = patternType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        // Trims surrounding whitespace, so " 123 " is stored as "123"; a null argument is stored
        // as null instead of throwing.
        this.orderId = orderId == null ? null : orderId.trim();
    }

    public String getCtripOrderId() {
        return ctripOrderId;
    }

    public void setCtripOrderId(String ctripOrderId) {
        this.ctripOrderId = ctripOrderId == null ? null : ctripOrderId.trim();
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        // Trimmed on the way in, so getCityCode never returns leading or trailing spaces for a
        // non-null value.
        this.cityCode = cityCode == null ? null : cityCode.trim();
    }

    public Integer getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(Integer vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        // The mobile number is trimmed but not otherwise checked; any text, including letters, is
        // accepted.
        this.customerMobile = customerMobile == null ? null : customerMobile.trim();
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName == null ? null : customerName.trim();
    }

    public String getFilghtNumber() {
        return filghtNumber;
    }

    public void setFilghtNumber(String filghtNumber) {
        this.filghtNumber = filghtNumber == null ? null : filghtNumber.trim();
    }

    public String getDuseLocationDetailAddress() {
        return duseLocationDetailAddress;
    }

    public void setDuseLocationDetailAddress(String duseLocationDetailAddress) {
        // Detail addresses are trimmed, unlike the plain duseLocationAddress and
        // auseLocationAddress setters, which keep the value verbatim.
        this.duseLocationDetailAddress = duseLocationDetailAddress == null ? null : duseLocationDetailAddress.trim();
    }

    public String getDuseLocationLongitude() {
        return duseLocationLongitude;
    }

    public void setDuseLocationLongitude(String duseLocationLongitude) {
        // Coordinate text is trimmed, so " 121.5 " is stored as "121.5"; the value is not parsed
        // or range-checked.
        this.duseLocationLongitude = duseLocationLongitude == null ? null : duseLocationLongitude.trim();
    }

    public String getDuseLocationLatitude() {
        return duseLocationLatitude;
    }

    public void setDuseLocationLatitude(String duseLocationLatitude) {
        this.duseLocationLatitude = duseLocationLatitude == null ? null : duseLocationLatitude.trim();
    }

    public String getAuseLocationDetailAddress() {
        return auseLocationDetailAddress;
    }

    public void setAuseLocationDetailAddress(String auseLocationDetailAddress) {
        this.auseLocationDetailAddress = auseLocationDetailAddress == null ? null : auseLocationDetailAddress.trim();
    }

    public String getAuseLocationLongitude() {
        return auseLocationLongitude;
    }

    public void setAuseLocationLongitude(String auseLocationLongitude) {
        this.auseLocationLongitude = auseLocationLongitude == null ? null : auseLocationLongitude.trim();
    }

    public String getAuseLocationLatitude() {
        return auseLocationLatitude;
    }

    public void setAuseLocationLatitude(String auseLocationLatitude) {
        this.auseLocationLatitude = auseLocationLatitude == null ? null : auseLocationLatitude.trim();
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        // The use time is trimmed, but its format is not checked.
        this.useTime = useTime == null ? null : useTime.trim();
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        // orderStatus is trimmed here, while the separate status field is stored as given.
        this.orderStatus = orderStatus == null ? null : orderStatus.trim();
    }

    public String getAuseLocationAddress() {
        return auseLocationAddress;
    }

    public void setAuseLocationAddress(String auseLocationAddress) {
        // Unlike the detail address, this setter keeps leading and trailing whitespace.
        this.auseLocationAddress = auseLocationAddress;
    }

    public String getDuseLocationAddress() {
        return duseLocationAddress;
    }

    public void setDuseLocationAddress(String duseLocationAddress) {
        this.duseLocationAddress = duseLocationAddress;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        // Stored verbatim with no trimming or parsing, so any text, including null, is accepted.
        this.price = price;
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

    public void setStatus(String status) {
        // status and orderStatus are independent fields; setting one does not change the other.
        this.status = status;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getCityCodeName() {
        return cityCodeName;
    }

    public void setCityCodeName(String cityCodeName) {
        this.cityCodeName = cityCodeName;
    }

    public String getPatternTypeName() {
        return patternTypeName;
    }

    public void setPatternTypeName(String patternTypeName) {
        this.patternTypeName = patternTypeName;
    }

    public String getSupplierCodeName() {
        return supplierCodeName;
    }

    public void setSupplierCodeName(String supplierCodeName) {
        this.supplierCodeName = supplierCodeName;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        // Name fields such as vehicleTypeName are stored separately from their codes; setting
        // vehicleType does not update this name.
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getOrderVipserve() {
        return orderVipserve;
    }

    public void setOrderVipserve(String orderVipserve) {
        this.orderVipserve = orderVipserve;
    }

    public String getUseTypeName() {
        return useTypeName;
    }

    public void setUseTypeName(String useTypeName) {
        this.useTypeName = useTypeName;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getKilometres() {
        return kilometres;
    }

    public void setKilometres(String kilometres) {
        // Hours and kilometres are text, kept exactly as given.
        this.kilometres = kilometres;
    }

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public String getTts() {
        return tts;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }

    public Integer getOrdersAutoId() {
        return ordersAutoId;
    }

    public void setOrdersAutoId(Integer ordersAutoId) {
        // Boxed Integer, so null is accepted and returned as is.
        this.ordersAutoId = ordersAutoId;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        // Assigns the capitalized field directly; the parameter's lower-case name avoids shadowing
        // it.
        Distance = distance;
    }
}
