/*
 * Maps a row of the Prefix table keyed by an integer _id, with public mobile model, system model,
 * version and need_fix fields that callers read and write directly.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.PrimaryKey;

@DbTable(name = "Prefix")
public class Prefix {
    
    public final static String TABLE_NAME = "Prefix";
    
    @DbColumn(name = "_id", type = "INTEGER")
    @PrimaryKey
    protected long id = -1;
    
    @DbColumn(name = "mobile_model")
    public String mobileModel = "";
    
    @DbColumn(name = "system_model")
    public String sysModel = "";
    
    @DbColumn(name = "version")
    public String version = "";
    
    /**
     * Defaults to -1, so an unset row differs from one stored with 0.
     */
    @DbColumn(name = "need_fix")
    public int needFix = -1;
}
