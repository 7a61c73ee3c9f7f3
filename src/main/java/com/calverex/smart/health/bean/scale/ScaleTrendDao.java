/*
 * Declares the Room queries over the ScaleTrendData table: counts, paged and single-row reads,
 * deletes by uuid, device or user, and inserts and updates. Paged and latest-row reads sort by
 * gmt_create descending, so offset 0 is the newest record. Time-range filters include both
 * startTime and endTime.
 */
package com.calverex.smart.health.bean.scale;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ScaleTrendDao {
    @Query("SELECT COUNT(*) FROM ScaleTrendData where userId=:userId and devId=:devId")
    int count(String userId, String devId);
    @Query("SELECT COUNT(*) FROM ScaleTrendData where userId=:userId and devId=:devId and gmt_create >= :startTime and gmt_create <= :endTime")
    int count(String userId, String devId,long startTime, long endTime);
    @Query("SELECT * FROM ScaleTrendData where userId=:userId and devId=:devId and day=:day")
    List<ScaleTrendData> loadDayData(String userId, String devId, String day);
    /**
     * Pages newest first. With limit 20 and offset 40 this returns the 41st to 60th newest rows
     * for that user and device, or fewer near the end.
     */
    @Query("SELECT * FROM ScaleTrendData where userId=:userId and devId=:devId order by gmt_create desc LIMIT :limit OFFSET :offset")
    List<ScaleTrendData> loadData(String userId, String devId, int limit, int offset);
    @Query("SELECT * FROM ScaleTrendData where userId=:userId and devId=:devId and gmt_create >= :startTime and gmt_create <= :endTime order by gmt_create desc LIMIT :limit OFFSET :offset")
    List<ScaleTrendData> loadData(String userId, String devId,long startTime, long endTime, int limit, int offset);
    @Query("SELECT * FROM ScaleTrendData where devId=:devId and gmt_create=:time")
    ScaleTrendData loadTimeData(String devId, long time);
    @Query("SELECT * FROM ScaleTrendData where devId=:devId order by gmt_create desc LIMIT 1")
    ScaleTrendData loadLastData(String devId);
    /**
     * Ignores devId and returns the one row at the given offset in the user's newest-first
     * history. Offset 0 is the user's latest reading on any device.
     */
    @Query("SELECT * FROM ScaleTrendData where userId=:userId order by gmt_create desc LIMIT 1 OFFSET :offset")
    ScaleTrendData loadData(String userId, int offset);
    @Query("SELECT * FROM ScaleTrendData where uuid=:uuid")
    ScaleTrendData loadUUidData(String uuid);
    @Query("DELETE FROM ScaleTrendData where uuid=:uuid")
    void deleteUUid(String uuid);
    @Query("DELETE FROM ScaleTrendData where uuid IN(:uuid)")
    void deleteUUid(String[] uuid);
    @Query("DELETE FROM ScaleTrendData where devId=:devId")
    void deleteDevice(String devId);
    @Query("DELETE FROM ScaleTrendData where userId=:userId")
    void deleteUser(String userId);
    /**
     * Matches rows by gmt_create alone, so every row with that timestamp is reassigned to userId,
     * whatever its device or current user.
     */
    @Query("update ScaleTrendData set userId=:userId where gmt_create=:time")
    void updateUsers(long time,String userId);

    /**
     * A row that conflicts with an existing one replaces it instead of making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ScaleTrendData... weightData);
    @Update
    void update(ScaleTrendData... weightData);
}
