/*
 * Plain holder for a car brand entry with an id, a parent id, a name and an image URL.
 */
package com.dorvozo.model;

/**
 * 汽车品牌
 */
public class CarBrand {
    private String id;
    private String pid;
    private String name;
    private String imageURL;

    /**
     * Only the name is set here; id, pid and imageURL stay null until their setters are called.
     */
    public CarBrand(String name) {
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

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }
}
