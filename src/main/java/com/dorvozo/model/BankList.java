/*
 * Holds a driver's bank card: owner name, bank name, city, branch address and backcardNumber, plus
 * autoId. There are no setters and no constructor arguments, so the fields can only be filled by
 * reflection, as JSON mappers do.
 */
package com.dorvozo.model;

/**
 * 司机银行卡
 */
public class BankList {
    private int autoId;
    private String cardOwnerName;
    private String bankName;
    private String bankCity;
    private String bankAddress;
    private String backcardNumber;

    public int getAutoId() {
        return autoId;
    }

    public String getCardOwnerName() {
        return cardOwnerName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCity() {
        return bankCity;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBackcardNumber() {
        return backcardNumber;
    }
}
