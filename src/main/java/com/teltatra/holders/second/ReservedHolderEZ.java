package com.teltatra.holders.second;

public class ReservedHolderEZ {

    public static int[] table = null;

    public static void noOp() { }
}
