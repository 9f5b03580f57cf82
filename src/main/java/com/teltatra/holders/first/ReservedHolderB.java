package com.teltatra.holders.first;

public class ReservedHolderB {

    public static int[] table = null;

    public static void noOp() { }
}
