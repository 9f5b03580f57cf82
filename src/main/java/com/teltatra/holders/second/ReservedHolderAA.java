package com.teltatra.holders.second;

public class ReservedHolderAA {

    public static int[] table = null;

    public static void noOp() { }
}
