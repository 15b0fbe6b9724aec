/*
 * Department row that the ORM layer maps through its @Column names and that Gson reads or writes
 * through its @Expose fields. It also serves as a selectable item through the SimpleSelectBean
 * sign methods. Fields start at sentinel defaults (-1 for numbers, empty strings, "0" for address,
 * "999" for sort) until storage, JSON, a constructor or a setter replaces them. Getters and
 * setters move values in and out unchecked. The COLUMN_NAME_* constants are not declared here, so
 * they come from the supertype or the interface.
 */
package com.ixvono.business.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixvono.business.db.orm.annotation.Column;
import com.ixvono.business.interfaces.SimpleSelectBean;

public class Department extends BaseModel implements SimpleSelectBean{

    public static final String TABLE_NAME = "department";
    public static final String DEPARTMENT_ID 				= "department_id";
    public static final String DEPARTMENTOFUSER			                = "department_of_user";

    /**
     * Default for sort, kept as text rather than a number; a new Department keeps it unless JSON,
     * storage or setSort supplies another value.
     */
    public static final String SORT_DEFAULT = "999";

    /**
     * Numeric row id, -1 until assigned; getId and signId both return this value.
     */
    @Column(name = COLUMN_NAME_ID)
    protected long id = -1;

    @Column(name = COLUMN_NAME_TYPE)
    protected int type = -1;

    /**
     * Unlike the other text fields, it defaults to "0" rather than an empty string.
     */
    @Column(name = COLUMN_NAME_ADDRESS)
    protected String address = "0";

    @Column(name = COLUMN_NAME_ADDRESS_ID)
    protected int addressId = -1;

    @Column(name = COLUMN_NAME_CONV_ID)
    protected String conversationId = "";

    @Column(name = COLUMN_NAME_CONT_ID)
    protected String contributionId = "";

    @Column(name = COLUMN_NAME_SEND_ADDRESS)
    protected String sendAddress = "";

    @Column(name = COLUMN_NAME_PERSON)
    protected String person = "";

    @Column(name = COLUMN_NAME_DATE)
    protected long date = -1;

    @Column(name = COLUMN_NAME_TIMESTAMP)
    protected long timestamp = -1;

    /**
     * Public as well as reachable through getNotifyDate and setNotifyDate, so code can write it
     * without going through the setter.
     */
    @Column(name = "notify_date")
    public long notifyDate = -1;


    /**
     * Private, unlike the neighbouring protected columns, so subclasses must use getPinyin and
     * setPinyin (and likewise for letter).
     */
    @Column(name = COLUMN_NAME_PERSON_PINYIN)
    private String pinyin = "";

    @Column(name = COLUMN_NAME_PERSON_LETTER)
    private String letter = "";

    @Column(name = COLUMN_NAME_IDENTIFY)
    protected String identify = "";

    @Expose
    @Column(name = DEPARTMENT_ID)
    public String departmentId = "";

    /**
     * Written to JSON under the key "name", and on reading a "departmentName" key is accepted as
     * well; signName returns this value.
     */
    @Expose
    @Column(name = COLUMN_NAME_NAME)
    @SerializedName(value = "name",alternate = "departmentName")
    public String name = "";

    @Expose
    @Column(name = "sort")
    public String sort = SORT_DEFAULT;

    /**
     * Written to JSON as "parentId"; on reading, "pDepartmentId" is also accepted.
     */
    @Expose
    @Column(name = "parent_id")
    @SerializedName(value = "parentId",alternate = "pDepartmentId")
    public String parentId = "";

    @Expose
    @Column(name = "depth")
    public String depth = "";			//当前部门层级

    @Expose
    @Column(name = "enterprise_id")
    public String enterpriseId = "";

    /**
     * An int with -1 as its unset value, mapped to the column named by DEPARTMENTOFUSER.
     */
    @Expose
    @Column(name = DEPARTMENTOFUSER)
    public int departmentOfUser = -1;

    @Expose
    @Column(name = "has_cache")
    public int hasCache = -1;

    @Expose
    @Column(name = "d_version") //部门版本号
    public String dVersion = "";

    @Expose
    @Column(name = "c_version") //联系人版本号
    public String cVersion = "";

    @Column(name = "req_time")
    public String reqTime = "";//请求时间

    /**
     * The counts default to 0, not the -1 that the other int fields use.
     */
    @Expose
    @Column(name = "employees")
    public int employees = 0;//当前部门人数

    /**
     * The column name is camelCase, unlike the snake_case names around it.
     */
    @Expose
    @Column(name = "totalEmployees")
    public int totalEmployees = 0;//子部门总人数

    public String childDepts = "";//子部门名称字符串

    /**
     * Keeps every field at its declared default.
     */
    public Department() {
    }

