package com.drateren.newmtrader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.drateren.newmtrader.db.bean.FuturesBean;
import com.drateren.newmtrader.db.bean.MainContractBean;
import com.drateren.newmtrader.db.bean.PlateBean;
import com.drateren.newmtrader.db.bean.StockBean;
import com.drateren.newmtrader.db.bean.SysDictBean;
import com.drateren.newmtrader.db.bean.TradeIpBean;
import com.drateren.newmtrader.db.bean.TurbineBean;
import com.drateren.newmtrader.db.bean.UpperTickBean;
import com.drateren.newmtrader.utils.LogUtils;

import java.io.File;
import java.sql.SQLException;

/**
 * The reference database newmtrader_raw.db (contracts, ticks, plates, servers, dictionary), kept
 * in its own folder getSqlPath so that "clear cache" can drop it without touching the user's
 * database. Nothing ships with the app: the schema is created here and the rows come from the
 * HTTP sync (ReqSqliteDataUtil). SqliteDBOpenHelper reads the same file for the raw SQL searches.
 */
public class RawDataBaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "RawDataBaseHelper";
    public static final String DB_NAME = "newmtrader_raw.db";
    private static final String DB_DIR = "rawdb";
    static final int DB_VERSION = 1;

    private static final Class<?>[] TABLES = {FuturesBean.class, StockBean.class, TurbineBean.class,
            PlateBean.class, UpperTickBean.class, TradeIpBean.class, MainContractBean.class, SysDictBean.class};

    private static RawDataBaseHelper instance;

    private final Context context;

    private RawDataBaseHelper(Context context, File dbFile) {
        // An absolute name makes SQLiteOpenHelper open exactly this file.
        super(context, dbFile.getAbsolutePath(), null, DB_VERSION);
        this.context = context;
    }

    /**
     * One helper per application (a new Application, as in a fresh test environment, gets its own).
     */
    public static synchronized RawDataBaseHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            if (instance != null) {
                instance.close();
            }
            File dir = new File(sqlPath(appContext));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            instance = new RawDataBaseHelper(appContext, new File(dir, DB_NAME));
        }
        return instance;
    }

    private static String sqlPath(Context context) {
        return new File(context.getFilesDir().getParentFile(), DB_DIR).getAbsolutePath();
    }

    /**
     * 数据库文件所在的目录
     */
    public String getSqlPath(Context context) {
        return sqlPath(context.getApplicationContext());
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        createTables(connectionSource);
    }

    /**
     * Reference rows are only a copy of the server's, so an upgrade drops them and the next sync
     * downloads them again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        for (Class<?> table : TABLES) {
            try {
                TableUtils.dropTable(connectionSource, table, true);
            } catch (SQLException e) {
                LogUtils.e(TAG, "drop table " + table.getSimpleName() + " failed: " + e.getMessage());
            }
        }
        createTables(connectionSource);
    }

    private static void createTables(ConnectionSource connectionSource) {
        for (Class<?> table : TABLES) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, table);
            } catch (SQLException e) {
                LogUtils.e(TAG, "create table " + table.getSimpleName() + " failed: " + e.getMessage());
            }
        }
    }

    /**
     * 删除数据库: closes the open connection first, then removes the folder (or file) and all
     * it holds.
     */
    public void deletefile(String path) {
        close();
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (file.exists() && !file.delete()) {
            LogUtils.e(TAG, "cannot delete " + file.getAbsolutePath());
        }
    }

    /**
     * 新建数据库: creates an empty newmtrader_raw.db with the full schema in the given folder and
     * returns the file.
     */
    public File createSql(File dir, Context context) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File dbFile = new File(dir, DB_NAME);
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        try {
            createTables(new AndroidConnectionSource(database));
            database.setVersion(DB_VERSION);
        } finally {
            database.close();
        }
        return dbFile;
    }

    /**
     * 打开数据库: the shared helper is replaced by one on the given file, so DAOs made from now on
     * use it.
     */
    public void openDatabase(File file) {
        synchronized (RawDataBaseHelper.class) {
            close();
            RawDataBaseHelper helper = new RawDataBaseHelper(context, file);
            helper.getWritableDatabase();
            instance = helper;
        }
    }
}
