package com.teltatra.holders.second;

public class ReservedHolderEK {

    public static int[] table = null;

    public static void noOp() { }
}