    /**
     * Copies each argument straight into the field of the same name, covering every instance
     * field, with no checks. A null argument therefore replaces an empty-string default with null.
     */
    public Department(long id, int type, String address, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter, String identify, String departmentId, String name, String sort, String parentId, String depth, String enterpriseId, int departmentOfUser, int hasCache, String dVersion, String cVersion, String reqTime, int employees, int totalEmployees, String childDepts) {
        this.id = id;
        this.type = type;
        this.address = address;
        this.addressId = addressId;
        this.conversationId = conversationId;
        this.contributionId = contributionId;
        this.sendAddress = sendAddress;
        this.person = person;
        this.date = date;
        this.timestamp = timestamp;
        this.notifyDate = notifyDate;
        this.pinyin = pinyin;
        this.letter = letter;
        this.identify = identify;
        this.departmentId = departmentId;
        this.name = name;
        this.sort = sort;
        this.parentId = parentId;
        this.depth = depth;
        this.enterpriseId = enterpriseId;
        this.departmentOfUser = departmentOfUser;
        this.hasCache = hasCache;
        this.dVersion = dVersion;
        this.cVersion = cVersion;
        this.reqTime = reqTime;
        this.employees = employees;
        this.totalEmployees = totalEmployees;
        this.childDepts = childDepts;
    }

    @Override
    public long getId() {
        return id;
    }

    /**
     * The parameter is named _id but sets the same field that getId and signId return.
     */
    public void setId(long _id) {
        this.id = _id;
    }

    @Override
    public int getType(){
        return type;
    }

    @Override
    public void setType(int type){
        this.type = type;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getContributionId() {
        return contributionId;
    }

    public void setContributionId(String contributionId) {
        this.contributionId = contributionId;
    }

    @Override
    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    @Override
    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDepth() {
        return depth;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public int getDepartmentOfUser() {
        return departmentOfUser;
    }

    public void setDepartmentOfUser(int departmentOfUser) {
        this.departmentOfUser = departmentOfUser;
    }

    public int getHasCache() {
        return hasCache;
    }

    public void setHasCache(int hasCache) {
        this.hasCache = hasCache;
    }

    public String getDVersion() {
        return dVersion;
    }

    public void setDVersion(String dVersion) {
        this.dVersion = dVersion;
    }

    public String getCVersion() {
        return cVersion;
    }

    public void setCVersion(String cVersion) {
        this.cVersion = cVersion;
    }

    public String getReqTime() {
        return reqTime;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }

    @Override
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public long getNotifyDate() {
        return notifyDate;
    }

    @Override
    public void setNotifyDate(long notifyDate) {
        this.notifyDate = notifyDate;
    }

    public String getChildDepts() {
        return childDepts;
    }

    public void setChildDepts(String childDepts) {
        this.childDepts = childDepts;
    }

    /**
     * Prints the fields in declaration order, with strings in single quotes and numbers bare, for
     * example Department{id=5, type=-1, address='0', ...}.
     */
    @Override
    public String toString() {
        return "Department{" +
                "id=" + id +
                ", type=" + type +
                ", address='" + address + '\'' +
                ", addressId=" + addressId +
                ", conversationId='" + conversationId + '\'' +
                ", contributionId='" + contributionId + '\'' +
                ", sendAddress='" + sendAddress + '\'' +
                ", person='" + person + '\'' +
                ", date=" + date +
                ", timestamp=" + timestamp +
                ", notifyDate=" + notifyDate +
                ", pinyin='" + pinyin + '\'' +
                ", letter='" + letter + '\'' +
                ", identify='" + identify + '\'' +
                ", departmentId='" + departmentId + '\'' +
                ", name='" + name + '\'' +
                ", sort='" + sort + '\'' +
                ", parentId='" + parentId + '\'' +
                ", depth='" + depth + '\'' +
                ", enterpriseId='" + enterpriseId + '\'' +
                ", departmentOfUser=" + departmentOfUser +
                ", hasCache=" + hasCache +
                ", dVersion='" + dVersion + '\'' +
                ", cVersion='" + cVersion + '\'' +
                ", reqTime='" + reqTime + '\'' +
                ", employees=" + employees +
                ", childDepts='" + childDepts + '\'' +
                '}';
    }

    public int getEmployees() {
        return employees;
    }

    public void setEmployees(int employees) {
        this.employees = employees;
    }

    public int getTotalEmployees() {
        return totalEmployees;
    }

    public void setTotalEmployees(int totalEmployees) {
        this.totalEmployees = totalEmployees;
    }

    /**
     * The select-bean identity is the numeric row id, the same value getId returns.
     */
    @Override
    public long signId() {
        return id;
    }

    @Override
    public String signName() {
        return name;
    }

    /**
     * Returns the string departmentId rather than the numeric id, so the two identifiers of one
     * object can differ.
     */
    @Override
    public String signString() {
        return departmentId;
    }

    /**
     * Fixed at 3 for every Department, whatever the type field that getType returns holds.
     */
    @Override
    public int signType() {
        return 3;
    }
}
