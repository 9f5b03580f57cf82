/*
 * Wraps one mutable double; of() and setValue() both return the holder, so calls can chain.
 */
package com.teltatra.params;

public class DoubleParam
{
  public double value;

  public static DoubleParam of(double amount)
  {
    DoubleParam ret = new DoubleParam();
    ret.setValue(amount);
    return ret;
  }

  public final DoubleParam setValue(double amount)
  {
    this.value=amount;
    return this;
  }

}
