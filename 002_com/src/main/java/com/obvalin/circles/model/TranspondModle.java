/*
 * Serializable holder of forwarded content plus its bid and msgkey strings.
 */
package com.obvalin.circles.model;

import java.io.Serializable;

public class TranspondModle implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 内容
     */
    public String content;
    public String bid;
    public String msgkey;

}
