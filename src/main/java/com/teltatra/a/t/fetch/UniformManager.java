/*
 * Builds name-keyed wrappers for the children of a ContainerRecord: rebuild looks up a native
 * object from the record's label and description, reads each child's property from it, and picks a
 * wrapper class by the child's weight. Secondary children go into slotMap as UniformValue objects,
 * primary children into indexMap as UniformEntry objects. Loader tasks made by the static
 * factories publish finished managers into the static fields.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.ContainerRecord;
import com.teltatra.collections.DataRegistry;
import com.teltatra.collections.Logger;
import com.teltatra.collections.MapCursor;
import com.teltatra.collections.Marker;
import com.teltatra.collections.NamedRecord;
import com.teltatra.collections.StringUniformEntryMap;
import com.teltatra.collections.StringUniformValueMap;
import com.teltatra.core.tasks.BindingListener;
import com.teltatra.core.tasks.BindingMessage;
import com.teltatra.core.tasks.Task;
import com.teltatra.rfnative.rflib.NativeStubs;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class UniformManager
implements BindingListener,
Marker {
  /**
   * Filled by DefaultShaderLoader.isSuccess; alternateInstance is filled the same way by
   * AlternateShaderLoader.isSuccess.
   */
  public static UniformManager defaultInstance;
  public static UniformManager alternateInstance;
  public static UniformManager spareInstanceA;
  public static UniformManager spareInstanceB;
  public ContainerRecord definition;
  /**
   * Null before the first lookup, after releaseHandle, or when lookupObject finds nothing; every
   * child read needs it.
   */
  public Object nativeHandle;
  /**
   * Created on the first rebuild, then cleared and refilled on each later one; store is a cursor
   * over it.
   */
  public StringUniformValueMap slotMap;
  public StringUniformEntryMap indexMap;
  public MapCursor store;

  public static void initStatics() {
  }

  public static UniformManager of(ContainerRecord dataContainer) {
    return new UniformManager().withDefinition(dataContainer);
  }

  /**
   * The record is stored first because rebuild reads its label, description and both child arrays.
   */
  public final UniformManager withDefinition(ContainerRecord dataContainer) {
    this.definition = dataContainer;
    this.rebuild();
    return this;
  }

  @Override
  public void onBound(BindingMessage key) {
  }

  /**
   * A second call finds null and disposes nothing.
   */
  public final void releaseHandle() {
    if (this.nativeHandle != null) {
      NativeStubs.dispose(this.nativeHandle);
    }
    this.nativeHandle = null;
  }

  /**
   * Each factory passes its own fixed code to DataRegistry.createItemTask; the two loader tasks
   * publish defaultInstance or alternateInstance when their isSuccess runs.
   */
  public static Task createSecondaryFetch() {
    return SecondaryFetchTask.create(DataRegistry.createItemTask(1477321170), null, null, 0);
  }

  public static Task createPrimaryFetch() {
    return PrimaryFetchTask.create(DataRegistry.createItemTask(-1882705675), null, null, 0);
  }

  public static Task loadDefault() {
    return DefaultShaderLoader.of(DataRegistry.createItemTask(930371472), null, null, 0);
  }

  public static Task loadAlternate() {
    return AlternateShaderLoader.of(DataRegistry.createItemTask(-32413784), null, null, 0);
  }

  public final void rebuild() {
    // Saved so that a manager which is the renderer's current target keeps its old native object
    // alive until the new one and the maps are ready.
    Object previousHandle = this.nativeHandle;
    if (Renderer.getCurrentTarget() != this) {
      this.releaseHandle();
    }
    this.nativeHandle = NativeStubs.lookupObject(this.definition.label, this.definition.description);
    // Both maps are sized from the secondary child count on first use only; clear then makes every
    // later rebuild start empty.
    if (this.slotMap == null) {
      this.slotMap = StringUniformValueMap.createWithCapacity(this.definition.secondaryChildren.length);
    }
    if (this.indexMap == null) {
      this.indexMap = StringUniformEntryMap.createWithCapacity(this.definition.secondaryChildren.length);
    }
    this.slotMap.clear();
    this.indexMap.clear();
    int iA = 0;
    // Null results, from no handle or an unsupported weight, leave that child out; if lookupObject
    // returns null, both maps stay empty.
    while (iA < this.definition.secondaryChildren.length) {
      UniformValue uniform = this.createUniform(this.definition.secondaryChildren[iA]);
      if (uniform != null) {
        this.slotMap.put(this.definition.secondaryChildren[iA].text, uniform);
      }
      iA += 1;
    }
    int iB = 0;
    while (iB < this.definition.primaryChildren.length) {
      UniformEntry entry = this.createEntry(this.definition.primaryChildren[iB]);
      if (entry != null) {
        this.indexMap.put(this.definition.primaryChildren[iB].text, entry);
      }
      ++iB;
    }
    this.store = this.slotMap.toCursor();
    // When both checks see the same target, this branch and the earlier releaseHandle never both
    // run, so the old handle is disposed once; on a first rebuild it is null.
    if (Renderer.getCurrentTarget() == this) {
      Renderer.isFilteredOut(this, Renderer.isTransformed());
      // The handle that was active before the rebuild is disposed only now.
      if (previousHandle != null) {
        NativeStubs.dispose(previousHandle);
      }
    }
  }

  /**
   * The property is read before the type check, so an unsupported weight still costs a native
   * read. Weights 1 to 7 pick the matching numbered entry class; any other weight is logged and
   * gives null.
   */
  public final UniformEntry createEntry(NamedRecord dataDescription) {
    if (this.nativeHandle == null) {
      return null;
    }
    Object rawValue = NativeStubs.readProperty(this.nativeHandle, dataDescription.text);
    int type = dataDescription.weight;
    switch (type) {
      case 1: {
        return UniformType1Entry.of(dataDescription, rawValue);
      }
      case 2: {
        return UniformType2Entry.of(dataDescription, rawValue);
      }
      case 4: {
        return UniformType4Entry.of(dataDescription, rawValue);
      }
      case 5: {
        return UniformType5Entry.of(dataDescription, rawValue);
      }
      case 6: {
        return UniformType6Entry.of(dataDescription, rawValue);
      }
      case 7: {
        return UniformType7Entry.of(dataDescription, rawValue);
      }
      case 3: {
        return UniformType3Entry.of(dataDescription, rawValue);
      }
    }
    Logger.logNative(StringUtils.concat("Tried to create a uniform container class for an unsupported type. Type: ", NumberFormat.format(type)));
    return null;
  }

  /**
   * Weight table: 1 IntUniform, 3 BoolUniform, 5 FloatUniform, 7 Vec2Uniform, 9 Vec3Uniform, 11
   * Vec4ArrayUniform, 13 Vec4Uniform, 15 Mat3Uniform, 17 Mat4Uniform, 18 SamplerUniform, 31
   * UintUniform. Example: weight 2 is accepted by createEntry but is logged here and returns null.
   */
  public final UniformValue createUniform(NamedRecord dataDescription) {
    if (this.nativeHandle == null) {
      return null;
    }
    Object rawValue = NativeStubs.readProperty(this.nativeHandle, dataDescription.text);
    int type = dataDescription.weight;
    switch (type) {
      case 1: {
        return IntUniform.of(dataDescription, rawValue);
      }
      case 5: {
        return FloatUniform.of(dataDescription, rawValue);
      }
      case 7: {
        return Vec2Uniform.of(dataDescription, rawValue);
      }
      case 9: {
        return Vec3Uniform.of(dataDescription, rawValue);
      }
      case 13: {
        return Vec4Uniform.of(dataDescription, rawValue);
      }
      case 17: {
        return Mat4Uniform.of(dataDescription, rawValue);
      }
      case 31: {
        return UintUniform.of(dataDescription, rawValue);
      }
      case 3: {
        return BoolUniform.of(dataDescription, rawValue);
      }
      case 15: {
        return Mat3Uniform.of(dataDescription, rawValue);
      }
      case 18: {
        return SamplerUniform.of(dataDescription, rawValue);
      }
      case 11: {
        return Vec4ArrayUniform.of(dataDescription, rawValue);
      }
    }
    Logger.logNative(StringUtils.concat("Tried to create a uniform container class for an unsupported type. Type: ", NumberFormat.format(type)));
    return null;
  }
}
