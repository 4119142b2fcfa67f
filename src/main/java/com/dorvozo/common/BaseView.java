package com.dorvozo.common;

/**
 * Generic marker interface for views, with one type parameter and no methods.
 */
public interface BaseView<T> {
}
