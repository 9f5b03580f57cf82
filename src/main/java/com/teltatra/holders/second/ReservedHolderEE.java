package com.teltatra.holders.second;

public class ReservedHolderEE {

    public static int[] table = null;

    public static void noOp() { }
}
