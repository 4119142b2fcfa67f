/*
 * Holds shared user-facing text constants, here the no-flight-information message.
 */
package com.dorvozo.common;

public class Messages {
    public static final String NO_PLANE_INFO = "无航班信息";
}
