package com.teltatra.holders.second;

public class ReservedHolderAD {

    public static int[] table = null;

    public static void noOp() { }
}
