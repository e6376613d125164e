/*
 * Context wrapper that sends every database open to one fixed file, newmtrader_raw.db, in the
 * folder RawDataBaseHelper.getSqlPath reports, instead of the usual database directory.
 */
package com.drateren.newmtrader.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class SqliteDatabaseContext extends ContextWrapper {
    private static final String DEBUG_CONTEXT = "SqliteDatabaseContext";

    public SqliteDatabaseContext(Context base) {
        super(base);
    }

    /**
     * 获得数据库路径，如果文件不存在，则返回null
     */
    @Override
    public File getDatabasePath(String name) {
        // The requested name is ignored, so every name maps to this one file.
        String DBName = "newmtrader_raw.db";
        RawDataBaseHelper helper = RawDataBaseHelper.getInstance(getApplicationContext());
        File path = new File(helper.getSqlPath(getApplicationContext()), DBName);
        // Returning null makes the open below fail instead of creating an empty database.
        if (!path.exists())
            return null;
        return path;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // errorHandler is dropped and the call goes to the three-argument overload.
        return openOrCreateDatabase(name, mode, factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // mode and factory are dropped; the file opens with no cursor factory.
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
        return result;
    }

}
