/*
 * Gets the system ConnectivityManager by casting the context's CONNECTIVITY_SERVICE; the class
 * holds only static helpers and cannot be built.
 */
package com.pelrotor.android.network;

import android.content.Context;
import android.net.ConnectivityManager;

import org.jetbrains.annotations.NotNull;

public final class Connectivity {
    @NotNull
    public static ConnectivityManager getConnectivityManager(@NotNull Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private Connectivity() {
    }
}
