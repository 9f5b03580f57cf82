package com.teltatra.holders.second;

public class ReservedHolderED {

    public static int[] table = null;

    public static void noOp() { }
}
