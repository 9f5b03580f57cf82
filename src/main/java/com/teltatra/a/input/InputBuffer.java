/*
 * A static, process-wide text buffer for typed input with three shared flags: enabled, changed and
 * flushOnDone. Each processInput call reads the current SyncedText value and acts on it. A line
 * break runs flush, one to three backspaces remove the last character, and any other text is
 * appended. flush acts only when flushOnDone is set: it disables input and raises changed, which
 * consumeChanged reports once and then resets. Afterwards processInput marks SyncedText whenever
 * its useValue disagrees with isEnabled.
 */
package com.teltatra.a.input;

import com.teltatra.collections.SyncedText;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class InputBuffer {
  public static boolean enabled;
  public static boolean changed;
  public static boolean flushOnDone;
  public static String buffer;

  public static void setBuffer(boolean enable, String text, boolean flush) {
    buffer = text;
    setState(enable, flush, false);
  }

  public static void setState(boolean enable, boolean flush, boolean flushExisting) {
    changed = false;
    // True only when enable is false and the buffer was enabled. So changed records a switch from
    // enabled to disabled, and enabling or repeating the same state leaves it false.
    if (!(enable || !enabled)) {
      changed = true;
    }
    enabled = enable;
    flushOnDone = flush;
    // Runs after enabled is updated, so the text is cleared only when the new state is enabled.
    // flush passes (false, false, true) and therefore keeps the buffer text.
    if (flushExisting && enabled) {
      resetText("");
    }
  }

  public static void setChanged(boolean input) {
    changed = input;
  }

  public static String read(boolean clearAfter) {
    String result = buffer;
    if (clearAfter) {
      resetText("");
    }
    return result;
  }

  public static void clear() {
    buffer = "";
  }

  public static boolean isEnabled() {
    return enabled;
  }

  /**
   * Reading clears the flag, so each change is reported to one caller only.
   */
  public static boolean consumeChanged() {
    boolean consumed = changed;
    changed = false;
    return consumed;
  }

  public static void deleteLast() {
    // An empty buffer is left as is; "abc" becomes "ab".
    if (buffer.length() > 0) {
      buffer = StringUtils.substring(buffer, 0, buffer.length() - 1);
    }
  }

  public static void flush() {
    if (flushOnDone) {
      setState(false, false, true);
      setChanged(true);
    }
  }

  public static void setText(String text) {
    buffer = text;
  }

  public static void resetText(String text) {
    buffer = text;
  }

  public static void append(String text) {
    buffer = StringUtils.concat(buffer, text);
  }

  public static void processInput() {
    // Line breaks finish the input, backspaces delete, anything else is appended
    if (!StringUtils.isEqual(SyncedText.getText(), null)) {
      if (StringUtils.sameText(SyncedText.getText(), "\r") || StringUtils.sameText(SyncedText.getText(), "\n")) {
        flush();
      } else {
        if (StringUtils.sameText(SyncedText.getText(), "\b") || StringUtils.sameText(SyncedText.getText(), "\b\b") || StringUtils.sameText(SyncedText.getText(), "\b\b\b")) {
          deleteLast();
        } else {
          append(SyncedText.getText());
        }
      }
    }
    if (SyncedText.useValue != isEnabled()) {
      if (isEnabled()) {
        SyncedText.markChangedKeep();
      } else {
        SyncedText.markChangedClear();
      }
    }
  }
}
