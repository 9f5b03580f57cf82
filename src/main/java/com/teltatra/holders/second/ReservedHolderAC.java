package com.teltatra.holders.second;

public class ReservedHolderAC {

    public static int[] table = null;

    public static void noOp() { }
}
