/*
 * Maps one row of the RecentContacts table, keyed by an integer _id. It holds a contact ID marked
 * @Unique, display and sort fields, an address, a phonebook label, a contact type, three spare
 * text columns and a long date. The camel-case getters and setters map one to one onto the
 * snake_case fields, with no conversion or checks.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.PrimaryKey;
import com.welravio.rcs.business.db.orm.annotation.Unique;

@DbTable(name = RecentContacts.TABLE_NAME)
public class RecentContacts implements java.io.Serializable{
 
    public static final String TABLE_NAME = "RecentContacts";

    /**
     * These are the named values for contact_type. setContactType accepts any int, so nothing in
     * this class keeps the column within these three values.
     */
    public static final int BUSINESS_CONTACTS = 1;
    
    public static final int LOCAL_CONTACTS = 2;
    
    public static final int STRANGER_CONTACTS = 3;
    
    /**
     * id has no getter or setter in this class and starts at -1.
     */
    @DbColumn(name = "_id", type = "INTEGER")
    @PrimaryKey
    protected long id = -1;
    
    @DbColumn(name = "contact_id")
    @Unique
    protected String contact_id = "";
    
    /**
     * From here on the columns have no initializer. The string fields start null, and contact_type
     * and date start at 0, unlike id (-1) and contact_id (empty).
     */
    @DbColumn(name = "display_name")
    protected String display_name;
    
    @DbColumn(name = "sort_key")
    protected String sort_key;
    
    @DbColumn(name = "address")
    protected String address;
    
    @DbColumn(name = "phonebook_label")
    protected String phonebook_label;
    
    @DbColumn(name = "contact_type")
    protected int contact_type;
    
    @DbColumn(name = "ext01")
    protected String ext01;
    
    @DbColumn(name = "ext02")
    protected String ext02;
    
    @DbColumn(name = "ext_json")
    protected String ext_json;
    
    @DbColumn(name = "date")
    protected long date;

	public String getContactId() {
		return contact_id;
	}

	public void setContactId(String contactId) {
		this.contact_id = contactId;
	}

	public String getDisplayName() {
		return display_name;
	}

	public void setDisplayName(String displayName) {
		this.display_name = displayName;
	}

	public String getSortKey() {
		return sort_key;
	}

	public void setSortKey(String sortKey) {
		this.sort_key = sortKey;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhonebookLabel() {
		return phonebook_label;
	}

	public void setPhonebookLabel(String phonebookLabel) {
		this.phonebook_label = phonebookLabel;
	}

	public int getContactType() {
		return contact_type;
	}

	public void setContactType(int contactType) {
		this.contact_type = contactType;
	}

	public String getExt01() {
		return ext01;
	}

	public void setExt01(String ext01) {
		this.ext01 = ext01;
	}

	public String getExt02() {
		return ext02;
	}

	public void setExt02(String ext02) {
		this.ext02 = ext02;
	}

	public String getExtJson() {
		return ext_json;
	}

	public void setExtJson(String extJson) {
		this.ext_json = extJson;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
	
}
