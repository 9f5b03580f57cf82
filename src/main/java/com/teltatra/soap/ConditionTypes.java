package com.teltatra.soap;

/**
 * The name QueryBuilder gives the condition codes; Conditions holds them.
 */
public class ConditionTypes {
    public static String formatCondition(int value) {
        return Conditions.formatCondition(value);
    }
}
