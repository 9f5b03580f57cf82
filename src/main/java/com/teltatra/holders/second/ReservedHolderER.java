package com.teltatra.holders.second;

public class ReservedHolderER {

    public static int[] table = null;

    public static void noOp() { }
}
