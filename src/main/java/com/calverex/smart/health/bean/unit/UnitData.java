/*
 * Room entity for one named unit setting per device and bound user. The unique index allows only
 * one row for each device, user and name, and unitId is the primary key.
 */
package com.calverex.smart.health.bean.unit;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(indices = @Index(value = {"devId", "bindUser", "unitName"},unique = true))
public class UnitData {
    @NonNull
    @PrimaryKey
    public String unitId;
    public String devId;
    public String bindUser;
    public String unitName;
    public String unitValue;
}
