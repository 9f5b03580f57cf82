package com.teltatra.counter;

public class Counter
{
  public static int previousValue;
  public static int currentValue;

  public static void initialize ()
  {
  }

  // keeps the last count and starts counting from zero again
  public static void advance()
  {
    // The order matters: the count is saved before it is zeroed.
    previousValue = currentValue;
    currentValue = 0;
  }
}
