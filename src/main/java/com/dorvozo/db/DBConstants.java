/*
 * Holds the SQLite database name, schema version, driver-info table name and column names, and
 * builds the CREATE TABLE statement for that table. The column constants are the single source of
 * names, shared by the statement built here and by the DAO that reads and writes driver rows.
 * Renaming a constant changes both the schema and every query, but an installed database keeps its
 * old columns until the table is recreated.
 */
package com.dorvozo.db;

public class DBConstants {

    /**
     * Table names used by the helpers and DAOs.
     */
    public static class CommonTables {
        public static final String T_DRIVER_INFO = "t_driverInfo";
    }

    /**
     * Settings passed to the open helper, plus the driver-info schema.
     */
    public static class CommonDB {
        /**
         * File name of the one database holding both the orders table and the driver-info table.
         */
        public static final String COMMON_DB_NAME = "dorvozo.db";
        //初始化数据库版本一
        public static final int COMMON_DB_VERSION = 1;

        /**
         * The string values are the real SQLite column names, so each must stay identical to the
         * name used in getCreateDriverInfoSql and in UserInfoDao's ContentValues and cursor
         * lookups.
         */
        public static class DriverInfoColumns {
            public static final String DRIVER_ID = "driverId";
            public static final String UNIOQUEKEY = "uniqueKey";
            public static final String CREATE_TIME = "createTime";
            public static final String AUDIT_TIME = "auditTime";
            public static final String WEXIN_UNIONID = "weChatUnionId";
            public static final String WEXIN_OPENID = "weChatOpenId";
            public static final String NAME = "name";
            public static final String LEG_PWS_HASH = "LegacyPasswordHash";
            public static final String IdCardNo = "idCardNo";
            public static final String PHONE = "phone";
            public static final String SERVICE_REGION = "serviceRegion";
            public static final String DRIIVING_VALIDFROM = "drivingLicenseValidFrom";
            /**
             * The only column created as INTEGER; every other column here is TEXT.
             */
            public static final String STATE = "State";
            public static final String ICON_URL = "iconUrl";
            public static final String DRIVING_IMAGEURL = "drivingLicenseImageUrl";
            public static final String PORTRIT_IMAGEURL = "portraitImageUrl";
            public static final String MEMO = "memo";
            public static final String CAR_RENTAL_COMPANYID = "carRentalCompanyId";
            /**
             * Declared before CAR_ID but appended last in the CREATE statement; column order in
             * the table follows the builder, not this list.
             */
            public static final String CAR_RENTAL_COMPANY = "CarRentalCompany";
            public static final String CAR_ID = "carId";
            public static final String CARCLASS = "carClass";
            public final static String CITYID = "cityId";
            public final static String CAR = "car";
        }

        /**
         * Builds the statement by chaining appends; IF NOT EXISTS lets it run from both onCreate
         * and onUpgrade without failing when the table is already there.
         */
        public static String getCreateDriverInfoSql() {
            final StringBuilder builder = new StringBuilder("");

            // No primary key or unique constraint is declared, so one row per driverId holds only
            // because UserInfoDao.insert checks for an existing row first.
            builder.append("CREATE TABLE IF NOT EXISTS ")
                    .append(CommonTables.T_DRIVER_INFO)
                    .append(" (")
                    .append(DriverInfoColumns.DRIVER_ID).append(" TEXT,")
                    .append(DriverInfoColumns.UNIOQUEKEY).append(" TEXT,")
                    .append(DriverInfoColumns.CREATE_TIME).append(" TEXT,")
                    .append(DriverInfoColumns.NAME).append(" TEXT,")
                    .append(DriverInfoColumns.WEXIN_UNIONID).append(" TEXT,")
                    .append(DriverInfoColumns.AUDIT_TIME).append(" TEXT,")
                    .append(DriverInfoColumns.LEG_PWS_HASH).append(" TEXT,")
                    .append(DriverInfoColumns.WEXIN_OPENID).append(" TEXT,")
                    .append(DriverInfoColumns.PHONE).append(" TEXT,")
                    .append(DriverInfoColumns.IdCardNo).append(" TEXT,")
                    .append(DriverInfoColumns.SERVICE_REGION).append(" TEXT,")
                    .append(DriverInfoColumns.DRIIVING_VALIDFROM).append(" TEXT,")
                    .append(DriverInfoColumns.STATE).append(" INTEGER,")
                    .append(DriverInfoColumns.ICON_URL).append(" TEXT,")
                    .append(DriverInfoColumns.DRIVING_IMAGEURL).append(" TEXT,")
                    .append(DriverInfoColumns.PORTRIT_IMAGEURL).append(" TEXT,")
                    .append(DriverInfoColumns.MEMO).append(" TEXT,")
                    .append(DriverInfoColumns.CAR_RENTAL_COMPANYID).append(" TEXT,")
                    .append(DriverInfoColumns.CAR_ID).append(" TEXT,")
                    .append(DriverInfoColumns.CARCLASS).append(" TEXT,")
                    .append(DriverInfoColumns.CITYID).append(" TEXT,")
                    .append(DriverInfoColumns.CAR).append(" TEXT,")
                    .append(DriverInfoColumns.CAR_RENTAL_COMPANY).append(" TEXT)");
            return builder.toString();
        }
    }
}
