package com.teltatra.holders.second;

public class ReservedHolderEJ {

    public static int[] table = null;

    public static void noOp() { }
}
