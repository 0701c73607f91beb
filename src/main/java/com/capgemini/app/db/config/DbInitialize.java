/*
 * Holds the process-wide database that init builds, and hands it out through getDatabaseConfig.
 */
package com.capgemini.app.db.config;

import android.content.Context;

import androidx.room.Room;

public class DbInitialize {

    private static DbConfig sDbConfig;

    /**
     * Uses the application context so the database does not hold an Activity. Calling init again
     * replaces the instance, and queries are allowed on the main thread.
     */
    public static void init(Context context) {
        sDbConfig = Room.databaseBuilder(context.getApplicationContext(), DbConfig.class, "jlr_msg.db")
                .allowMainThreadQueries()
                .build();
    }

    public static DbConfig getDatabaseConfig() {
        if (sDbConfig != null) {
            return sDbConfig;
        }
        // Fails fast when init was never called, instead of returning null.
        throw new NullPointerException("DatabaseInitialize.init(context) has not call, remember call this function in your Application.class");
    }
}
