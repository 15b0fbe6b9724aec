/*
 * Pairs a user id with the local name given to that person.
 */
package com.obvalin.circles.model;

public class PersonLocalName extends BaseModel {

    public long userid;
    public String localname;
}
