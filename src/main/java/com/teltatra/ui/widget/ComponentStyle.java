/*
 * Holds a widget's serialisable style properties and applies them to a widget. readField sets one
 * property per tag read from a ValueReader, and writeHeader writes a type id, then the count from
 * countFields, then writeFields, so countFields and writeFields must test identical conditions for
 * the count to match the pairs written. copyTo pushes the properties onto the Widget that
 * newInstance builds, scaling padding and minimum sizes by ConfigValues.uiScale.
 * resetComponentStyle restores the defaults that writeFields and countFields compare against, and
 * create returns an instance already reset.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.engine.ConfigValues;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ComponentStyle
  extends ComponentTemplate
{
  /**
   * Copied to the widget's horizontalExpression; the empty string is its default and is not
   * serialised.
   */
  public String widthSpec;
  public String heightSpec;
  /**
   * Alignment modes copied straight to the widget; 0 is the default and is not serialised.
   */
  public int horizontalAlign;
  public int verticalAlign;
  /**
   * Copied to the widget's enterNames; heightTokens goes to styleNames.
   */
  public String[] widthTokens;
  public String[] heightTokens;
  /**
   * Minimum sizes become the widget's innerX and innerY after scaling by ConfigValues.uiScale.
   */
  public float minWidth;
  public float minHeight;
  public float paddingLeft;
  public float paddingTop;
  public float paddingRight;
  public float paddingBottom;
  public float marginTop;
  public float marginBottom;
  /**
   * label becomes the widget's name and tag its id; both default to null.
   */
  public String label;
  public String tag;
  /**
   * Passed to setHidden on the widget.
   */
  public boolean clipping;
  /**
   * Copied to visibilityExpression; onLongClick below goes to enabledExpression and description to
   * focusExpression.
   */
  public String onClick;
  public boolean enabled;
  public String onLongClick;
  /**
   * Copied to the widget's onEnterActions; heightRatios goes to onExitActions.
   */
  public String[] widthRatios;
  public String[] heightRatios;
  public int zOrder;
  /**
   * Copied to the widget's formatArgs.
   */
  public int[] childOrder;
  public boolean focusable;
  public String description;
  /**
   * Copied to the widget's parentRef; a container such as RatioLayout casts that to Margin to pick
   * a child's tracks.
   */
  public SimpleTemplate layoutInfo;
  public int styleTypeId = -47863478;
  
  /**
   * Every property comes back at the default that resetComponentStyle sets.
   */
  public static ComponentStyle create()
  {
    return new ComponentStyle().resetComponentStyle();
  }
  
  @Override
  public void copyTo(Widget widget, ComponentTemplate template)
  {
    ComponentStyle style = (ComponentStyle)template;
    widget.horizontalExpression = style.widthSpec;
    widget.verticalExpression = style.heightSpec;
    widget.verticalAlign = style.verticalAlign;
    widget.horizontalAlign = style.horizontalAlign;
    widget.enterNames = style.widthTokens;
    widget.styleNames = style.heightTokens;
    widget.parentRef = style.layoutInfo;
    // Padding and minimum sizes are scaled by ConfigValues.uiScale; margins are copied
    // unscaled. For example, paddingBottom 4 with a factor of 1.5 becomes 6.
    widget.paddingBottom = (style.paddingBottom * ConfigValues.uiScale);
    widget.paddingLeft = (style.paddingLeft * ConfigValues.uiScale);
    widget.paddingRight = (style.paddingRight * ConfigValues.uiScale);
    widget.paddingTop = (style.paddingTop * ConfigValues.uiScale);
    // The two margins end up as the widget's fade-in and fade-out durations.
    widget.fadeInDuration = style.marginTop;
    widget.fadeOutDuration = style.marginBottom;
    // The name must be set before the test below reads it back through getName.
    widget.setId(style.tag);
    widget.setName(style.label);
    // Only a non-empty name has its hash passed to setFixedHeight; a null or empty name leaves
    // that value as it was.
    if (!StringUtils.isNullOrEmpty(widget.getName())) {
      widget.setFixedHeight(StringUtils.hash(widget.getName()));
    }
    widget.setHidden(style.clipping);
    widget.visibilityExpression = style.onClick;
    widget.setEnabledState(style.enabled);
    widget.enabledExpression = style.onLongClick;
    widget.setFocusState(style.focusable);
    widget.focusExpression = style.description;
    widget.onEnterActions = style.widthRatios;
    widget.onExitActions = style.heightRatios;
    widget.innerX = (style.minWidth * ConfigValues.uiScale);
    widget.innerY = (style.minHeight * ConfigValues.uiScale);
    widget.zOrder = style.zOrder;
    widget.formatArgs = style.childOrder;
  }
  
  @Override
  public void readField(ValueReader raw, short wireTypeId)
  {
    switch (wireTypeId)
    {
    default: 
      super.readField(raw, wireTypeId);
      break;
    case 11462: 
      this.marginTop = raw.readFloat();
      break;
    case 11002: 
      this.marginBottom = raw.readFloat();
      break;
    case 25466: 
      this.clipping = raw.readBoolean();
      break;
    case 28989: 
      this.enabled = raw.readBoolean();
      break;
    case -28046: 
      this.focusable = raw.readBoolean();
      break;
    case -26990: 
      this.paddingTop = raw.readFloat();
      break;
    case -21965: 
      this.heightTokens = raw.readStringArray();
      break;
    case 1193: 
      this.paddingLeft = raw.readFloat();
      break;
    case -30717: 
      this.widthRatios = raw.readStringArray();
      break;
    case -21392: 
      this.onLongClick = raw.readString();
      break;
    case 2055: 
      this.verticalAlign = raw.readInt();
      break;
    case 32697: 
      this.paddingBottom = raw.readFloat();
      break;
    case 10572: 
      this.minWidth = raw.readFloat();
      break;
    case 9308: 
      this.heightSpec = raw.readString();
      break;
    case -24940: 
      this.heightRatios = raw.readStringArray();
      break;
    case 12073: 
      this.label = raw.readString();
      break;
    case -9917: 
      this.description = raw.readString();
      break;
    case 20021: 
      this.widthTokens = raw.readStringArray();
      break;
    case 23963: 
      this.widthSpec = raw.readString();
      break;
    case -749: 
      this.horizontalAlign = raw.readInt();
      break;
    case -6717: 
      this.tag = raw.readString();
      break;
    case -17163: 
      this.zOrder = raw.readInt();
      break;
    case -31421: 
      this.childOrder = raw.readIntArray();
      break;
    case -11946: 
      this.paddingRight = raw.readFloat();
      break;
    case -14532: 
      // readObject's result is cast, so a different object type under this tag throws
      // ClassCastException.
      this.layoutInfo = ((SimpleTemplate)raw.readObject());
      break;
    case 28381: 
      this.minHeight = raw.readFloat();
      break;
    case 986: 
      this.onClick = raw.readString();
    }
  }
  
  @Override
  public void writeHeader(DataWriter writer)
  {
    writer.writeInt(-1633252106);
    writer.writeInt(countFields());
    writeFields(writer);
  }
  
  /**
   * initComponentTemplate runs first so the parent's defaults are set, then this class's.
   * widthSpec and heightSpec default to empty strings and the other references to null, which are
   * the exact values writeFields treats as unset. Returns this for chaining.
   */
  public final ComponentStyle resetComponentStyle()
  {
    initComponentTemplate();
    this.layoutInfo = null;
    this.widthSpec = "";
    this.heightSpec = "";
    this.horizontalAlign = 0;
    this.verticalAlign = 0;
    this.widthTokens = null;
    this.heightTokens = null;
    this.minWidth = 0.0F;
    this.minHeight = 0.0F;
    this.paddingLeft = 0.0F;
    this.paddingTop = 0.0F;
    this.paddingRight = 0.0F;
    this.paddingBottom = 0.0F;
    this.marginTop = 0.0F;
    this.marginBottom = 0.0F;
    this.label = null;
    this.tag = null;
    this.clipping = false;
    this.onClick = null;
    this.enabled = false;
    this.onLongClick = null;
    this.widthRatios = null;
    this.heightRatios = null;
    this.zOrder = 0;
    this.childOrder = null;
    this.focusable = false;
    this.description = null;
    return this;
  }
  
  // Only fields that differ from their defaults are written, each preceded by its tag.
  @Override
  public void writeFields(DataWriter writer)
  {
    // Parent fields go first, then this class's tags in a fixed order.
    super.writeFields(writer);
    if (this.layoutInfo != null)
    {
      writer.writeShort((short)-14532);
      writer.writeObject(this.layoutInfo);
    }
    // Strings are compared through StringUtils.areEqual with their defaults: "" for the two specs
    // and null for all later strings.
    if (!StringUtils.areEqual(this.widthSpec, ""))
    {
      writer.writeShort((short)23963);
      writer.writeString(this.widthSpec);
    }
    if (!StringUtils.areEqual(this.heightSpec, ""))
    {
      writer.writeShort((short)9308);
      writer.writeString(this.heightSpec);
    }
    if (this.horizontalAlign != 0)
    {
      writer.writeShort((short)-749);
      writer.writeInt(this.horizontalAlign);
    }
    if (this.verticalAlign != 0)
    {
      writer.writeShort((short)2055);
      writer.writeInt(this.verticalAlign);
    }
    if (this.widthTokens != null)
    {
      writer.writeShort((short)20021);
      writer.writeStringArray(this.widthTokens);
    }
    if (this.heightTokens != null)
    {
      writer.writeShort((short)-21965);
      writer.writeStringArray(this.heightTokens);
    }
    // Floats are compared exactly, so any nonzero value, however small, is written; -0.0F equals
    // 0.0F under != and is skipped.
    if (this.minWidth != 0.0F)
    {
      writer.writeShort((short)10572);
      writer.writeFloat(this.minWidth);
    }
    if (this.minHeight != 0.0F)
    {
      writer.writeShort((short)28381);
      writer.writeFloat(this.minHeight);
    }
    if (this.paddingLeft != 0.0F)
    {
      writer.writeShort((short)1193);
      writer.writeFloat(this.paddingLeft);
    }
    if (this.paddingTop != 0.0F)
    {
      writer.writeShort((short)-26990);
      writer.writeFloat(this.paddingTop);
    }
    if (this.paddingRight != 0.0F)
    {
      writer.writeShort((short)-11946);
      writer.writeFloat(this.paddingRight);
    }
    if (this.paddingBottom != 0.0F)
    {
      writer.writeShort((short)32697);
      writer.writeFloat(this.paddingBottom);
    }
    if (this.marginTop != 0.0F)
    {
      writer.writeShort((short)11462);
      writer.writeFloat(this.marginTop);
    }
    if (this.marginBottom != 0.0F)
    {
      writer.writeShort((short)11002);
      writer.writeFloat(this.marginBottom);
    }
    if (!StringUtils.areEqual(this.label, null))
    {
      writer.writeShort((short)12073);
      writer.writeString(this.label);
    }
    if (!StringUtils.areEqual(this.tag, null))
    {
      writer.writeShort((short)-6717);
      writer.writeString(this.tag);
    }
    // Booleans are written only when true, so the value written is always true and an absent tag
    // leaves the reset default of false.
    if (this.clipping)
    {
      writer.writeShort((short)25466);
      writer.writeBoolean(this.clipping);
    }
    if (!StringUtils.areEqual(this.onClick, null))
    {
      writer.writeShort((short)986);
      writer.writeString(this.onClick);
    }
    if (this.enabled)
    {
      writer.writeShort((short)28989);
      writer.writeBoolean(this.enabled);
    }
    if (!StringUtils.areEqual(this.onLongClick, null))
    {
      writer.writeShort((short)-21392);
      writer.writeString(this.onLongClick);
    }
    if (this.widthRatios != null)
    {
      writer.writeShort((short)-30717);
      writer.writeStringArray(this.widthRatios);
    }
    if (this.heightRatios != null)
    {
      writer.writeShort((short)-24940);
      writer.writeStringArray(this.heightRatios);
    }
    if (this.zOrder != 0)
    {
      writer.writeShort((short)-17163);
      writer.writeInt(this.zOrder);
    }
    if (this.childOrder != null)
    {
      writer.writeShort((short)-31421);
      writer.writeIntArray(this.childOrder);
    }
    if (this.focusable)
    {
      writer.writeShort((short)-28046);
      writer.writeBoolean(this.focusable);
    }
    if (!StringUtils.areEqual(this.description, null))
    {
      writer.writeShort((short)-9917);
      writer.writeString(this.description);
    }
  }
  
  @Override
  public Widget newInstance()
  {
    return Widget.create();
  }
  
  @Override
  public int computeSize()
  {
    int i = 0;
    if (MathUtil.absInt(this.horizontalAlign) > 100000) {
      i += (this.horizontalAlign >> 4);
    } else {
      i += this.horizontalAlign;
    }
    if (MathUtil.absInt(this.verticalAlign) > 100000) {
      i += (this.verticalAlign >> 4);
    } else {
      i += this.verticalAlign;
    }
    i += (int)this.minWidth + (int)this.minHeight + (int)this.paddingLeft + (int)this.paddingTop + (int)this.paddingRight + (int)this.paddingBottom + (int)this.marginTop + (int)this.marginBottom;
    if (MathUtil.absInt(this.zOrder) > 100000) {
      i += (this.zOrder >> 4);
    } else {
      i += this.zOrder;
    }
    return i + super.computeSize();
  }
  
  @Override
  public int countFields()
  {
    int i = 0;
    i += super.countFields();
    if (this.layoutInfo != null) {
      i++;
    }
    if (!StringUtils.areEqual(this.widthSpec, "")) {
      i++;
    }
    if (!StringUtils.areEqual(this.heightSpec, "")) {
      i++;
    }
    if (this.horizontalAlign != 0) {
      i++;
    }
    if (this.verticalAlign != 0) {
      i++;
    }
    if (this.widthTokens != null) {
      i++;
    }
    if (this.heightTokens != null) {
      i++;
    }
    if (this.minWidth != 0.0F) {
      i++;
    }
    if (this.minHeight != 0.0F) {
      i++;
    }
    if (this.paddingLeft != 0.0F) {
      i++;
    }
    if (this.paddingTop != 0.0F) {
      i++;
    }
    if (this.paddingRight != 0.0F) {
      i++;
    }
    if (this.paddingBottom != 0.0F) {
      i++;
    }
    if (this.marginTop != 0.0F) {
      i++;
    }
    if (this.marginBottom != 0.0F) {
      i++;
    }
    if (!StringUtils.areEqual(this.label, null)) {
      i++;
    }
    if (!StringUtils.areEqual(this.tag, null)) {
      i++;
    }
    if (this.clipping) {
      i++;
    }
    if (!StringUtils.areEqual(this.onClick, null)) {
      i++;
    }
    if (this.enabled) {
      i++;
    }
    if (!StringUtils.areEqual(this.onLongClick, null)) {
      i++;
    }
    if (this.widthRatios != null) {
      i++;
    }
    if (this.heightRatios != null) {
      i++;
    }
    if (this.zOrder != 0) {
      i++;
    }
    if (this.childOrder != null) {
      i++;
    }
    if (this.focusable) {
      i++;
    }
    if (!StringUtils.areEqual(this.description, null)) {
      i++;
    }
    return i;
  }
}
