/*
 * Shows a building image that can switch to a spriter animation loaded from SpriterCache, and then
 * draws through a named layout Component instead of the plain image style. Each update re-resolves
 * animationName to an id and reloads the animation when the id changes. It then advances the
 * animation and the frame state by the last frame delta. The frame state must exist, through
 * setFrameIndices, before an animation is bound, because bindSpriteFrames takes its sprites from
 * it; BuildingSpriterData.copyTo does this setup in that order.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.animation.Timeline;
import com.teltatra.collections.FrameTimer;
import com.teltatra.engine.Vec2;
import com.teltatra.a.view.unit.BattleState;
import com.teltatra.layout.Component;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.spriter.SpriterCache;
import com.teltatra.ui.widget.UIImageStyle;

public class BuildingSpriter
extends UIImageStyle {
    public String animationName;
    public int animationId;
    public BattleState frames;
    public int spriteCount = 8;
    public Timeline animation;
    public Vec2[] sprites;
    public Vec2 placeholderSprite = Vec2.create();

    public static BuildingSpriter create() {
        return new BuildingSpriter().init();
    }

    /**
     * Only advances when the frame state holds at least one entry, so an empty index list is left
     * untouched.
     */
    public final void updateFrame(float dt) {
        if (this.frames.count > 0) {
            this.frames.advance(dt);
        }
    }

    /**
     * Reloads the spriter animation when the animation name resolves to a new id.
     */
    public final void refreshAnimation() {
        // Reloads only when the resolved id differs from the current one and is non-zero. With
        // animationId 5, a name resolving to 7 loads animation 7 and rebinds its listeners, while
        // a name resolving to 0 or 5 changes nothing.
        if (!StringUtils.isEqual(this.animationName, null)) {
            int prevId = this.animationId;
            int nextId = this.parseInt(this.animationName);
            if (nextId != prevId && nextId != 0) {
                this.animation = SpriterCache.loadSpriter(nextId);
                this.animationId = nextId;
                this.animation.playIndexReversed(0, true);
                this.bindSpriteFrames(this.animation);
            }
        }
    }

    public final void createSprites() {
        // Allocates spriteCount new vectors (8 unless changed), so spriteCount must be set before
        // this call; any earlier array is replaced.
        this.sprites = new Vec2[this.spriteCount];
        int idx = 0;
        while (idx < this.spriteCount) {
            this.sprites[idx] = Vec2.create();
            ++idx;
        }
    }

    public final BuildingSpriter init() {
        this.resetImageStyle();
        return this;
    }

    @Override
    public void draw(boolean fade) {
        if (this.isForcedHidden()) return;
        // getText in this class returns a non-empty constant, so whenever an animation is loaded
        // the component path is taken. If no Component has that name, nothing is drawn; without an
        // animation the ordinary image style is drawn.
        if (this.animation != null && !StringUtils.isEqual(this.getText(), "")) {
            {
                Component component = Component.find(this.getText());
                if (component == null) return;
                component.apply(this);
                return;
            }
        } else {
            super.draw(false);
            return;
        }
    }

    /**
     * Binds each named listener to one slot of the frame state. The slots 11–20, 0–7 and 9 are the
     * indices BuildingSpriterData.copyTo passes to setFrameIndices, so the two lists must change
     * together, and frames must be non-null here.
     */
    public final void bindSpriteFrames(Timeline animation) {
        animation.bindListener("spriter_BuildingAnimation_WindowPulse_0", this.frames.getSprite(11));
        animation.bindListener("spriter_BuildingAnimation_WindowPulse_1", this.frames.getSprite(12));
        animation.bindListener("spriter_BuildingAnimation_WindowPulse_2", this.frames.getSprite(13));
        animation.bindListener("spriter_BuildingAnimation_WindowPulse_3", this.frames.getSprite(14));
        animation.bindListener("spriter_BuildingAnimation_Twinkle_0", this.frames.getSprite(15));
        animation.bindListener("spriter_BuildingAnimation_Brazier_0", this.frames.getSprite(16));
        animation.bindListener("spriter_BuildingAnimation_Brazier_1", this.frames.getSprite(17));
        animation.bindListener("spriter_BuildingAnimation_Brazier_2", this.frames.getSprite(18));
        animation.bindListener("spriter_BuildingAnimation_Torch_0", this.frames.getSprite(19));
        animation.bindListener("spriter_BuildingAnimation_Torch_1", this.frames.getSprite(20));
        animation.bindListener("projectile", this.frames.getSprite(0));
        animation.bindListener("projectile1", this.frames.getSprite(1));
        animation.bindListener("projectile2", this.frames.getSprite(2));
        animation.bindListener("projectile3", this.frames.getSprite(3));
        animation.bindListener("projectile4", this.frames.getSprite(4));
        animation.bindListener("projectile5", this.frames.getSprite(5));
        animation.bindListener("projectile6", this.frames.getSprite(6));
        animation.bindListener("projectile7", this.frames.getSprite(7));
        animation.bindListener("target", this.frames.getSprite(9));
    }

    public final void setFrameIndices(int[] indices) {
        this.frames = BattleState.create(indices);
    }

    @Override
    public String getText() {
        return "DefaultSpriterImageStyle";
    }

    @Override
    public void place(float parentComputedLeft, float parentComputedTop) {
        super.place(parentComputedLeft, parentComputedTop);
        if (this.isFocusedOrPressed()) {
        }
    }

    @Override
    public void update() {
        // The id is re-resolved before advancing, so a newly loaded animation gets its first step
        // in the same update; frames advance only while an animation exists.
        super.update();
        this.refreshAnimation();
        if (this.animation != null) {
            // One delta, cast to float, drives both the animation and the frame state so they stay
            // in step.
            float dt = (float)FrameTimer.lastDelta;
            this.animation.advance(dt);
            if (this.frames != null) {
                this.updateFrame(dt);
            }
        }
    }
}
