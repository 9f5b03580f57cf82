package com.teltatra.holders.second;

public class ReservedHolderEC {

    public static int[] table = null;

    public static void noOp() { }
}
