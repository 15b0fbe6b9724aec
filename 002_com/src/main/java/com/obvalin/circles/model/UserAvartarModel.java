/*
 * Adds no fields; it only reuses what BaseModel provides.
 */
package com.obvalin.circles.model;

public class UserAvartarModel extends BaseModel{
    
}
