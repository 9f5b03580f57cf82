package com.teltatra.holders.second;

public class ReservedHolderEX {

    public static int[] table = null;

    public static void noOp() { }
}
