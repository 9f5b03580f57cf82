/*
 * Task base declaring one field, a PlayerInfoList named group.
 */
package com.teltatra.core.tasks;

public abstract class GroupHolder extends Task {

    public com.teltatra.collections.PlayerInfoList group;

}
