package com.teltatra.holders.second;

public class ReservedHolderEF {

    public static int[] table = null;

    public static void noOp() { }
}
