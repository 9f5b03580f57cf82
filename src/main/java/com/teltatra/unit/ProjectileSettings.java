/*
 * Serializable record describing a projectile: effect type, value and lifetime, three target
 * flags, a tint and an explosiveness for sparks. Projectile reads it to build flag masks and to
 * create particles. makeParticle copies effectType into the particle type and lifetime into its
 * scale, so most particle types shrink away after lifetime seconds of dt. Only non-default fields
 * are written, each under its own short key.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.ai.behavior.UnitFlags;
import com.teltatra.rfnative.rflib.MathUtil;

public class ProjectileSettings
extends ResourceRecord {
	public int effectType;
	public int lifetime;
	public float effectValue;
	
	public boolean flagA;
	public boolean flagB;
	public boolean flagC;
	
	// particle settings
	public int color;
	public float explosiveness;
	public int marker = -47863478;
		
	/**
	 * Complement of positiveFlags, where each false flag adds its bit. With only flagA set, this
	 * returns defenderFlag | airUnitFlag and positiveFlags returns attackerFlag.
	 */
	public final int negativeFlags()
	{
		int unitFlags = 0;
		
		if(!flagA) unitFlags |= UnitFlags.attackerFlag;
		if(!flagB) unitFlags |= UnitFlags.defenderFlag;
		if(!flagC) unitFlags |= UnitFlags.airUnitFlag;
		
		return unitFlags;
	}
	
	public final int positiveFlags()
	{
		int unitFlags = 0;
		
		if(flagA) unitFlags |= UnitFlags.attackerFlag;
		if(flagB) unitFlags |= UnitFlags.defenderFlag;
		if(flagC) unitFlags |= UnitFlags.airUnitFlag;
		
		return unitFlags;
	}
	
	/**
	 * Passes no owner, uses the int lifetime as starting scale and color as spriteId; lifetime 3
	 * gives scale 3.0.
	 */
	public final Particle makeParticle(int xx, int yy, float radius)
	{
		return Particle.create(this.effectValue, this.lifetime, this.effectType, xx, yy, radius, this.color, null);
	}
	
	/**
	 * Type 5 with explosiveness as its value: one updateRenderer call, then finished.
	 */
	public final Particle makeSpark(int xx, int yy, float radius)
	{
		return Particle.create(this.explosiveness, 1.0f, 5, xx, yy, radius, 0xffffff, null);
	}
	
	public final ProjectileSettings init()
	{
		// clear resets the inherited state before the fields get their defaults, which are also
		// the values writeFields leaves out.
		this.clear();
		
		effectType = 0;
		color = 0;
		
		flagA = false;
		flagB = false;
		flagC = false;
		
		lifetime = 0;
		effectValue = 0.f;
		explosiveness = 0.f;
		
		return this;
	}
	
	public static ProjectileSettings create()
	{
		return new ProjectileSettings().init();
	}

	@Override
	public void writeHeader(DataWriter writer) {
		writer.writeInt(0x6b9a54ef);
		writer.writeInt(this.countFields());
		this.writeFields(writer);
	}

	@Override
	public int countFields() {
		int baseTotal = super.countFields();
		// Each condition mirrors one in writeFields; a mismatch would make the count disagree with
		// the fields actually written.
		if (effectType != 0) baseTotal += 1;
		if (color != 0) baseTotal += 1;
		if (flagA) baseTotal += 1;
		if (flagB) baseTotal += 1;
		if (flagC) baseTotal += 1;
		if (lifetime != 0) baseTotal += 1;
		if (effectValue != 0.0F) baseTotal += 1;
		if (explosiveness != 0.0F) baseTotal += 1;
		return baseTotal;
	}

	@Override
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		if (effectType != 0) {
			writer.writeShort((short) 0xc388);
			writer.writeInt(effectType);
		}
		if (color != 0) {
			writer.writeShort((short) 0x455d);
			writer.writeInt(color);
		}
		// Booleans are written only when true, so a missing key leaves the false set by init.
		if (flagA) {
			writer.writeShort((short) 0x5f67);
			writer.writeBoolean(flagA);
		}
		if (flagB) {
			writer.writeShort((short) 0x012e);
			writer.writeBoolean(flagB);
		}
		if (flagC) {
			writer.writeShort((short) 0x1f4b);
			writer.writeBoolean(flagC);
		}
		if (lifetime != 0) {
			writer.writeShort((short) 0xefae);
			writer.writeInt(lifetime);
		}
		if (effectValue != 0.0F) {
			writer.writeShort((short) 0x7f94);
			writer.writeFloat(effectValue);
		}
		if (explosiveness != 0.0F) {
			writer.writeShort((short) 0x41c0);
			writer.writeFloat(explosiveness);
		}
	}

	@Override
	public void readField(ValueReader reader, short key) {
		switch(key) {
			// Each key restores exactly one field; unknown keys go to ResourceRecord.
			case (short) 0xc388:
				effectType = reader.readInt();
				break;
			case (short) 0x455d:
				color = reader.readInt();
				break;
			case (short) 0x5f67:
				flagA = reader.readBoolean();
				break;
			case (short) 0x012e:
				flagB = reader.readBoolean();
				break;
			case (short) 0x1f4b:
				flagC = reader.readBoolean();
				break;
			case (short) 0xefae:
				lifetime = reader.readInt();
				break;
			case (short) 0x7f94:
				effectValue = reader.readFloat();
				break;
			case (short) 0x41c0:
				explosiveness = reader.readFloat();
				break;
			default:
				super.readField(reader, key);
				break;
		}
	}

	@Override
	public int computeSize() {
	    int outSize = 0;
	    // Integers with magnitude above 100000 add one sixteenth: color 0xffffff (16777215) adds
	    // 1048575, while lifetime 3 adds 3.
	    if ((MathUtil.absInt(effectType) > 0x186a0)) outSize += (effectType >> 4);
	    else outSize += effectType;
	    if ((MathUtil.absInt(color) > 0x186a0)) outSize += (color >> 4);
	    else outSize += color;
	    if ((MathUtil.absInt(lifetime) > 0x186a0)) outSize += (lifetime >> 4);
	    else outSize += lifetime;
	    // Floats are truncated toward zero: effectValue of -0.9 adds 0 and 2.7 adds 2.
	    outSize += (int)effectValue;
	    outSize += (int)explosiveness;
	    outSize += super.computeSize();
	    return outSize;
	}
}
