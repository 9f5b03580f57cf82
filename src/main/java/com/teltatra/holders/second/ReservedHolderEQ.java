package com.teltatra.holders.second;

public class ReservedHolderEQ {

    public static int[] table = null;

    public static void noOp() { }
}
