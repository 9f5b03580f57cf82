package com.teltatra.holders.second;

public class ReservedHolderEM {

    public static int[] table = null;

    public static void noOp() { }
}
