/*
 * Holds one menu entry as a row of the PlatformMenu table and keeps its child entries in a list.
 * Each annotated field maps to the column named by the matching constant. Integer columns default
 * to -1 and string columns to an empty string until set. The getters and setters read and write
 * the fields directly, with no checks.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.Unique;

import java.util.ArrayList;

@DbTable(name = PlatformMenu.TABLE_NAME)
public class PlatformMenu extends BaseModel {

	public final static String TABLE_NAME = "PlatformMenu";
	public final static String PA_UUID = "pa_uuid";
	public final static String MENUTIMESTAMP = "menuTimestamp";
	public final static String MENU_TYPE = "menu_type";
	public final static String MENU_TITLE = "menu_title";
	public final static String MENU_COMMANDID = "menu_commandid";
	public final static String MENU_ORDER = "menu_order";
	public final static String MENU_PRIORITY = "menu_priority";
	public final static String PARENT_MENU = "parent_menu";
	
    @DbColumn(name = PA_UUID)
    @Unique
    protected String pa_uuid = "";
    
    @DbColumn(name = MENUTIMESTAMP)
    protected String menuTimestamp = "";
    
    /**
     * Only the three int fields give type = "INTEGER"; the string columns leave type unset.
     */
    @DbColumn(name = MENU_TYPE, type = "INTEGER")
    protected int menu_type = -1;
    
    @DbColumn(name = MENU_TITLE)
    protected String menu_title = "";
    
    @DbColumn(name = MENU_COMMANDID)
    protected String menu_commandid = "";
    
    @DbColumn(name = MENU_ORDER, type = "INTEGER")
    protected int menu_order = -1;
    
    @DbColumn(name = MENU_PRIORITY, type = "INTEGER")
    protected int menu_priority = -1;
    
    @DbColumn(name = PARENT_MENU)
    protected String parent_menu = "";
    
    protected ArrayList<PlatformMenu> subMenuList = new ArrayList<PlatformMenu>();

	public String getMenuTimestamp() {
		return menuTimestamp;
	}

	public void setMenuTimestamp(String menuTimestamp) {
		this.menuTimestamp = menuTimestamp;
	}

	public ArrayList<PlatformMenu> getSubMenuList() {
		return subMenuList;
	}

	/**
	 * Replaces the list reference outright; passing null makes getSubMenuList return null instead
	 * of the empty default.
	 */
	public void setSubMenuList(ArrayList<PlatformMenu> subMenuList) {
		this.subMenuList = subMenuList;
	}

	public String getParent_menu() {
		return parent_menu;
	}

	public void setParent_menu(String parent_menu) {
		this.parent_menu = parent_menu;
	}

	public int getMenu_order() {
		return menu_order;
	}

	public void setMenu_order(int menu_order) {
		this.menu_order = menu_order;
	}

	public int getMenu_priority() {
		return menu_priority;
	}

	public void setMenu_priority(int menu_priority) {
		this.menu_priority = menu_priority;
	}

	public String getPa_uuid() {
		return pa_uuid;
	}

	public void setPa_uuid(String pa_uuid) {
		this.pa_uuid = pa_uuid;
	}

	public int getMenu_type() {
		return menu_type;
	}

	public void setMenu_type(int menu_type) {
		this.menu_type = menu_type;
	}

	public String getMenu_title() {
		return menu_title;
	}

	public void setMenu_title(String menu_title) {
		this.menu_title = menu_title;
	}

	public String getMenu_commandid() {
		return menu_commandid;
	}

	public void setMenu_commandid(String menu_commandid) {
		this.menu_commandid = menu_commandid;
	}
}
