package com.teltatra.holders.second;

public class ReservedHolderAB {

    public static int[] table = null;

    public static void noOp() { }
}
