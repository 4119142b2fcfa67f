/*
 * Presenter contract with a single destroy call for the owner to make.
 */
package com.dorvozo.common;

public interface BasePresenter {
    void destroy();
}
