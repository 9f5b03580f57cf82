package com.teltatra.holders.second;

public class ReservedHolderES {

    public static int[] table = null;

    public static void noOp() { }
}
