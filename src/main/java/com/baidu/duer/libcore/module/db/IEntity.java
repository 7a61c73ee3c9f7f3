package com.baidu.duer.libcore.module.db;

import java.io.Serializable;

/**
 * Marker of a class stored as a table by the module's database.
 */
public interface IEntity extends Serializable {
}
