/*
 * Declares a class with no fields or methods, so it holds no state and does nothing.
 */
package com.dorvozo.util;

public class KqwWake {
}
