/*
 * Empty type with no fields; CarOrder holds one in its City field.
 */
package com.dorvozo.model;

public class City {

}
