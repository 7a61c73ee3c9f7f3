/*
 * Declares Room access to stored unit settings, read per device and bound user. Inserts replace
 * conflicting rows.
 */
package com.calverex.smart.health.bean.unit;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface UnitDao {
    @Query("SELECT * FROM UnitData WHERE devId=:devId and bindUser=:bindUser")
    List<UnitData> getUnitList(String devId, String bindUser);
    /**
     * The SQL checks the columns in a different order than the parameters. The unique index on
     * these three columns lets at most one row match.
     */
    @Query("SELECT * FROM UnitData WHERE devId=:devId and unitName=:name and bindUser=:bindUser")
    UnitData getUnit(String devId, String bindUser, String name);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUnit(UnitData... unitData);
    @Update
    void updateUnit(UnitData... unitData);
}
