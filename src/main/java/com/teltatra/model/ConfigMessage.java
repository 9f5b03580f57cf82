package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ConfigMessage extends BaseMessage
{
  public int sentinel = -47863478;

  public String title;
  public int offset;
  public String description;
  public int limit;
  public int size;
  public int priority;
  public int weight;
  public int depth;
  public boolean visible;
  public int mode;
  public boolean locked;
  public String subtitle;
  public int level;
  public boolean enabled;
  public boolean hidden;
  public int flags;
  public int extra;

  public static ConfigMessage createDefault()
  {
    ConfigMessage r = new ConfigMessage();
    return r.resetDefaults();
  }

  public static ConfigMessage create(String title, int offset, String description, int limit, int size, int priority, int weight, int depth, boolean visible, int mode, boolean locked, String subtitle, int level, boolean enabled, boolean hidden, int flags, int extra)
  {
    ConfigMessage r = new ConfigMessage();
    return r.populate(title, offset, description, limit, size, priority, weight, depth, visible, mode, locked, subtitle, level, enabled, hidden, flags, extra);
  }

  public final ConfigMessage populate(String title, int offset, String description, int limit, int size, int priority, int weight, int depth, boolean visible, int mode, boolean locked, String subtitle, int level, boolean enabled, boolean hidden, int flags, int extra)
  {
    resetBase();
    this.title = title;
    this.offset = offset;
    this.description = description;
    this.limit = limit;
    this.size = size;
    this.priority = priority;
    this.weight = weight;
    this.depth = depth;
    this.visible = visible;
    this.mode = mode;
    this.locked = locked;
    this.subtitle = subtitle;
    this.level = level;
    this.enabled = enabled;
    this.hidden = hidden;
    this.flags = flags;
    this.extra = extra;
    return this;
  }

  @Override
  public void readField(ValueReader buf, short fieldId)
  {
    switch (fieldId) {
    case 27141:
      title = buf.readString();
      break;
    case -2055:
      offset = buf.readInt();
      break;
    case -28452:
      description = buf.readString();
      break;
    case -20047:
      limit = buf.readInt();
      break;
    case 11000:
      size = buf.readInt();
      break;
    case 7302:
      priority = buf.readInt();
      break;
    case 17604:
      weight = buf.readInt();
      break;
    case -3633:
      depth = buf.readInt();
      break;
    case 16816:
      visible = buf.readBoolean();
      break;
    case 12358:
      mode = buf.readInt();
      break;
    case -14147:
      locked = buf.readBoolean();
      break;
    case 4197:
      subtitle = buf.readString();
      break;
    case 17338:
      level = buf.readInt();
      break;
    case -32191:
      enabled = buf.readBoolean();
      break;
    case 19844:
      hidden = buf.readBoolean();
      break;
    case -27555:
      flags = buf.readInt();
      break;
    case -6365:
      extra = buf.readInt();
      break;
    default:
      super.readField(buf, fieldId);
    }
  }

  // Type id, field count, then the non-default fields.
  @Override
  public void writeHeader(DataWriter buf)
  {
    buf.writeInt(1065039409);
    buf.writeInt(countFields());
    writeFields(buf);
  }

  public final ConfigMessage resetDefaults()
  {
    resetBase();
    title = "";
    offset = 0;
    description = "";
    limit = 0;
    size = 0;
    priority = 0;
    weight = 0;
    depth = 0;
    visible = false;
    mode = 0;
    locked = false;
    subtitle = "";
    level = 0;
    enabled = false;
    hidden = false;
    flags = 2391959;
    extra = 4473912;
    return this;
  }

  @Override
  public void writeFields(DataWriter buf)
  {
    super.writeFields(buf);
    if(!StringUtils.areEqual(title, "")) {
      buf.writeShort((short)27141);
      buf.writeString(title);
    }
    if(offset != 0) {
      buf.writeShort((short)-2055);
      buf.writeInt(offset);
    }
    if(!StringUtils.areEqual(description, "")) {
      buf.writeShort((short)-28452);
      buf.writeString(description);
    }
    if(limit != 0) {
      buf.writeShort((short)-20047);
      buf.writeInt(limit);
    }
    if(size != 0) {
      buf.writeShort((short)11000);
      buf.writeInt(size);
    }
    if(priority != 0) {
      buf.writeShort((short)7302);
      buf.writeInt(priority);
    }
    if(weight != 0) {
      buf.writeShort((short)17604);
      buf.writeInt(weight);
    }
    if(depth != 0) {
      buf.writeShort((short)-3633);
      buf.writeInt(depth);
    }
    if(visible) {
      buf.writeShort((short)16816);
      buf.writeBoolean(visible);
    }
    if(mode != 0) {
      buf.writeShort((short)12358);
      buf.writeInt(mode);
    }
    if(locked) {
      buf.writeShort((short)-14147);
      buf.writeBoolean(locked);
    }
    if(!StringUtils.areEqual(subtitle, "")) {
      buf.writeShort((short)4197);
      buf.writeString(subtitle);
    }
    if(level != 0) {
      buf.writeShort((short)17338);
      buf.writeInt(level);
    }
    if(enabled) {
      buf.writeShort((short)-32191);
      buf.writeBoolean(enabled);
    }
    if(hidden) {
      buf.writeShort((short)19844);
      buf.writeBoolean(hidden);
    }
    if(flags != 2391959) {
      buf.writeShort((short)-27555);
      buf.writeInt(flags);
    }
    if(extra != 4473912) {
      buf.writeShort((short)-6365);
      buf.writeInt(extra);
    }
  }

  // Sums the int fields, scaling down large values.
  @Override
  public int computeSize()
  {
    int c = 0;
    c += MathUtil.absInt(offset) > 100000 ? offset >> 4 : offset;
    c += MathUtil.absInt(limit) > 100000 ? limit >> 4 : limit;
    c += MathUtil.absInt(size) > 100000 ? size >> 4 : size;
    c += MathUtil.absInt(priority) > 100000 ? priority >> 4 : priority;
    c += MathUtil.absInt(weight) > 100000 ? weight >> 4 : weight;
    c += MathUtil.absInt(depth) > 100000 ? depth >> 4 : depth;
    c += MathUtil.absInt(mode) > 100000 ? mode >> 4 : mode;
    c += MathUtil.absInt(level) > 100000 ? level >> 4 : level;
    c += MathUtil.absInt(flags) > 100000 ? flags >> 4 : flags;
    c += MathUtil.absInt(extra) > 100000 ? extra >> 4 : extra;
    return c + super.computeSize();
  }

  @Override
  public int countFields()
  {
    int c = super.countFields();
    if(!StringUtils.areEqual(title, "")) {
      c++;
    }
    if(offset != 0) {
      c++;
    }
    if(!StringUtils.areEqual(description, "")) {
      c++;
    }
    if(limit != 0) {
      c++;
    }
    if(size != 0) {
      c++;
    }
    if(priority != 0) {
      c++;
    }
    if(weight != 0) {
      c++;
    }
    if(depth != 0) {
      c++;
    }
    if(visible) {
      c++;
    }
    if(mode != 0) {
      c++;
    }
    if(locked) {
      c++;
    }
    if(!StringUtils.areEqual(subtitle, "")) {
      c++;
    }
    if(level != 0) {
      c++;
    }
    if(enabled) {
      c++;
    }
    if(hidden) {
      c++;
    }
    if(flags != 2391959) {
      c++;
    }
    if(extra != 4473912) {
      c++;
    }
    return c;
  }
}
