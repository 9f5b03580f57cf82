package com.teltatra.holders.second;

public class ReservedHolderEO {

    public static int[] table = null;

    public static void noOp() { }
}
