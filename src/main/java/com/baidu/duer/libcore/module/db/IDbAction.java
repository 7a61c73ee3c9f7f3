/*
 * Declares the database operations on entities of type T: inserts, deletes, updates, existence
 * checks, queries and counts, plus variants that take OrmLite prepared statements. Methods that
 * declare SQLException or Exception pass failures to the caller. In DBAction, the others report
 * failure through their return value.
 */
package com.baidu.duer.libcore.module.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 数据库基本操作接口
 */
public interface IDbAction<T extends IEntity> {

    // 增
    boolean save(T t);

    /**
     * Returns the number of rows inserted, or -1 for an empty list or a failure.
     */
    int save(List<T> list);

    // 删
    boolean deleteById(Class<T> clazz, String id);

    boolean delete(T t);

    boolean delete(List<T> list);

    // 删除表
    boolean drop(Class<T> clazz);

    // 改
    boolean update(T t);

    // 查
    boolean isExists(Class<T> clazz, String id);

    List<T> queryForEq(Class<T> clazz, String fieldName, String value);

    List<T> queryForFieldValues(Class<T> clazz, Map<String, Object> map);

    List<T> queryAll(Class<T> clazz);

    // 表是否存在
    boolean isTableExsits(Class<T> clazz) throws SQLException;

    // 查询表中的条目个数
    long countOf(Class<T> clazz) throws SQLException;

    // 查询
    List<T> query(Class<T> clazz, Map<String, String> params) throws Exception;

    // PrepareQuery查询
    List<T> query(Class<T> clazz, PreparedQuery<T> preparedQuery) throws SQLException;

    // PrepareUpdate更新
    int update(Class<T> clazz, PreparedUpdate<T> preparedUpdate) throws SQLException;

    // PrepareDelete删除
    int delete(Class<T> clazz, PreparedDelete<T> preparedDelete) throws SQLException;

    //获取Dao
    Dao getDao(Class<? extends IEntity> clazz);

    /**
     * May return null when no database helper exists yet.
     */
    String getDbName();

}
