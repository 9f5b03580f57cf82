package com.teltatra.holders.second;

public class ReservedHolderAI {

    public static int[] table = null;

    public static void noOp() { }
}
