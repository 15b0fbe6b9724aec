/*
 * Pairs a user id with the array of CircleGroup entries for that user.
 */
package com.obvalin.circles.model;

public class FriendsGroupModel {
    public long userid;  
    public CircleGroup[] groupids;
}
