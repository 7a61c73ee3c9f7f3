/*
 * Holds database settings collected through a fluent Builder: the registered entity classes, the
 * name, the version and an optional folder path. Each getter forwards to the wrapped builder, so
 * builder changes made after build() still show through. A null builder is only detected when a
 * getter is called, which then throws an Error.
 */
package com.baidu.duer.libcore.module.db;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 数据库配置信息对象
 */

public class DbConfiguration {

    /**
     * Kept by reference, not copied, which is why later builder edits stay visible.
     */
    private Builder builder;

    public DbConfiguration(Builder builder){
        this.builder=builder;
    }

    private Builder getBuilder() {
        if (builder == null) {
            throw new Error("a builder config info is necessary");
        }
        return builder;
    }


    public List<Class<? extends IEntity>> getEntityList() {
        return getBuilder().getEntityList();
    }

    public String getDbName() {
        return getBuilder().getDbName();
    }

    public int getDbVersion() {
        return getBuilder().getDbVersion();
    }

    public String getDbFolderPath() {
        return getBuilder().getDbFolderPath();
    }


    public static class Builder {
        /**
         * Duplicates are allowed. DbHelper creates tables in this list's order and rejects any
         * class not listed here.
         */
        private List<Class<? extends IEntity>> entityList = new ArrayList<>();

        private String dbName;

        /**
         * Stays 0 unless setDbVersion is called.
         */
        private int dbVersion;

        private String dbFolderPath;

        public Builder(){

        }

        private Builder(String dbName, int dbVersion, String dbFolderPath) {
            this.dbName = dbName;
            this.dbVersion = dbVersion;
            this.dbFolderPath = dbFolderPath;
        }

        public Builder addEntity(Class<? extends IEntity> entity) {
            entityList.add(entity);
            return this;
        }

        public Builder setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public Builder setDbVersion(int version) {
            this.dbVersion = version;
            return this;
        }

        public Builder setDbFolderPath(String folderPath) {
            this.dbFolderPath = folderPath;
            return this;
        }

        public List<Class<? extends IEntity>> getEntityList() {
            return entityList;
        }

        public String getDbName() {
            return dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public String getDbFolderPath() {
            return dbFolderPath;
        }

        /**
         * Passes this same builder instead of a snapshot, so several configurations built from one
         * builder share their state.
         */
        public DbConfiguration build() {
            return new DbConfiguration(Builder.this);
        }
    }

}
