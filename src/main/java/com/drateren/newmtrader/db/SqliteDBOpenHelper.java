package com.drateren.newmtrader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drateren.newmtrader.appbase.BaseApp;

/**
 * Plain SQLite access to newmtrader_raw.db for SqliteDBManager's raw searches and clean-ups.
 * SqliteDatabaseContext points every open at that file, which RawDataBaseHelper creates and owns
 * (schema and version), so this helper never creates or upgrades anything itself.
 */
public class SqliteDBOpenHelper extends SQLiteOpenHelper {
    private static SqliteDBOpenHelper instance;

    private final Context context;

    private SqliteDBOpenHelper(Context context) {
        super(new SqliteDatabaseContext(context), RawDataBaseHelper.DB_NAME, null, RawDataBaseHelper.DB_VERSION);
        this.context = context;
    }

    public static synchronized SqliteDBOpenHelper getInstance(Context context) {
        // SearchActivity passes null: it means the process's one database, opened with the app.
        Context appContext = context != null ? context.getApplicationContext() : BaseApp.getInstance();
        // The file must exist before SqliteDatabaseContext will hand out its path.
        RawDataBaseHelper.getInstance(appContext).getWritableDatabase();
        if (instance == null || instance.context != appContext) {
            instance = new SqliteDBOpenHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
