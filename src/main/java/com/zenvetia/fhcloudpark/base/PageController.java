/*
 * Page helper that receives lifecycle calls and shows error or message text.
 */
package com.zenvetia.fhcloudpark.base;

public interface PageController {
    void onResume();

    void onPause();

    void onDestroy();

    void showError(String description);

    void showMessage(String description);
}
