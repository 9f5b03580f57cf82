package com.teltatra.holders.second;

public class ReservedHolderEY {

    public static int[] table = null;

    public static void noOp() { }
}
