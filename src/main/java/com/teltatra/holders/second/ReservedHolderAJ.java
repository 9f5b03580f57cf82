package com.teltatra.holders.second;

public class ReservedHolderAJ {

    public static int[] table = null;

    public static void noOp() { }
}
