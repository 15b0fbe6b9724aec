/*
 * Base for responses carrying a status string in the protected code field; both checks match it
 * case-insensitively, and a null code makes both return false.
 */
package core.httpmail.control.entity;

public class BaseEntity {

    protected String code;

    public boolean isSuccess() {
        return "S_OK".equalsIgnoreCase(code);
    }

    /**
     * 判断服务器是否让重新认证
     *
     * @return 重新认证标记
     */
    public boolean isInvalidSession() {
        return "FA_INVALID_SESSION".equalsIgnoreCase(code);
    }

}
