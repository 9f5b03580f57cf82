package com.teltatra.holders.second;

public class ReservedHolderEB {

    public static int[] table = null;

    public static void noOp() { }
}
