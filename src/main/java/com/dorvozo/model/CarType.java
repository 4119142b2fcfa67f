/*
 * Plain holder for a car model entry; CarBrandActivity shows its name and keeps its id for the
 * result.
 */
package com.dorvozo.model;

/**
 * 车型
 */
public class CarType {
    private String id;
    private String pid;
    private String name;

    /**
     * id and pid stay null until their setters are called.
     */
    public CarType(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
