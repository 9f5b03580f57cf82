/*
 * Links an entity to a ResourceRecord target and fires one effect channel for it. attachTo resets
 * the entity, stores the target, creates a ChannelList with 4 and registers one channel, whose id
 * becomes effectId. Each setPosition moves the entity, grants the target's bonus as XP and
 * dispatches that channel. complete marks the action done and removes it from the HUD options.
 * Only the fields Entity handles are serialized, so offsetX, offsetY and seed are not stored.
 */
package com.teltatra.unit;

import com.teltatra.engine.WorldModel;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.events.ChannelList;
import com.teltatra.events.Stamp;

public class EffectAction extends Entity
{
	public boolean isDone;
	public int effectId;
	public boolean isStarted;
	public ResourceRecord target;
	public ChannelList effectTable;
	public int offsetX = 0;
	public int offsetY = 0;
	public int seed = -47863478;

	/**
	 * createAction resets the entity but builds no effect table, so attachTo must run before
	 * setPosition, which reads effectTable.
	 */
	public static EffectAction createAction()
	{
		EffectAction self = new EffectAction();
		self.resetAction();
		return self;
	}

	public final EffectAction attachTo(final ResourceRecord target, final WorldModel worldModel)
	{
		this.resetEntity();
		this.target = target;
		this.initEffectTable();
		return this;
	}

	@Override
	public void readField(final ValueReader reader, final short fieldId)
	{
		super.readField(reader, fieldId);
	}

	/**
	 * The field count is written before the fields, so countFields must match what writeFields
	 * emits.
	 */
	@Override
	public void writeHeader(final DataWriter io)
	{
		io.writeInt(14938607);
		io.writeInt(this.countFields());
		this.writeFields(io);
	}

	public void complete()
	{
		this.isDone = true;
		HudScreen.getInstance().getOptions().removeElementInstance(this);
	}

	public void applyTargetEffect()
	{
		// A zero bonus grants nothing; a null target throws NullPointerException here.
		if (this.getTarget().bonus != 0)
		{
			ClientState.getInstance().addXp(this.getTarget().bonus, true);
		}
	}

	public void tick(final float dt)
	{
	}

	public final void initEffectTable()
	{
		this.effectTable = ChannelList.create(4);
		this.effectId = this.effectTable.addNew();
	}

	public final ResourceRecord getTarget()
	{
		return this.target;
	}

	public final EffectAction resetAction()
	{
		this.resetEntity();
		return this;
	}

	@Override
	public void writeFields(final DataWriter io)
	{
		super.writeFields(io);
	}

	/**
	 * Each call reapplies the target bonus and dispatches the effect again.
	 */
	public final void setPosition(final int x, final int y)
	{
		this.x = x;
		this.y = y;
		this.applyTargetEffect();
		this.effectTable.get(this.effectId).dispatch((Stamp) null, (Object) null);
	}

	public final void setOffset(final int offsetX, final int offsetY)
	{
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * complete sets only isDone, so this is true only once isStarted is also true.
	 */
	public final boolean isFinished()
	{
		return this.isStarted && this.isDone;
	}

	@Override
	public int computeSize()
	{
		return 0 + super.computeSize();
	}

	@Override
	public int countFields()
	{
		return super.countFields();
	}
}
