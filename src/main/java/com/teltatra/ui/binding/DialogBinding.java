/*
 * Binds a DialogTemplate to brace-wrapped keys that supply a dialog's title, its body, the texts
 * and events of two buttons, and its close event. create(dialog) and setDialog store the given
 * template, resetDialog installs a default one, and matches() adopts any DialogTemplate it
 * receives. In each case the getters then read that same object. Only resolveString answers keys
 * of its own: the int, float and boolean resolvers return 0 or false for unbraced keys and pass
 * braced ones to ValueResolver.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.DialogTemplate;

public class DialogBinding extends ValueResolver {
  /**
   * The template is held by reference, and the setters write into it, so other code holding the
   * same template sees those changes.
   */
  public DialogTemplate dialog;

  public static DialogBinding create(DialogTemplate dialog) {
    return new DialogBinding().setDialog(dialog);
  }

  @Override
  public boolean matches(BaseMessage item) {
    boolean matches = false;

    if (item instanceof DialogTemplate) {
      dialog = (DialogTemplate) item;
      matches = true;
    }

    return matches;
  }

  public final String getTitle() {
    return dialog.titleTag;
  }

  public final String getBody() {
    return dialog.bodyTag;
  }

  public final String getButton1Text() {
    return dialog.button1Tag;
  }

  /**
   * Button events map onto the template's text slots: button 1 reads header and footer, button 2
   * reads note and caption, and the close event reads suffix.
   */
  public final String getButton1Event() {
    return dialog.header;
  }

  public final String getButton1EventInternal() {
    return dialog.footer;
  }

  public final String getButton2Text() {
    return dialog.button2Tag;
  }

  public final String getButton2Event() {
    return dialog.note;
  }

  public final String getButton2EventInternal() {
    return dialog.caption;
  }

  public final String getCloseEvent() {
    return dialog.suffix;
  }

  /**
   * chain() runs before the template is replaced. The method returns this so that create() can
   * chain it.
   */
  public final DialogBinding setDialog(DialogTemplate dialog) {
    chain();

    this.dialog = dialog;
    return this;
  }

  /**
   * Each setter writes one template field and returns the value it was given.
   */
  public final String setTitle(String value) {
    dialog.titleTag = value;

    return value;
  }

  public final String setBody(String value) {
    dialog.bodyTag = value;

    return value;
  }

  public final String setButton1Text(String value) {
    dialog.button1Tag = value;

    return value;
  }

  public final String setButton1Event(String value) {
    dialog.header = value;

    return value;
  }

  public final String setButton1EventInternal(String value) {
    dialog.footer = value;

    return value;
  }

  public final String setButton2Event(String value) {
    dialog.note = value;

    return value;
  }

  public final String setButton2EventInternal(String value) {
    dialog.caption = value;

    return value;
  }

  public final DialogBinding resetDialog() {
    chain();

    this.dialog = DialogTemplate.createDefault();

    return this;
  }

  @Override
  public String resolveString(String key) {
    // Only keys wrapped in braces are placeholders; anything else is returned as is.
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
      return key;
    } else if ("{Title}".equals(key)) {
      return getTitle();
    } else if ("{Body}".equals(key)) {
      return getBody();
    } else if ("{Button1Text}".equals(key)) {
      return getButton1Text();
    } else if ("{Button1Evt}".equals(key)) {
      return getButton1Event();
    } else if ("{Button1EvtInternal}".equals(key)) {
      return getButton1EventInternal();
    } else if ("{Button2Text}".equals(key)) {
      return getButton2Text();
    } else if ("{Button2Evt}".equals(key)) {
      return getButton2Event();
    } else if ("{Button2EvtInternal}".equals(key)) {
      return getButton2EventInternal();
    } else if ("{CloseEvt}".equals(key)) {
      return getCloseEvent();
    }

    return super.resolveString(key);
  }

  @Override
  public int resolveInt(String key) {
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
      return 0;
    }

    return super.resolveInt(key);
  }

  @Override
  public float resolveFloat(String key) {
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
      return 0;
    }

    return super.resolveFloat(key);
  }

  @Override
  public boolean resolveBoolean(String key) {
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
      return false;
    }

    return super.resolveBoolean(key);
  }

  @Override
  public StyleSet resolveStyle(String key) {
    return super.resolveStyle(key);
  }

}
