/*
 * Node of a singly linked list holding bytes under an integer id.
 */
package com.teltatra.rfnative.rflib;

class CacheEntry
{
    public int id;
    public byte[] data;
    public CacheEntry next;
}
