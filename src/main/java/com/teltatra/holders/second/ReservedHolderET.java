package com.teltatra.holders.second;

public class ReservedHolderET {

    public static int[] table = null;

    public static void noOp() { }
}
