package com.teltatra.holders.second;

public class ReservedHolderEL {

    public static int[] table = null;

    public static void noOp() { }
}
