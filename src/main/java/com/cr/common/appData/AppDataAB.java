/*
 * Abstract base for AppDataIF implementations that AppDataFactory loads by name.
 */
package com.cr.common.appData;

public abstract class AppDataAB implements AppDataIF {
    public AppDataAB() {
    }
}
