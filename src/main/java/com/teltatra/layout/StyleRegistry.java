/*
 * Two static maps keyed by string, one of style sets and one of value resolvers, which callers
 * fill with putStyle and putResolver and then query by key. init must run before any other method,
 * since every method reads the maps it creates. The find methods return null for a blank or absent
 * key, while the has and remove methods act on the key exactly as given.
 */
package com.teltatra.layout;

import com.teltatra.collections.StringStyleSetMap;
import com.teltatra.collections.StringValueResolverMap;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class StyleRegistry {
  public static StringStyleSetMap styles;
  public static StringValueResolverMap resolvers;

  public static void clear() {
    styles.clear();
    resolvers.clear();
  }

  //store dynamic template objects for later reuse
  public static void putResolver(String key, ValueResolver value) {
    resolvers.put(key, value);
  }

  public static void putStyle(String key, StyleSet value) {
    styles.put(key, value);
  }

  public static void init() {
    styles = StringStyleSetMap.createWithCapacity(48);
    resolvers = StringValueResolverMap.create(48);
  }

  public static StyleSet findStyle(String key) {
    if (!StringUtils.isBlank(key) && styles.containsKey(key)) {
      return styles.get(key);
    }
    return null;
  }

  public static ValueResolver findResolver(String key) {
    if (!StringUtils.isBlank(key) && resolvers.containsKey(key)) {
      return resolvers.get(key);
    }
    return null;
  }

  public static void removeKey(String tag) {
    resolvers.remove(tag);
    styles.remove(tag);
  }

  public static boolean hasStyle(String tag) {
    return styles.containsKey(tag);
  }

  public static boolean hasResolver(String tag) {
    return resolvers.containsKey(tag);
  }
}
