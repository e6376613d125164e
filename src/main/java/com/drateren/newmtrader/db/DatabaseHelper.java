package com.drateren.newmtrader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.drateren.newmtrader.db.bean.MyChooseBean;
import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.db.bean.OptionCommodityBean;
import com.drateren.newmtrader.db.bean.OptionsBean;
import com.drateren.newmtrader.db.bean.RemindContractBean;
import com.drateren.newmtrader.db.bean.TradeAccountBean;
import com.drateren.newmtrader.utils.LogUtils;

import java.sql.SQLException;

/**
 * The user's own database: watch list, notices, price alerts, option chains and saved trading
 * accounts. Nothing ships with the app; the tables are created on first open.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    public static final String DB_NAME = "newmtrader.db";
    private static final int DB_VERSION = 1;

    private static final Class<?>[] TABLES = {MyChooseBean.class, NotificationBean.class,
            RemindContractBean.class, OptionCommodityBean.class, OptionsBean.class, TradeAccountBean.class};

    private static DatabaseHelper instance;

    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * One helper per application (a new Application, as in a fresh test environment, gets its own).
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            if (instance != null) {
                instance.close();
            }
            instance = new DatabaseHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        createTables(connectionSource);
    }

    /**
     * Keeps the user's rows: only tables that are missing are added.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        createTables(connectionSource);
    }

    private void createTables(ConnectionSource connectionSource) {
        for (Class<?> table : TABLES) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, table);
            } catch (SQLException e) {
                LogUtils.e(TAG, "create table " + table.getSimpleName() + " failed: " + e.getMessage());
            }
        }
    }
}
