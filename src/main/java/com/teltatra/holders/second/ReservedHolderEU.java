package com.teltatra.holders.second;

public class ReservedHolderEU {

    public static int[] table = null;

    public static void noOp() { }
}
