package com.teltatra.holders.second;

public class ReservedHolderAH {

    public static int[] table = null;

    public static void noOp() { }
}
