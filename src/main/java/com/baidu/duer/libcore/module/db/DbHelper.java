/*
 * A process-wide singleton that owns the OrmLite SQLite helper and a Dao cache keyed by entity
 * class. init only stores the context and configuration. getEntityDao and dropTable build the
 * helper whenever it is missing or closed, so the helper recovers on the next access after close.
 * close also empties the Dao cache, because cached Daos belong to the closed helper. The inner
 * helper creates a table for each registered entity when the database is first created, and on
 * upgrade it drops and recreates them all, losing the stored rows.
 */
package com.baidu.duer.libcore.module.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbHelper {
    private DataBaseHelper dataBaseHelper;

    private DbConfiguration mConfiguration;

    /**
     * Read and written only inside the synchronized getEntityDao and close.
     */
    private Map<Class<? extends IEntity>, Dao> map=new HashMap<>();

    private static volatile DbHelper mInstance;

    private Context context;

    private DbHelper() {
    }

    /**
     * Double-checked locking on volatile mInstance.
     */
    public static DbHelper getInstance() {
        if (mInstance == null) {
            synchronized (DbHelper.class) {
                if (mInstance == null) {
                    mInstance = new DbHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Must run before getEntityDao, which otherwise returns null. A second call does not rebuild a
     * helper that is already open, so a new name or version takes effect only after close.
     */
    public void init(Context context, DbConfiguration configuration) {
        this.mConfiguration = configuration;
        this.context = context;
    }

    /**
     * Called only when the helper is missing or closed. Each call replaces the previous
     * DataBaseHelper instance.
     */
    private void buildDbHelper() {
        String dbFolderPath = mConfiguration.getDbFolderPath();
        // 获取dbName
        String dbName = mConfiguration.getDbName();
        if (!TextUtils.isEmpty(dbFolderPath)) {
            File dbFolder = new File(dbFolderPath);
            if (!dbFolder.isDirectory()) {
                dbFolder.mkdirs();
            }
            // With folder "/data/db" and name "app.db", the path becomes "/data/db/app.db". With
            // an empty folder, the bare name is used, which SQLiteOpenHelper places in the app's
            // database directory.
            dbName = dbFolderPath + File.separator + dbName;
        }
        ConsoleLogger.printDebugInfo(DbHelper.class,"current dbName:::::" + dbName);
        dataBaseHelper=new DataBaseHelper(context,dbName,null,mConfiguration.getDbVersion());

    }

    /**
     * Order matters: no configuration gives null, then the helper is built, then registration is
     * checked, then the cached Dao is used or a new one is created. Only SQLException is caught,
     * so the registration Error reaches the caller.
     */
    public synchronized Dao<Class<? extends IEntity>, Integer> getEntityDao(Class<? extends IEntity> clazz) {

        Dao dao = null;
        try {
            if (mConfiguration == null) {
                return null;
            }
            // 为判断是否已经创建过dataBaseHelper或者是其已经被close了
            if (dataBaseHelper == null || !dataBaseHelper.isOpen()) {
                // 创建
                buildDbHelper();
            }
            // 判断是否包含
            List<Class<? extends IEntity>> list = mConfiguration.getEntityList();
            if (!list.contains(clazz)) {
                throw new Error("you must register this class in Application");
            }
            if (map.containsKey(clazz)) {
                // 获取复用Dao
                dao = map.get(clazz);
            } else {
                // 第一次获取Dao
                dao = dataBaseHelper.getDao(clazz);
                // Caching avoids asking OrmLite for the Dao again. close clears this cache so no
                // stale Dao is reused.
                map.put(clazz, dao);
            }
        } catch (SQLException e) {
            ConsoleLogger.printlnException(DbHelper.class, e);
        }
        return dao;
    }

    /**
     * @param clazz
     * @desc 删除表
     */
    public synchronized void dropTable(Class<? extends IEntity> clazz) {
        try {
            // Builds the helper if it is missing or closed; ignoreErrors is true.
            if (dataBaseHelper == null || !dataBaseHelper.isOpen()) {
                buildDbHelper();
            }
            // The third argument, true, ignores errors such as a missing table.
            TableUtils.dropTable(dataBaseHelper.getConnectionSource(), clazz, true);
        } catch (SQLException e) {
            ConsoleLogger.printlnException(DbHelper.class, e);
        }
    }

    /**
     * Null until the helper has been built at least once.
     */
    public String getDatabaseName() {
        return dataBaseHelper != null ? dataBaseHelper.getDatabaseName() : null;
    }

    public synchronized void close() {
        if (dataBaseHelper != null) {
            dataBaseHelper.close();
        }
        if (map != null) {
            map.clear();
        }
    }

    /**
     * A non-static inner class, so onCreate and onUpgrade can read the outer mConfiguration.
     */
    private class DataBaseHelper extends OrmLiteSqliteOpenHelper{

        public DataBaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
            super(context, databaseName, factory, databaseVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
            // 获取所有的实体类
            List<Class<? extends IEntity>> clazzList = mConfiguration.getEntityList();
            try {
                // A failure stops the loop, so classes later in the list get no table. The
                // exception is logged, not rethrown.
                for (Class<? extends IEntity> clazz : clazzList) {
                    TableUtils.createTable(connectionSource, clazz);
                }
            } catch (Exception e) {
                ConsoleLogger.printlnException(DbHelper.class, e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            // 获取所有的实体类
            List<Class<? extends IEntity>> clazzList = mConfiguration.getEntityList();
            try {
                for (Class<? extends IEntity> clazz : clazzList) {
                    // Every registered table is dropped first, with errors ignored, and then all
                    // are recreated through onCreate.
                    TableUtils.dropTable(connectionSource, clazz, true);
                }
                // 全部删除后再重新建表
                onCreate(sqLiteDatabase, connectionSource);

            } catch (SQLException e) {
                ConsoleLogger.printlnException(DbHelper.class, e);
            }
        }

        @Override
        public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
            return super.getDao(clazz);
        }

        @Override
        public void close() {
            super.close();
        }
    }


}
