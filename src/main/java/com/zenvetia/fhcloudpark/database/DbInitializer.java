package com.zenvetia.fhcloudpark.database;

import android.content.Context;

public final class DbInitializer {
    /**
     * Passes through init's result, so false means table setup reported failure.
     */
    public static boolean init(Context context) {
        return ParkDbHelper.init(context);
    }
}
