package com.teltatra.holders.second;

public class ReservedHolderEA {
    public static int[] table = null;
    public static void noOp() { }
}
