/*
 * Message header values (id, app type, source, protocol version and system timestamp), all kept as
 * strings, the timestamp included.
 */
package com.obvalin.circles.model;

public class HeaderModel extends BaseModel {

    private static final long serialVersionUID = 1L;
    public String msgid;
    public String apptype; //应用类型
    public String sourceid;//应用来源
    public String version;//协议版本号
    public String systemtime;//系统时间戳
}
