/*
 * Implements IDbAction over OrmLite DAOs taken from the DbHelper singleton, which caches one Dao
 * per registered entity class. The single-entity, list and field-query methods catch any
 * exception, print it and close the helper. Closing also clears the Dao cache, so the next getDao
 * rebuilds both. They then return a failure value: false, -1 or null. The prepared-statement
 * methods, query, isTableExsits and countOf let SQLException reach the caller. DbHelper.init must
 * have run before any of these calls, because getDao returns null until then.
 */
package com.baidu.duer.libcore.module.db;

import android.util.Log;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DBAction<T extends IEntity> implements IDbAction<T> {
    /**
     * Every DBAction shares this singleton, so a close caused by one failure also clears the
     * cached Daos that other instances rely on.
     */
    DbHelper dbHelper;

    public DBAction() {
        dbHelper= DbHelper.getInstance();
    }

    @Override
    public boolean save(T t) {
        // getDao runs outside the try. An Error it throws, such as the one for an unregistered
        // class, therefore reaches the caller rather than returning false.
        Dao<T, Integer> dao = getDao(t.getClass());
        try {
            int create = dao.create(t);
            // create returns the number of rows inserted, so success means exactly one row.
            return create == 1;
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "save" + "---" + "dbHelper.close();");
        }
        return false;
    }

    @Override
    public int save(List<T> list) {
        // -1 covers both a null or empty list and a failed insert. Otherwise the result is the
        // number of rows created.
        int count = -1;
        if (list != null && !list.isEmpty()) {
            // The whole list is written through the Dao of the first element's runtime class.
            Dao<T, Integer> dao = getDao(list.get(0).getClass());
            try {
                count = dao.create(list);
            } catch (Exception e) {
                e.printStackTrace();
                if (dbHelper != null) {
                    dbHelper.close();
                }
                Log.e("DBAction", "save" + "----" + "dbHelper.close();");
            }
        }
        return count;
    }

    @Override
    public boolean update(T t) {
        Dao<T, Integer> dao = getDao(t.getClass());
        int count = 0;
        try {
            count = dao.update(t);
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "update" + "----" + "dbHelper.close();");
        }
        // True only when exactly one row changed. A row missing in the table and an exception both
        // leave a result other than 1.
        return count == 1;
    }

    @Override
    public boolean delete(T t) {
        Dao<T, Integer> dao = getDao(t.getClass());
        int count = 0;
        try {
            count = dao.delete(t);
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "delete" + "----" + "dbHelper.close();");
        }
        // Unlike update, any positive count counts as success.
        return count > 0;
    }

    @Override
    public boolean deleteById(Class<T> clazz, String id) {
        Dao dao = getDao(clazz);
        int count = 0;
        try {
            count = dao.deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "deleteById" + "---" + "dbHelper.close();");
        }
        // True only if exactly one row was removed for this id. It is false when the id is absent
        // or the call failed.
        return count == 1;
    }

    @Override
    public boolean delete(List<T> list) {
        if (list != null && !list.isEmpty()) {
            Dao<T, Integer> dao = getDao(list.get(0).getClass());
            int count = -1;
            try {
                count = dao.delete(list);
            } catch (Exception e) {
                e.printStackTrace();
                if (dbHelper != null) {
                    dbHelper.close();
                }
                Log.e("DBAction", "delete" + "----" + "dbHelper.close();");
            }
            // After an exception count stays -1, so a failed delete returns false, as does a null
            // or empty list.
            return count >= 0;
        }
        return false;
    }

    @Override
    public boolean isExists(Class<T> clazz, String id) {
        Dao dao = getDao(clazz);
        boolean exist = false;
        try {
            exist = dao.idExists(id);
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "isExists " + "--- " + "dbHelper.close();");
        }
        // False both when the id is absent and when the lookup threw.
        return exist;
    }

    @Override
    public List<T> queryForEq(Class<T> clazz, String fieldName, String value) {
        Dao<T, Integer> dao = getDao(clazz);
        List<T> list = null;
        try {
            list = dao.queryForEq(fieldName, value);
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "queryForEq " + "--- " + "dbHelper.close();");
        }
        // Null is returned only after an exception, so callers must check for null as well as for
        // an empty list.
        return list;
    }

    @Override
    public List<T> queryForFieldValues(Class<T> clazz, Map<String, Object> fieldValues) {
        Dao<T, Integer> dao = getDao(clazz);
        List<T> list = null;
        try {
            list = dao.queryForFieldValues(fieldValues);
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "queryForFieldValues " + "---" + "dbHelper.close();");
        }
        return list;
    }

    @Override
    public Dao getDao(Class<? extends IEntity> clazz) {
        return dbHelper.getEntityDao(clazz);
    }

    @Override
    public List<T> queryAll(Class<T> clazz) {
        Dao<T, Integer> dao = getDao(clazz);
        List<T> t = null;
        try {
            t = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "queryAll" + " + " + "dbHelper.close();");
        }
        return t;
    }

    /**
     * @desc 删除表
     */
    @Override
    public boolean drop(Class<T> clazz) {
        // DbHelper.dropTable catches and logs SQLException itself. This method therefore returns
        // false only when some other exception escapes.
        try {
            dbHelper.dropTable(clazz);
            return true;
        } catch (Exception e) {
            ConsoleLogger.printlnException(DBAction.class, e);
            return false;
        }
    }

    /**
     * @param fieldName  要更新的列名
     * @param fieldValue 更新的值
     * @desc 更新
     */
    public int update(Class<T> clazz, String fieldName, String fieldValue) {
        Dao<T, Integer> dao = getDao(clazz);
        // 通过dao获取UpdateBuilder对象来更新所有行的指定列
        UpdateBuilder<T, Integer> updateBuilder = dao.updateBuilder();
        // Stays -1 if preparing or running the update throws. A successful update returns the row
        // count, which may be 0 for an empty table.
        int count = -1;
        try {
            // 更新的值
            updateBuilder.updateColumnValue(fieldName, fieldValue);
            PreparedUpdate<T> preparedUpdate = updateBuilder.prepare();
            count = update(clazz, preparedUpdate);
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "update" + " + " + "dbHelper.close();");
        }

        return count;
    }

    @Override
    public List<T> query(Class<T> clazz, Map<String, String> params) throws Exception {
        // params为键值对，其中key为列名，value为需要查询的列值
        if (params == null || params.size() == 0) {
            // Throws Error, not Exception, so a caller that catches only the declared Exception
            // does not intercept it.
            throw new Error("params can not be null");
        } else {
            QueryBuilder<T, Integer> qBuilder = getDao(clazz).queryBuilder();
            Where<T, Integer> where = qBuilder.where();
            // 遍历params
            Iterator<Map.Entry<String, String>> iterator = params.entrySet()
                .iterator();
            // Each entry adds a column equality. and() is inserted only between entries, so {a=1,
            // b=2} builds "a = 1 AND b = 2" and a single entry adds no and(). Map order does not
            // matter because all terms are ANDed.
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                where.eq(entry.getKey(), entry.getValue());
                if (iterator.hasNext()) {
                    where.and();
                }
            }
            PreparedQuery<T> preparedQuery = qBuilder.prepare();
            return query(clazz, preparedQuery);
        }
    }

    @Override
    public List<T> query(Class<T> clazz, PreparedQuery<T> preparedQuery)
        throws SQLException {
        // These prepared-statement methods do no catching and do not close the helper on failure.
        Dao<T, Integer> dao = getDao(clazz);
        return dao.query(preparedQuery);
    }

    @Override
    public int update(Class<T> clazz, PreparedUpdate<T> preparedUpdate)
        throws SQLException {
        Dao<T, Integer> dao = getDao(clazz);
        return dao.update(preparedUpdate);
    }

    @Override
    public int delete(Class<T> clazz, PreparedDelete<T> preparedDelete)
        throws SQLException {
        Dao<T, Integer> dao = getDao(clazz);
        return dao.delete(preparedDelete);
    }

    @Override
    public boolean isTableExsits(Class<T> clazz) throws SQLException {
        return getDao(clazz).isTableExists();
    }

    @Override
    public long countOf(Class<T> clazz) throws SQLException {
        return getDao(clazz).countOf();
    }

    @Override
    public String getDbName() {
        // Null when the singleton is missing. DbHelper also returns null until its helper has been
        // built by the first getEntityDao or dropTable.
        return dbHelper != null ? dbHelper.getDatabaseName() : null;
    }
}
