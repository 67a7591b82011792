/*
 * Records a snapshot of connectivity when constructed. It takes the active network info only if
 * ACCESS_NETWORK_STATE is held, and null otherwise. From that it derives connected, Wi-Fi and
 * mobile flags and a connection name. The values never refresh, so a new instance is needed to see
 * the current state.
 */
package com.pelrotor.android.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NetworkStatus {
    @Nullable
    private final NetworkInfo networkInfo;
    private final boolean isConnected;
    private final boolean isWifi;
    private final boolean isMobile;
    @NotNull
    private final String connectionName;
    @NotNull
    private final Context appContext;

    @NotNull
    public final String getConnectionName() {
        return this.connectionName;
    }

    public NetworkStatus(@NotNull Context context) {
        this.appContext = context;
        // Without the permission, networkInfo is null and every flag below ends up false.
        if (Permissions.hasPermission(this.appContext, "android.permission.ACCESS_NETWORK_STATE")) {
            this.networkInfo = Connectivity.getConnectivityManager(this.appContext).getActiveNetworkInfo();
        } else {
            this.networkInfo = null;
        }

        this.isConnected = this.networkInfo != null && this.networkInfo.isConnected();
        // Wi-Fi and mobile both require a connection, so a network that is present but
        // disconnected leaves all three flags false.
        this.isWifi = this.networkInfo != null && this.isConnected
                && this.networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        this.isMobile = this.networkInfo != null && this.isConnected
                && this.networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;

        // Mobile connections report their subtype, Wi-Fi its type name
        String name = "";
        if (this.isMobile) {
            if (this.networkInfo != null) {
                String subtypeName = this.networkInfo.getSubtypeName();
                if (subtypeName != null) name = subtypeName;
            }
        } else if (this.isWifi) {
            if (this.networkInfo != null) {
                String typeName = this.networkInfo.getTypeName();
                if (typeName != null) name = typeName;
            }
        }

        // The name is the subtype name for mobile, the type name for Wi-Fi, and an empty string
        // when neither applies or the name is null.
        this.connectionName = name;
    }
}
