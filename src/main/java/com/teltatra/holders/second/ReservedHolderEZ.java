package com.teltatra.holders.second;

public class ReservedHolderEZ {

    public static int[] table = {};

    public static void noOp() { }
}
