package com.teltatra.holders.second;

public class ReservedHolderAK {

    public static int[] table = null;

    public static void noOp() { }
}
