package com.teltatra.holders.second;

public class ReservedHolderEP {

    public static int[] table = null;

    public static void noOp() { }
}
