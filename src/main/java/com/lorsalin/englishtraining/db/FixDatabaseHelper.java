/*
 * Makes one helper per application context over fixword.db through DatabaseHelper's
 * package-private constructor, and copies that file out of the assets with the shared
 * importDatabase.
 */
package com.lorsalin.englishtraining.db;

import android.content.Context;

import com.lorsalin.englishtraining.MyApplication;

/**
 * The offline affix database, shipped and copied like the word database.
 */
public class FixDatabaseHelper extends DatabaseHelper {
    private static final String DATABASE_NAME = "fixword.db";
    /**
     * Its own static, apart from DatabaseHelper's, so the word helper and the affix helper never
     * replace each other.
     */
    private static FixDatabaseHelper instance;

    private FixDatabaseHelper(Context context) {
        super(context, DATABASE_NAME);
    }

    public static synchronized FixDatabaseHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FixDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public static void importFixDB() {
        importDatabase(MyApplication.getInstance(), DATABASE_NAME);
    }
}
