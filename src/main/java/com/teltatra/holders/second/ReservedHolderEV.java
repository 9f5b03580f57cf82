package com.teltatra.holders.second;

public class ReservedHolderEV {

    public static int[] table = null;

    public static void noOp() { }
}
