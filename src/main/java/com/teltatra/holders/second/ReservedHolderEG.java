package com.teltatra.holders.second;

public class ReservedHolderEG {

    public static int[] table = null;

    public static void noOp() { }
}
