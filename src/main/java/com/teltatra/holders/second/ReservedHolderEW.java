package com.teltatra.holders.second;

public class ReservedHolderEW {

    public static int[] table = null;

    public static void noOp() { }
}
