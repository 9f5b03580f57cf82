/*
 * Lazily created singleton that holds a log path, an enabled flag and a character buffer with a
 * capacity of 4096. init builds the path from logDir, which the constructor sets first.
 */
package com.teltatra.game.client.combat.replay;

import com.teltatra.collections.CharBuilder;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ReplayLogger
{
  public static ReplayLogger m_inst;
  public CharBuilder buffer;
  public boolean enabled;
  public String logDir;
  public String logPath;

  public ReplayLogger()
  {
    this.logDir = "..\\..\\";
    this.buffer = CharBuilder.createWithCapacity(4096);
    this.enabled = true;
  }

  public static void resetStatics()
  {
  }

  public static ReplayLogger getInstance()
  {
    // The first call creates the instance, and later calls return the same one.
    if (m_inst == null)
      m_inst = create();
    return m_inst;
  }

  public static ReplayLogger create()
  {
    return new ReplayLogger().init();
  }

  public final ReplayLogger init()
  {
    setupLogFile();
    // isDebugBuild returns false, so this branch does not run.
    if (isDebugBuild())
      StringUtils.concat(StringUtils.concat("\n\n** Game version:", StringUtil.intToString(23)), "**");
    return this;
  }

  public final void setupLogFile()
  {
    this.enabled = true;
    // With the default logDir the path is ..\\..\\ReplayLog.log.
    this.logPath = StringUtils.concat(this.logDir, StringUtils.concat("ReplayLog", ".log"));
  }

  public final boolean isDebugBuild()
  {
    return false;
  }
}
