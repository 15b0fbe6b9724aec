/*
 * One configuration entry with an int id, an int type and two string values named vall and val2;
 * every setter stores its value unchecked, and unset ints read as 0 and strings as null.
 */
package core.httpmail.control.entity;

public class LoginReturnConfig {

    private int id;
    private int type;
    private String vall;
    private String val2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVall() {
        return vall;
    }

    public void setVall(String vall) {
        this.vall = vall;
    }

    public String getVal2() {
        return val2;
    }

    public void setVal2(String val2) {
        this.val2 = val2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
