/*
 * Callback through which a progress dialog's cancel aborts its request.
 */
package com.dorvozo.dialog;

public interface ProgressCancelListener {
    void onCancelProgress();

}
