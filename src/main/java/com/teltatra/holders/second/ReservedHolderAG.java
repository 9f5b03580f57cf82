package com.teltatra.holders.second;

public class ReservedHolderAG {

    public static int[] table = null;

    public static void noOp() { }
}
