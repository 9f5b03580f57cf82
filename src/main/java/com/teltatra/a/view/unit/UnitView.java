/*
 * Drives and draws one placed unit, following the StaticUnit held as its frame. create calls
 * initWith, which picks icons, effect and overlay timelines and bar sizes, shows a build bar or a
 * HUD target by state, and subscribes to the unit's dispatchers when attackType is 0. Each update
 * advances the unit's sprite and any driven timelines, refreshes the progress bars and slot
 * positions, runs an idle shake and swaps a busy overlay. render, renderPrimary and preUpdate then
 * draw from that state. accept reacts to state and spawn signals, and onExit or destroy
 * unsubscribes.
 */
package com.teltatra.a.view.unit;

import com.teltatra.engine.SceneRenderer;
import com.teltatra.engine.Vec22;
import com.teltatra.animation.Timeline;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.SpriterCache;
import com.teltatra.analytics.game.events.StaticUnitEvents;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.cache.PageTask;
import com.teltatra.a.j.h.pathing.TileGeometry;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.MathUtils;
import com.teltatra.app.util.NinePatchRenderer;
import com.teltatra.events.Dispatcher;
import com.teltatra.events.Listener;
import com.teltatra.events.Message;
import com.teltatra.events.Stamp;
import com.teltatra.ui.binding.ProgressBinding;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.Logger;
import com.teltatra.collections.SpriteManager;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.math2.Vector3;
import com.teltatra.motion.Frame;
import com.teltatra.motion.Simulation;
import com.teltatra.particle.transform.Transform;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.ScheduledTarget;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitClass;
import com.teltatra.unit.StaticUnitVariant;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.unit.UnitUpgrade;
import com.teltatra.model.ProgressBarStyle;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class UnitView extends RangeIndicator implements Listener
		{
		/**
		 * Shared by every UnitView as the backdrop drawn under a badge. resetSharedAnimation drops
		 * it, so the next getSharedAnimation loads it again.
		 */
		public static Timeline	sharedAnimation;
		static public void resetSharedAnimation()
			{
			sharedAnimation = null;
			}

		public static Timeline getSharedAnimation()
			{
			if (sharedAnimation == null)
				{
				// Loaded and started at index 0 once; later calls return this same instance.
				sharedAnimation = SpriterCache.loadSpriter( -219757274 );
				sharedAnimation.playIndex( 0 );
				}

			return sharedAnimation;
			}
	
		/**
		 * Set by update once the rendered unit exists and the slots and effect bindings are made.
		 * Until then those steps are retried every frame.
		 */
		public boolean			initialized	= false;	
		public PageTask		buildBar;
		public PageTask		produceBar;
		public Stamp	idleEvent	= Stamp.create();
		/**
		 * These stamps are passed when attaching to the unit's dispatchers; accept compares
		 * message.source against them to tell the signals apart.
		 */
		public Stamp	stateEvent	= Stamp.create();
		public Stamp	attackEvent	= Stamp.create();
		public Stamp	spawnEvent	= Stamp.create();
		public int[] 	statIds;
		/**
		 * Sprite ids for the full-width strip drawn in renderPrimary; statIds is drawn as the
		 * filled part.
		 */
		public int[] 	baseColors	= { -1036677890, 1677408209, -1390538482 };
		public float 	barWidth;
		public float 	barHeight;
/**
 * Built by setSlotIds from the rendered unit's hurt types. While it is null, updateSlots and
 * attachEffect do nothing.
 */
public BattleState slots;
/**
 * Screen points for slots 0 to slotCount-1, refreshed in every update; slot 9 goes to center
 * instead.
 */
public Vec22[] slotOffsets;
public int slotCount = 8;
			public float	offsetX,offsetY;	
public Frame overlay;
public Timeline overlayAnim, effectAnim;
public int iconId;
public int altIconId;
public String	title;
public Vec22	center = Vec22.zero();
			public boolean 	debugFlag = false;
/**
 * The previous overlay is destroyed in Simulation before the new one is added.
 */
public final void setOverlay( Frame body )
	{
	if (this.overlay != null)
		Simulation.getInstance().destroy( this.overlay );
	this.overlay = body;
	// Passing null only clears the field; update does this when the unit stops being busy.
	if (body != null)
		Simulation.getInstance().add( body );
	}
public final void setHighlighted( boolean on )
	{
	// This is the colour drawAura uses for the highlight. The off value matches the field's
	// initial value.
	this.tintColor = on ? 16726072 : 8899061;
	}
public boolean inHarvest = false;
public boolean showStats = false;
		static public UnitView create( PlacedUnit state, SceneRenderer engine )
			{
			return new UnitView().initWith( state, engine );
			}

		@Override
		public void onAttach( Dispatcher dispatcher, Stamp event ){}

		public final StaticUnit getState()
			{
			return (StaticUnit)this.frame;
			}

		/**
		 * Makes a new bar and registers it with addTarget. hideBuildBar removes it and clears the
		 * field that hasBuildBar tests.
		 */
		public final void showBuildBar()
			{
			buildBar = createBar( ProgressBarStyle.create( 0, "<TODO: Constructing...>", 0x00ff00, 0, 0 ) );
			addTarget( buildBar );
			}

		public final void hideBuildBar()
			{
			removeTarget( buildBar );
			buildBar = null;
			}

		public final boolean hasBuildBar()
			{
			return buildBar != null;
			}

		public final void showProduceBar()
			{
			produceBar = createBar( ProgressBarStyle.create( 0, "<TODO: Producing...>", 0x00ff00, 0, 0 ) );
			addTarget( produceBar );
			}

		public final void hideProduceBar()
			{
			if (produceBar != null)
				{
				removeTarget( produceBar );
				produceBar = null;
				}
			}

		/**
		 * The cast to ProgressBinding assumes ViewFactory builds one for this style.
		 */
		public final PageTask createBar( ProgressBarStyle style )
			{
			return PageTask.create( -2019117195, (ProgressBinding)ViewFactory.createSpecial( style ) );
			}

		/**
		 * Runs on every update but acts only while attackType is 0. It refreshes the build bar's
		 * label and percent, shows or hides the produce bar by unit state, and sets that bar's
		 * progress from the production time left.
		 */
		public void updateBars()
			{
			StaticUnit unit = this.getState();

			if (HudScreen.getInstance().getState().attackType == 0)
				{
				if (buildBar != null)
					{
					double elapsed = HudScreen.getInstance().getState().getElapsedTime();
					double startTime = unit.cooldownStart;
					double duration = unit.getDef().upgradeTimeInSeconds;
					// timer starts as the finish time and becomes the time left once elapsed is
					// subtracted.
					double timer = startTime+duration;
			
					String label;
					buildBar.setEnabled( true );
					// A finished unit gets a fixed label, while the percent below still follows
					// the clock.
					if (unit.finished)
						label = StringTableAccess.lookupString( -461212659 );
					else	
						{
						timer -= elapsed;
						// While time remains, %%1 in the label template is replaced by the time
						// left from DurationFormat.formatParts(timer, 2). Variants use their own
						// template.
						if (timer >= 0)
							{
							label = StringUtils.replaceFirst( unit instanceof StaticUnitVariant
									? StringTableAccess.lookupString( 69632282 )
									: StringTableAccess.lookupString( -555007109 ), "%%1",
								DurationFormat.formatParts( timer, 2 ) );
							}
						else
							{
							// Overdue builds get another label and a disabled bar. Because
							// setEnabled(true) runs at the top of every call, the bar is disabled
							// only while this branch keeps being taken.
							label = StringTableAccess.lookupString( -557055424 );
							buildBar.setEnabled( false );
							}
						}
					ProgressBinding progressBar = buildBar.getTarget();
					progressBar.setLabel( label );
			
					// Percent elapsed of the build. Example: start 10, duration 20, elapsed 15
					// gives 15 left, so (20-15)*100/20 = 25. An overdue build goes past 100 and is
					// clamped on the next line. Both callers in this class show this bar only when
					// upgradeTimeInSeconds > 0, so duration is nonzero there.
					progressBar.setProgress( (int)( (duration-timer) * 100.0 / duration ) );
					progressBar.setProgress( (int)MathUtil.clamp( progressBar.getProgress(),0,100) );
					}
			
				// The produce bar exists only in state 1, when the unit is neither resetOnStop nor
				// selected. This line hides it once any of those fails, and the block below
				// rebuilds it when all hold again and the class shows a production cycle.
				if (unit.state != 1 || unit.resetOnStop || unit.selected)
					hideProduceBar();
			
				if (HudScreen.getInstance().getState().attackType == 0)
					{				
					if (produceBar == null && unit.getDef().hasProductionCycle() && unit.getDef().showProduction)
						{
						if (unit.state == 1 && unit.resetOnStop == false && unit.selected == false)
							this.showProduceBar();
						}
					}
			
				if (produceBar != null)
					{
					double elapsed = HudScreen.getInstance().getState().getElapsedTime();
					double start = unit.timer;
					double duration = unit.getDef().productionCycleTimeInSeconds;
					double timer = start+duration;
			
					ProgressBinding progressBar = produceBar.getTarget();
			
					timer -= elapsed;
					if (timer >= 0)
						progressBar.setLabel( StringUtils.concat("Producing: ", DurationFormat.formatParts( timer, 2 ) ) );
			
					// Fraction of the production time still remaining, kept within [0,1]. Example:
					// productionCycleTimeInSeconds 60 with 45 left gives 0.75, so the bar shows 25. The label above
					// changes only while time remains, so after expiry it keeps its last text.
					float scale = (float)timer/unit.getDef().productionCycleTimeInSeconds;
					if (scale > 1.0f)
						scale = 1;
					if (scale < 0)
						scale = 0;
					progressBar.setProgress( (int)((1-scale)*100) );
					}
				}
			}

		/**
		 * Draws the unit's animation sprite at zoom × 1.6. For a selected, non-special unit it
		 * also draws a tinted highlight half the sprite height up. render calls this when the unit
		 * is hovered, and preUpdate calls it otherwise.
		 */
		public final void drawAura()
			{
			StaticUnit unit = this.getState();
			float scale = getEngine().camera.zoom * 1.6f;

			if (unit.animationId != 0)
				SpriteManager.drawSprite( unit.animationId, getScreenX(), getScreenY(), false, 0, 1,
					scale, scale );

			if (selected && !unit.getUnitClass().isSpecial)
				{
				// Size comes from the larger frame scale divided by 3, held within 1.5 to 2.5. For
				// example, scales 6 and 4 give 2, and a scale of 3 gives 1, raised to 1.5.
				float alpha = unit.getScaleX() > unit.getScaleY() ? unit.getScaleX() : unit.getScaleY();
				alpha /= 3;
				alpha = MathUtil.clamp( alpha, 1.5f, 2.5f );

				Renderer.setTint( this.tintColor );
				NinePatchRenderer.drawTransformed( -1362931227, getScreenX(), getScreenY() - getHeight() * 0.50f, 0.5f,0.5f,
                  false,0,1,getEngine().camera.zoom*alpha, alpha * getEngine().camera.zoom);
		      // Restores the tint that render also sets at its end, so later draws are not
		      // coloured by the highlight.
		      Renderer.setTint( 16777215 );
				}
			}
public int tintColor = 8899061;

		public final Vec22 center( ){ return this.center; }

		/**
		 * The three subscriptions are made only in attackType 0, each with its own stamp for
		 * accept to match.
		 */
		@Override
		public void onEnter()
			{
			if (HudScreen.getInstance().getState().attackType == 0)
				{
				this.getState().signals.dispatcherFor( getState().stateSignalId ).attach( this, stateEvent );
				this.getState().signals.dispatcherFor( getState().selectedSignalId ).attach( this, attackEvent );
				this.getState().signals.dispatcherFor( getState().resourceSignalId ).attach( this, spawnEvent );
				}
			}

		@Override
		public void onExit()
			{
			super.onExit();
			// Unsubscribing is skipped when there is no frame.
			if (getState() != null)
				{
				this.getState().signals.dispatcherFor( getState().stateSignalId ).remove( this, stateEvent );
				this.getState().signals.dispatcherFor( getState().selectedSignalId ).remove( this, attackEvent );
				this.getState().signals.dispatcherFor( getState().resourceSignalId ).remove( this, spawnEvent );
				}
			}

		@Override
		public void onDetach( Dispatcher dispatcher, Stamp event ){}


		// Copies the slot positions of the last draw; hidden slots fall back to the unit's middle.
		public final void updateSlots( float deltaTime )
			{
			if (this.slots != null)
				{
				// Slots are advanced by deltaTime before their positions are read.
				this.slots.advance( deltaTime );

				int defLeft = (int)getScreenX();
				// The fallback is the point getBaseY gives, with both coordinates cast to int.
				int defTop = (int)(this.getScreenY()-getHeight()*0.50f);
			
				AnimationSprite sprite0 = this.slots.slotAt( 0 );
				if (sprite0 != null && sprite0.visible)
					this.setSlot( (int)sprite0.posX,(int)sprite0.posY, 0 );
				else
					this.setSlot( defLeft, defTop, 0 );
				AnimationSprite sprite1 = this.slots.slotAt( 1 );
				if (sprite1 != null && sprite1.visible)
					this.setSlot( (int)sprite1.posX,(int)sprite1.posY, 1 );
				else
					this.setSlot( defLeft, defTop, 1 );
				AnimationSprite sprite2 = this.slots.slotAt( 2 );
				if (sprite2 != null && sprite2.visible)
					this.setSlot( (int)sprite2.posX,(int)sprite2.posY, 2 );
				else
					this.setSlot( defLeft, defTop, 2 );
				AnimationSprite sprite3 = this.slots.slotAt( 3 );
				if (sprite3 != null && sprite3.visible)
					this.setSlot( (int)sprite3.posX,(int)sprite3.posY, 3 );
				else
					this.setSlot( defLeft, defTop, 3 );
				AnimationSprite sprite4 = this.slots.slotAt( 4 );
				if (sprite4 != null && sprite4.visible)
					this.setSlot( (int)sprite4.posX,(int)sprite4.posY, 4 );
				else
					this.setSlot( defLeft, defTop, 4 );
				AnimationSprite sprite5 = this.slots.slotAt( 5 );
				if (sprite5 != null && sprite5.visible)
					this.setSlot( (int)sprite5.posX,(int)sprite5.posY, 5 );
				else
					this.setSlot( defLeft, defTop, 5 );
				AnimationSprite sprite6 = this.slots.slotAt( 6 );
				if (sprite6 != null && sprite6.visible)
					this.setSlot( (int)sprite6.posX,(int)sprite6.posY, 6 );
				else
					this.setSlot( defLeft, defTop, 6 );
				AnimationSprite sprite7 = this.slots.slotAt( 7 );
				if (sprite7 != null && sprite7.visible)
					this.setSlot( (int)sprite7.posX,(int)sprite7.posY, 7 );
				else
					this.setSlot( defLeft, defTop, 7 );
				// The center comes from slot 9; index 8 is not read here.
				AnimationSprite spriteCenter = this.slots.slotAt( 9 );
				if (spriteCenter != null && spriteCenter.visible)
					this.setCenter( (int)spriteCenter.posX,(int)spriteCenter.posY );
				else
					this.setCenter( defLeft, defTop );
				}
			}

		public final UnitView initWith( PlacedUnit state, SceneRenderer engine )
			{
			super.setup( state, engine );
			this.title = StringTableAccess.lookupString( state.getDef().cost );
			this.iconId = 0;

			// With a production cycle, the icons come from the save-state entry for the class's
			// first profit resource. Otherwise iconId stays 0 and altIconId keeps its value (0 on
			// a new view), so render picks no badge from them.
			StaticUnitClass unitClass = ((StaticUnit)this.frame).getUnitClass();
			if (unitClass.hasProductionCycle())
			{
			if (unitClass.productionProfitResources.length > 0)
			  {
			  UnitUpgrade unitUpgrade = (UnitUpgrade)PersistentDataScreen.getInstance().getSaveState().lookup( unitClass.productionProfitResources[ 0 ] );
			  if( unitUpgrade!=null )
				{
				this.iconId = unitUpgrade.levelBonus;
				this.altIconId = unitUpgrade.damageBonus;
				}
			  }
			}

			this.inHarvest = false;
			this.showStats = true;

			// Only in attackType 0: state 2 with a positive upgrade time shows a build bar, state
			// 0 adds HUD child 8 as a target, and then the listeners are attached.
			if (HudScreen.getInstance().getState().attackType == 0)
				{
				if (state.state == 2)
					{
					if (this.getState().getDef().upgradeTimeInSeconds > 0)
						showBuildBar();
					}
				else if (state.state == 0 )
					{
					this.addTarget( GameScreen.getInstance().hud.findChild( 8 ) );					
					}
				onEnter();
				}

			setScale( -35 );
			BattleScene battle = HudScreen.getInstance().getState();

			// Timelines are chosen from the frame's x scale cast to int. Case 2 loads only the
			// effect, cases 4 to 10 also pick an overlay by viewMode, and any other value leaves
			// both null.
			switch( (int)this.getFrame().getScaleX() )
			  {
			  case 2:
			    this.effectAnim = SpriterCache.loadSpriter( -1839236430 );
			    break;
			  case 4:
			    this.effectAnim = SpriterCache.loadSpriter( 152081745 );
			    if (battle.viewMode == 0)
			      this.overlayAnim = SpriterCache.loadSpriter( 53639410 );
			    else
			      this.overlayAnim = SpriterCache.loadSpriter( 1469433051 );
			    break;
			  case 6:
			    this.effectAnim = SpriterCache.loadSpriter( 2144718832 );
					if (battle.viewMode == 0)
			      this.overlayAnim =  SpriterCache.loadSpriter( 1979130451 );
					else
			      this.overlayAnim = SpriterCache.loadSpriter( 558931578 );
			    break;
			  case 8:
			    this.effectAnim = SpriterCache.loadSpriter( -453096234 );
					if (battle.viewMode == 0)
			      this.overlayAnim = SpriterCache.loadSpriter( -287530635 );
					else
			      this.overlayAnim = SpriterCache.loadSpriter( -1166336676 );
			    break;
			  case 10:
			    this.effectAnim = SpriterCache.loadSpriter( -1841621385 );
					if (battle.viewMode == 0)
			      this.overlayAnim = SpriterCache.loadSpriter( -1743127596 );
					else
			      this.overlayAnim = SpriterCache.loadSpriter( -859944963 );
			    break;
			  default:
			    break;
			  }

			// Random start offset for the idle shake timer.
			this.shakeTimer = -LaggedFibonacciRandom.nextFloat()*3f;
			// Must exist before updateSlots writes indices 0 to 7 and before getSlot reads them.
			this.slotOffsets = new Vec22[this.slotCount];
			for (int i = 0; i < this.slotCount; ++i)
				{
				this.slotOffsets[i] = Vec22.zero();
				}

			this.statIds = new int[3];
			this.statIds[0] = -1477481967;
			this.statIds[1] = -210437531;
			this.statIds[2] = -1647430655;
			// The width is the first two sprite widths plus ten times the third, so widths 4, 4
			// and 2 give 28. The height is 0.36 of the middle sprite's height.
			this.barWidth = SpriteManager.getWidth( this.statIds[ 0 ] ) + SpriteManager.getWidth( this.statIds[ 1 ] ) + SpriteManager.getWidth( this.statIds[ 2 ] ) * 10.0f;
			this.barHeight = SpriteManager.getHeight( this.statIds[ 1 ] )*0.36f;

			return this;
			}

		/**
		 * For each of the rendered unit's hurt types, binds the slot sprite with that index to
		 * sprite under its name in spriteNames; updateSlots reads the positions those slot sprites
		 * record. Nothing is bound until the rendered unit, its hurt types and slots all exist.
		 */
		public void attachEffect( Timeline sprite )
			{
			Combatant combatant = ((StaticUnit)this.frame).getRenderedUnit();
			if (combatant != null && combatant.hurtTypes != null && this.slots != null)
				{
				for (int i=0; i < combatant.hurtTypes.length; ++i)
					{
					sprite.bindListener( BattleState.spriteNames[combatant.hurtTypes[i]], this.slots.slotAt( combatant.hurtTypes[i] ) );	  	
					}
				}
			}

		/**
		 * Returns true when the message is handled here, and a missing state also counts as
		 * handled. stateEvent rebuilds the bars for the new state, and spawnEvent hands the
		 * upgrade's levelBonus and the slot to onSizeChanged. Any other source returns false.
		 */
		@Override
		public boolean accept( Message message )
			{
			if (this.getState() == null)
				return true;

			if (message.source ==  this.stateEvent)
			  {
			  switch (this.getState().state)
			    {
			    case 0:
			    case 1:
			      if (this.hasBuildBar())
			        this.hideBuildBar();
			      if (this.produceBar !=null)
			        this.hideProduceBar();
			      this.removeTarget( GameScreen.getInstance().hud.findChild( 8 ) );
			      break;
			    case 2:
			      if (this.getState().getDef().upgradeTimeInSeconds > 0)
			        showBuildBar();
			      break;
			    default:
			      break;
			    }
			  // Runs for every state, including those without a case above.
			  this.attachEffect( this.getState().getSprite() );
			  return true;
			  }
			else if (message.source == this.spawnEvent )
			  {
			  // message.target is cast to ScheduledTarget and its target to UnitUpgrade, so spawn
			  // messages must carry these types.
			  ScheduledTarget scheduled = NativeCast.cast( ScheduledTarget.class, message.target );
			  onSizeChanged( ((UnitUpgrade)scheduled.target).levelBonus
			                ,scheduled.slot );
			  return true;
			  }
			return false;
			}

		/**
		 * Half the sprite's height above its screen y: the same point that the slots default to
		 * and the selection highlight is drawn at.
		 */
		public final float getBaseY()
			{
			return getScreenY() - getHeight() * 0.50f;
			}

		public final void setCenter( int x, int y )
			{
			this.center.assignXY( x, y );
			}

		/**
		 * The effect is spawned at the unit's base point for every slotId, not at that slot's
		 * stored position.
		 */
		@Override
		public void onSizeChanged( int index, int slotId )
			{
		  BattleScene battle = HudScreen.getInstance().getState();
		  float x = getScreenX();
		  float y = getBaseY();	  
		
		  battle.spawnEffect( index, slotId, x, y );
			}

		public final void setSlot( int x, int y, int slotId )
			{
			this.slotOffsets[slotId].assignXY( x, y );
			}

		@Override
		public void deliver( Message message )
			{
			Logger.logInfo(StringUtils.concat("Unhandled event with ListenerData.EventId:",NumberFormat.format(message.source.sequence)),null);
			}


		public final Vec22 getSlot( int slotId )
			{
			// The id goes through MathUtils.wrapIndex with bounds 0 and slotOffsets.length before
			// indexing, so slotOffsets must already exist, which initWith ensures.
			slotId = MathUtils.wrapIndex( slotId, 0, this.slotOffsets.length );
			return this.slotOffsets[slotId];
			}

		@Override
		public void destroy()
			{
			// Unsubscribes from the unit's dispatchers before the base teardown.
			this.onExit();
      super.destroy();
			}

		/**
		 * Counts up from a random negative start. Once it is above 3, shakeCooldown measures the
		 * half second of wobble that render turns into a badge rotation.
		 */
		public float shakeTimer = 0;
		public float shakeCooldown = 0;
/**
 * The busy flag from the previous update; the overlay is swapped only when the flag flips.
 */
public boolean	wasBusy = false;
/**
 * Order each frame: deferred slot setup, sprite and driven timelines, bars, flags, slots, shake,
 * busy overlay, then dropping a finished overlay.
 */
@Override
public void update( float deltaTime )
			{
			super.update( deltaTime );

			StaticUnit state = (StaticUnit)this.frame;
		
			// Waits for the rendered unit, since slots come from its hurt types; initialized stops
			// this from repeating.
			if (!this.initialized)
				{
				if (state.getRenderedUnit() != null)
					{
					this.setSlotIds( state.getRenderedUnit().hurtTypes );
					this.attachEffect( state.getSprite() );
					initialized = true;
					}
				}
		
			state.getSprite().advance( deltaTime );
		
			if (this.overlayAnim != null && this.overlayAnim.hasDriver())
				{
				this.overlayAnim.advance( deltaTime );
				}
		
			if (this.effectAnim != null && this.effectAnim.hasDriver())
				{
				this.effectAnim.advance( deltaTime );
				}
		
			this.updateBars();

			// These flags now mirror selected and blocked every frame, replacing the values
			// initWith set.
			this.inHarvest = ((PlacedUnit)this.frame).selected;
			this.showStats = ((PlacedUnit)this.frame).blocked;
		
			this.updateSlots( deltaTime );

			// Idle shake: after 3 seconds wobble for half a second, then wait a new random delay.
			this.shakeTimer += deltaTime;
			// For example, a start of -1.2 passes 3 after 4.2 seconds. The cooldown then grows
			// until it exceeds 0.5, the timer gets a new negative start, and the next frame clears
			// the cooldown.
			if (this.shakeTimer > 3)
				{
				if (this.shakeCooldown > .5f)
				  {
				  this.shakeTimer = -LaggedFibonacciRandom.nextFloat()*3f;
				  }
				else
					this.shakeCooldown += deltaTime;
				}
			else
				this.shakeCooldown = 0;
		
			// Only building types 6 and 12 get a busy overlay, each with its own frame. Busy means
			// an active interval, facing above 0 and a state other than 2.
			if (HudScreen.getInstance().getState().attackType == 0)
			if(((StaticUnitClass)this.frame.parent).buildingType == 6||
				((StaticUnitClass)this.frame.parent).buildingType == 12)
			  {
			  boolean isBusy = (state.hasActiveInterval() && state.getFacing() > 0 && state.state != 2);
				if (this.wasBusy != isBusy)
				  {
					if (isBusy)
						{
						if (((StaticUnitClass)this.frame.parent).buildingType == 12)
							this.setOverlay( GameScreen.graphics.createFrame( 1898247686
	 								,(Transform)null ) );
						else
							this.setOverlay( GameScreen.graphics.createFrame( -1793530467
	 								,(Transform)null ) );
					  }
					
					if (!isBusy)
						this.setOverlay( null );
				  }
				this.wasBusy = isBusy;
				}

			// A finished overlay is dropped from the field, so render stops drawing it.
			if (this.overlay != null && this.overlay.isFinished())
			  this.overlay = null;

			if (this.selected)
				this.computeSortKey();
			}

		/**
		 * When facing is 0 or less, the overlay timeline is drawn. Otherwise the unit sprite is
		 * drawn with its alpha, plus the effect timeline in state 2. Each uses sprites.getScale()
		 * × zoom × 1.6, offset in y by sprites.getLevel().
		 */
		@Override
		public void render()
			{
			float scale = this.getEngine().camera.zoom * 1.6f;
			int viewMode = HudScreen.getInstance().getState().viewMode;
			StaticUnit state = this.getState();

			if (this.hovered)
				this.drawAura();

			if (this.getState().getFacing() <= 0)
				{
				if ( this.overlayAnim != null && this.overlayAnim.hasDriver() )
					this.overlayAnim.draw( this.getScreenX(),this.getScreenY()+sprites.getLevel(),sprites.getScale()*scale,1,0, false );
				}
			else
				{
				state.getSprite().draw( getScreenX(), getScreenY()+sprites.getLevel(),sprites.getScale()*scale,this.getAlphaFactor(),0,false );
				if( state.state==2 && this.effectAnim != null && this.effectAnim.hasDriver() )
					this.effectAnim.draw( this.getScreenX(),getScreenY()+sprites.getLevel(),sprites.getScale()*scale,1,0, false );
				}

			super.render();

			if (HudScreen.getInstance().getState().attackType == 0)
				{
				float zoom = this.getEngine().camera.zoom;
				boolean hasPendingUpgrade = state.hasPendingUpgrade();
				boolean hasUpgrade = state.hasUpgrade();
				float rotation = 0;
				// shakeCooldown / 0.5 runs from 0 to 1, so the sine argument runs from 0 to 4; at
				// 0.25 s it is 2.
				if (this.shakeTimer > 3 && this.shakeCooldown <= .5f)
					rotation = 0.075f * MathUtil.sin( 4 * (this.shakeCooldown / .5f) );

				int badgeId;
				// Precedence makes this (!pending && !has) || !unlocked. With hasUpgrade true and
				// upgrades unlocked, this branch is skipped and altIconId is shown unrotated. With
				// upgrades locked, iconId is shown instead.
				if (!hasPendingUpgrade && !hasUpgrade || !state.isUpgradeUnlocked())
					{
					if (hasUpgrade)
						badgeId = this.iconId;
					else
						badgeId = 0;
					}
				else if (this.altIconId != 0)
					{
					badgeId = this.altIconId;
					rotation = 0;
					}
				else
					badgeId = 0;

				// A badge id of 0 or facing of 0 or less draws nothing. Otherwise the shared
				// backdrop is drawn under the badge at the base point.
				if (badgeId != 0 && ((StaticUnit)this.frame).getFacing() > 0)
					{
					float y = 0 + this.getBaseY();
					getSharedAnimation().draw( getScreenX(), y, 5.5f * zoom, 1, 0, false );
					NinePatchRenderer.drawTransformed( badgeId, getScreenX(), y, 0.5f, 0.5f, false, rotation, 1, zoom, zoom );
					}
				}

			Renderer.setTint( 16777215 );
			if (this.overlay != null)
				{
				// The offset is recomputed each render by projecting offsetX and offsetY through
				// TileGeometry.
				this.overlay.offset = this.overlay.offset.set( Vector3.of(
					TileGeometry.projectX(this.offsetX,this.offsetY),
					TileGeometry.projectY(this.offsetX,this.offsetY),
					0 ) );
				this.overlay.render();
				}
			}

		/**
		 * Covers units that are not hovered; render covers hovered ones, so each frame draws the
		 * aura through one of the two.
		 */
		@Override
		public void preUpdate()
			{
			if (!this.hovered)
				{
				this.drawAura();
				}
			}

		@Override
		public void renderSecondary()
			{
			super.renderSecondary();
			}

@Override
public void renderPrimary()
			{
			PlacedUnit state = (PlacedUnit)this.frame;
		
			if (state != null)
				{
				float scaleX = this.getEngine().camera.zoom;
		
				// The bar is drawn only while facing is above 0 and differs from the definition's
				// health.
				if (state.getFacing() != state.getDef().health)
					{
					if (state.getFacing() > 0)
						{
						float verticalOffset = this.getHeight();
						int buildingType = state.getDef().buildingType;
				
						// The sprite height is multiplied by 1.25, 1.5 or 3 for these types.
						switch (buildingType)
							{
							case 10:
								verticalOffset *= 1.25f;
								break;
							case 18:
								verticalOffset *= 1.5f;
								break;
							case 19:
								verticalOffset *= 3;
								break;
							default:
								break;
							}
				
						// Fill fraction of the bar. Example: facing 30 against health 120 fills a
						// quarter of barWidth. The bar is centred on screen X, and its height
						// offset grows for models 10, 18 and 19.
						float perc = (float)state.getFacing()/state.getDef().health;
						NinePatchRenderer.drawPatchHorizontal( this.statIds
							,this.getScreenX()-this.barWidth/2.0f*scaleX, this.getScreenY()-verticalOffset, perc*(this.barWidth*scaleX), this.barHeight*scaleX, true, 1 );
						NinePatchRenderer.drawPatchHorizontal( this.baseColors
							,this.getScreenX()-this.barWidth/2.0f*scaleX, this.getScreenY()-verticalOffset, this.barWidth*scaleX, this.barHeight*scaleX, true, 1 );
						}
					}

				super.renderPrimary();
				}
			}

		/**
		 * Replaces slots on each call; update calls it once, guarded by initialized.
		 */
		public void setSlotIds( int[] values)
			{
			this.slots = BattleState.create( values );
			}

		/**
		 * An event is tracked only when the flag actually changes, with separate ids for selecting
		 * and deselecting, each carrying the building type.
		 */
		@Override
		public void setSelected( boolean selected )
			{
			boolean oldSelected = this.selected;
			super.setSelected( selected );
			if (oldSelected != this.selected)
				{
				if (!oldSelected)
					StaticUnitEvents.track( -2147483637, this.getState().getDef().buildingType );
				else
					StaticUnitEvents.track( -2147483638, this.getState().getDef().buildingType );
				}
			}
		}
