/*
 * Stand-in for the Facebook SDK 3 graph user, which no registry serves: the user fields the project
 * reads from a graph reply.
 */
package com.facebook.model;

public interface GraphUser extends GraphObject {
    String getId();

    String getName();

    String getFirstName();

    String getMiddleName();

    String getLastName();

    String getUsername();

    String getBirthday();

    String getLink();
}
