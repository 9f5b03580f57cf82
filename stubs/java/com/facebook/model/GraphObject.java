/*
 * Stand-in for the Facebook SDK 3 graph object, which no registry serves: a graph reply read by
 * property name.
 */
package com.facebook.model;

public interface GraphObject {
    Object getProperty(String propertyName);
}
