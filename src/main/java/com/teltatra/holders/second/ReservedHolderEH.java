package com.teltatra.holders.second;

public class ReservedHolderEH {

    public static int[] table = null;

    public static void noOp() { }
}
