/*
 * Plain data holder for one mail folder: id, parent id, name, color, retention period, location,
 * type, a set of 0/1 flags and a Stats object. Constants give the ids of the five system folders
 * and the type value for a system folder. Every setter stores its argument unchecked and every
 * getter returns the stored value, so the ranges described in the field comments are not enforced
 * here.
 */
package core.httpmail.control.entity;

public class FolderInfo {

    /**
     * Values 1 to 5 name the system folders; no code in this class compares fid with them, so
     * setFid accepts any int.
     */
    public static final int INBOX_FOLDER = 1;// 系统文件夹（收件箱）

    public static final int DRAFTS_FOLDER = 2;// 系统文件夹（草稿箱）

    public static final int SENT_FOLDER = 3;// 系统文件夹（已发送）

    public static final int DELETE_FOLDER = 4;// 系统文件夹（已删除）

    public static final int TRASH_FOLDER = 5;//系统文件夹（垃圾箱）

    /**
     * Nothing in this class compares the type field with this constant; setType stores whatever it
     * is given.
     */
    public static final int SYSTEM_FOLDER_TYPE = 1;//系统文件夹

    // 文件夹ID
    private int fid;
    // 文件夹颜色
    private int folderColor;
    // 文件夹名字
    private String name;
    // 父文件夹ID
    private int parentId;
    // 文件夹保留时间,0不保留，单位为天
    private int keepPeriod;
    // 文件夹所在位置(邮箱位，保险箱位)
    private int location;
    /**
     * Null until setStats is called; getStats returns the stored reference, so callers must handle
     * null.
     */
    private Stats stats;

    // 文件夹类型,0是用户文件夹、1是系统预订文件夹
    private int type;
    // 隐藏标记0：不隐藏  1：隐藏
    private int hideFlag;
    // 文件夹密码设置标识，0：未设置，1已设置
    private int folderPassFlag;
    // 星标文件夹标识 0非星标文件夹，1星标文件夹
    private int starFlag;
    // 待办文件夹标识，0非待办，1代办
    private int todoFlag;
    // vip文件夹标识，0非VIP文件夹，1 VIP文件夹
    private int vipFlag;
    //pop3文件夹标识 0非pop3文件夹，1 POP3文件夹
    private int pop3Flag;

    // 系统默认保留
    private int reserve;



    /**
     * @return folderId
     */
    public int getFid() {
        return fid;
    }

    /**
     * @param 设置文件夹ID
     */
    public void setFid(int fid) {
        this.fid = fid;
    }


    /**
     *
     * @return 文件夹颜色
     */
    public int getFolderColor() {
        return folderColor;
    }

    /**
     *
     * @param 文件夹颜色
     */
    public void setFolderColor(int folderColor) {
        this.folderColor = folderColor;
    }
    /**
     * @return 父文件夹ID
     */
    public int getParentId() {
        return parentId;
    }

    /**
     * @param 设置父文件夹ID
     */
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * @return 文件夹保留时间,0不保留，单位为天
     */
    public int getKeepPeriod() {
        return keepPeriod;
    }

    /**
     * @param 设置文件夹保留时间,0不保留，单位为天
     */
    public void setKeepPeriod(int keepPeriod) {
        // Stored without a range check, so a negative period is kept as given.
        this.keepPeriod = keepPeriod;
    }

    /**
     * @return 文件夹所在位置
     */
    public int getLocation() {
        return location;
    }

    /**
     * @param 设置文件夹所在位置
     */
    public void setLocation(int location) {
        this.location = location;
    }

    public Stats getStats() {
        return stats;
    }

    public void setStats(Stats stats) {
        this.stats = stats;
    }

    /**
     * @return 文件夹名字
     */
    public String getName() {
        return name;
    }

    /**
     * @param 设置文件夹名字
     */
    public void setName(String n) {
        // Stores the given name, null included.
        this.name = n;
    }

    /**
     * @return 默认保留
     */
    public int getReserve() {
        return reserve;
    }

    /**
     * @param 设置保留
     */
    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public int getStarFlag() {
        return starFlag;
    }

    public void setStarFlag(int starFlag) {
        this.starFlag = starFlag;
    }

    public int getTodoFlag() {
        return todoFlag;
    }

    public void setTodoFlag(int todoFlag) {
        this.todoFlag = todoFlag;
    }

    public int getPop3Flag() {
        return pop3Flag;
    }

    public void setPop3Flag(int pop3Flag) {
        this.pop3Flag = pop3Flag;
    }

    /**
     * @return 文件夹类型
     */
    public int getType() {
        return type;
    }

    /**
     *
     * @param 设置文件夹类型
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getHideFlag() {
        return hideFlag;
    }

    public void setHideFlag(int hideFlag) {
        // Any int is kept; the 0/1 meaning in the field comment is not checked here.
        this.hideFlag = hideFlag;
    }

    public int getFolderPassFlag() {
        return folderPassFlag;
    }

    public void setFolderPassFlag(int folderPassFlag) {
        this.folderPassFlag = folderPassFlag;
    }
}
