package com.teltatra.spriter.game.effect;

import com.teltatra.engine.SceneElement;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.particle.transform.Transform;
import com.teltatra.unit.Entity;

/**
 * TimedEffect
 *
 */
public class TimedEffect extends Entity {

    /** STATICS */
    
    public static TimedEffect create(int effect1, int effect2, int effect3, int offsetX, int offsetY) {
        return new TimedEffect().configure(effect1, effect2, effect3, offsetX, offsetY);
    }

    /** CONSTRUCTORS */
    
    public TimedEffect() { super(); }

    /** PUBLIC */

    public final boolean isFinished() { return finished; }
    
    /**
     * A zero effect id leaves that shape unset. Note the mapping: eff1 fills the secondary shape,
     * eff2 the tertiary and eff3 the primary.
     */
    public final TimedEffect configure(int eff1, int eff2, int eff3, int offsetX, int offsetY) {
        
        super.place(null, offsetX, offsetY);
        
        cell = SceneElement.create(this, HudScreen.getInstance().getOptions());
        
        if(eff1 != 0) ((SceneElement)cell).setSecondaryShape(GameScreen.graphics.loadEffect(eff1, (Transform)null));
        if(eff2 != 0) ((SceneElement)cell).setTertiaryShape(GameScreen.graphics.loadEffect(eff2, (Transform)null));
        if(eff3 != 0) ((SceneElement)cell).setPrimaryShape(GameScreen.graphics.loadEffect(eff3, (Transform)null));
        
        // The cell joins the elements of the same options object that it was created with, which
        // update it (clearElement lists an entity's own cell there; addElement would replace the
        // cell with a projectile's).
        HudScreen.getInstance().getOptions().clearElement(this);
        
        return this;
        
    }
    
    /** ENTITY INTERFACE */
    
    @Override
    public void doDestroy() { super.doDestroy(); }
    
    public final void update() {
        
        SceneElement cell = (SceneElement)this.cell;
        
        // The effect lives while any of its three shapes remains. The first update with none left
        // destroys it and sets finished.
        if((cell.hasSecondaryShape() || cell.hasTertiaryShape() || cell.hasPrimaryShape())) return;
        
        requestDestroy(true);
        finished = true;
        
    }
    
    /** LOCALS */
    
    public boolean finished = false;
    
}
