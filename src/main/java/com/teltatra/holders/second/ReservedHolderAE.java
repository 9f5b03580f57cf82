package com.teltatra.holders.second;

public class ReservedHolderAE {

    public static int[] table = null;

    public static void noOp() { }
}
