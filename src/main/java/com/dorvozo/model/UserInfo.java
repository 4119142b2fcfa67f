/*
 * Plain holder for the logged-in driver's record, as returned by UserInfoDao.queryUserInfo.
 * AppData reads driverId, name, wechatUnionId and iconUrl from it, and SendDataService passes the
 * whole object when uploading locations. It only stores values through getters and setters;
 * nothing here validates or converts them.
 */
package com.dorvozo.model;

/**
 * 登录司机信息（本地数据库保存）
 */
public class UserInfo {
    /**
     * A primitive int, so it reads 0 when never set; AppData turns it into the user id string with
     * String.valueOf.
     */
    private int driverId;
    /**
     * Separate from wechatUnionId; AppData.getUserUniqueKey returns the union id, not this field.
     */
    private String uniqueKey;
    /**
     * Times are kept as plain strings; no format is parsed or enforced here.
     */
    private String createTime;
    private String auditTime;
    private String wechatUnionId;
    private String wechatOpenId;
    /**
     * Stored exactly as given; this class neither computes nor checks the value.
     */
    private String legacyPasswordHash;
    private String name;
    private String idCardNo;
    private String phone;
    private String serviceRegion;
    private String drivingLicenseValidFrom;
    /**
     * An int that reads 0 when never set.
     */
    private int tate;
    /**
     * Returned by AppData.getAvatarURL, which passes null through when this is unset.
     */
    private String iconUrl;
    private String drivingLicenseImageUrl;
    private String portraitImageUrl;
    private String memo;
    private String carRentalCompanyId;
    private String carRentalCompany;
    /**
     * An int that reads 0 when unset, whereas carClass below is an Integer that can be null.
     */
    private int carId;
    private Integer carClass;
    private String cityId;
    /**
     * Plain string; this class keeps no link between it and carId.
     */
    private String car;

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getWechatUnionId() {
        return wechatUnionId;
    }

    public void setWechatUnionId(String wechatUnionId) {
        this.wechatUnionId = wechatUnionId;
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }

    public String getLegacyPasswordHash() {
        return legacyPasswordHash;
    }

    public void setLegacyPasswordHash(String legacyPasswordHash) {
        this.legacyPasswordHash = legacyPasswordHash;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getServiceRegion() {
        return serviceRegion;
    }

    public void setServiceRegion(String serviceRegion) {
        this.serviceRegion = serviceRegion;
    }

    public String getDrivingLicenseValidFrom() {
        return drivingLicenseValidFrom;
    }

    public void setDrivingLicenseValidFrom(String drivingLicenseValidFrom) {
        this.drivingLicenseValidFrom = drivingLicenseValidFrom;
    }

    public int getTate() {
        return tate;
    }

    public void setTate(int tate) {
        this.tate = tate;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDrivingLicenseImageUrl() {
        return drivingLicenseImageUrl;
    }

    public void setDrivingLicenseImageUrl(String drivingLicenseImageUrl) {
        this.drivingLicenseImageUrl = drivingLicenseImageUrl;
    }

    public String getPortraitImageUrl() {
        return portraitImageUrl;
    }

    public void setPortraitImageUrl(String portraitImageUrl) {
        this.portraitImageUrl = portraitImageUrl;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCarRentalCompanyId() {
        return carRentalCompanyId;
    }

    public void setCarRentalCompanyId(String carRentalCompanyId) {
        this.carRentalCompanyId = carRentalCompanyId;
    }

    public String getCarRentalCompany() {
        return carRentalCompany;
    }

    public void setCarRentalCompany(String carRentalCompany) {
        this.carRentalCompany = carRentalCompany;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    /**
     * Returns null if never set; assigning the result straight to an int then throws
     * NullPointerException.
     */
    public Integer getCarClass() {
        return carClass;
    }

    public void setCarClass(Integer carClass) {
        this.carClass = carClass;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }
}
