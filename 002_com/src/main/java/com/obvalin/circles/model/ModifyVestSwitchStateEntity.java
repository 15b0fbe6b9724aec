/*
 * Serializable payload holding a single vestswitch value as a string.
 */
package com.obvalin.circles.model;

import java.io.Serializable;

public class ModifyVestSwitchStateEntity implements Serializable {

    public String vestswitch;

}
