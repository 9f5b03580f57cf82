package com.teltatra.holders.second;

public class ReservedHolderEN {

    public static int[] table = null;

    public static void noOp() { }
}
