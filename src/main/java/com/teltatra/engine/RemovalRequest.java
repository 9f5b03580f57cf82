/*
 * Tile and record that GameplayScene.flushPending uses to place a new object.
 */
package com.teltatra.engine;

import com.teltatra.unit.ResourceRecord;

public class RemovalRequest
{
    public int tileX;

    public int tileY;

    public ResourceRecord target;
}
