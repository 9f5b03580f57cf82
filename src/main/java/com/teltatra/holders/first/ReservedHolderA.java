package com.teltatra.holders.first;

public class ReservedHolderA {

    public static int[] table = null;

    public static void noOp() { }
}
