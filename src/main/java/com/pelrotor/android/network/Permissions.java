/*
 * Checks through checkCallingOrSelfPermission, which also counts the permission as granted when
 * the calling process of an IPC call holds it.
 */
package com.pelrotor.android.network;

import android.content.Context;
import android.content.pm.PackageManager;

import org.jetbrains.annotations.NotNull;

public final class Permissions {
    /** True when the app holds the permission. */
    public static boolean hasPermission(@NotNull Context context, @NotNull String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private Permissions() {
    }
}
