package com.teltatra.holders.second;

public class ReservedHolderAF {

    public static int[] table = null;

    public static void noOp() { }
}
