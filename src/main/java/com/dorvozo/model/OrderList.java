/*
 * Holds four separate lists of CarOrder, grouped as reserved, reassigning, canceled and completed.
 * Each field is null until its setter runs. Setters keep the caller's list itself, so later
 * changes to that list show through the getter.
 */
package com.dorvozo.model;

import java.util.List;

public class OrderList {
    private List<CarOrder> reservedList;
    private List<CarOrder> reassigningList;
    private List<CarOrder> canceledList;
    private List<CarOrder> completedList;

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<CarOrder> getReservedList() {
        return reservedList;
    }

    public void setReservedList(List<CarOrder> reservedList) {
        this.reservedList = reservedList;
    }

    public List<CarOrder> getReassigningList() {
        return reassigningList;
    }

    public void setReassigningList(List<CarOrder> reassigningList) {
        this.reassigningList = reassigningList;
    }

    public List<CarOrder> getCanceledList() {
        return canceledList;
    }

    public void setCanceledList(List<CarOrder> canceledList) {
        this.canceledList = canceledList;
    }

    public List<CarOrder> getCompletedList() {
        return completedList;
    }

    public void setCompletedList(List<CarOrder> completedList) {
        this.completedList = completedList;
    }
}
