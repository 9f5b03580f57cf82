package com.teltatra.holders.second;

public class ReservedHolderEI {

    public static int[] table = null;

    public static void noOp() { }
}
