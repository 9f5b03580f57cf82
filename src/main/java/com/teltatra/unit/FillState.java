/*
 * Drives a three-state fill sprite ("Empty", "HalfFull", "Full") for a static unit. Each
 * updateMove turns elapsed production time into a cycle fraction. It plays a new state only when
 * that fraction crosses 0.5 or 1 compared with the value stored on the previous call.
 * applyModifiers does the same for slot 0's fill ratio when a quantity is applied, and
 * stateForFraction is the shared mapping from a fraction to an index into stateNames.
 */
package com.teltatra.unit;

import com.teltatra.engine.WorldModel;
import com.teltatra.animation.Timeline;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class FillState extends StaticUnit
{
    public float previousFraction;
    /**
     * Indexed by stateForFraction: 0 below 0.5, 1 from 0.5 up to but not including 1, and 2 at 1
     * or more.
     */
    public String[] stateNames = { "Empty", "HalfFull", "Full" };
    public int sentinel = -47863478;

    public static FillState create()
    {
        return (new FillState()).initState();
    }

    public static FillState createWith(StaticUnitClass pdef, WorldModel owner, int flags)
    {
        return (new FillState()).initWith(pdef, owner, flags);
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

    @Override
    public void readField(ValueReader reader, short tag)
    {
        super.readField(reader, tag);
    }

    @Override
    public void writeHeader(DataWriter writer)
    {
        // Header order is a fixed int, then the field count, then the fields; countFields must
        // agree with what writeFields emits.
        writer.writeInt(994371509);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void writeFields(DataWriter writer)
    {
        super.writeFields(writer);
    }

    public final FillState initState()
    {
        resetUnit();

        return this;
    }

    public final FillState initWith(StaticUnitClass pdef, WorldModel owner, int flags)
    {
        super.initialize(pdef, owner, flags);

        // -1 marks that no update has run yet, so the first updateMove plays the state for
        // whatever fraction it finds.
        previousFraction = -1.0f;

        return this;
    }

    @Override
    public void updateMove(WorldModel world, float elapsed, double dt)
    {
        super.updateMove(world, elapsed, dt);

        if (getDef().hasProductionCycle())
        {
            Timeline sprite = getSprite();

            // Example: with a 10-second cycle and dt 6 seconds past timer, fraction is 0.6, which
            // maps to index 1, HalfFull.
            float fraction = (float)((dt - timer) / getDef().productionCycleTimeInSeconds);

            // Also fires when the fraction falls back below 0.5 after having been at least 0.5,
            // which is where a new cycle begins, so Empty is played.
            if (previousFraction == -1.0f || (fraction < 0.5f && previousFraction >= 0.5f))
            {
                int stateIndex = stateForFraction(fraction);
                // Plays only when the sprite has at least stateIndex + 1 entries.
                if (stateIndex < sprite.getCount())
                    sprite.playByName(stateNames[stateIndex], true);
            }

            // Catches entry into the middle band from either side, e.g. 0.4 to 0.6 or 1.2 to 0.7.
            if (fraction >= 0.5f && fraction < 1f && (previousFraction < 0.5f || previousFraction >= 1f))
            {
                int stateIndex = stateForFraction(fraction);
                if (stateIndex < sprite.getCount())
                    sprite.playByName(stateNames[stateIndex], true);
            }

            if (fraction >= 1f && previousFraction < 1f)
            {
                int stateIndex = stateForFraction(fraction);
                if (stateIndex < sprite.getCount())
                    sprite.playByName(stateNames[stateIndex], true);
            }

            // Stored so the next call can detect threshold crossings.
            previousFraction = fraction;
        }
    }

    // switches the sprite state when the fill level crosses a threshold
    @Override
    public void applyModifiers(ResourceRef pdef, int newQty)
    {
        // Read before the superclass applies the change, so the state can be compared against the
        // level as it was before.
        float oldFraction = (float)slots.get(0).getValueX() / slots.get(0).getValueY();

        super.applyModifiers(pdef, newQty);

        // Example: Y of 10, X of 4 and newQty 2 give an old fraction of 0.4 and a new one of 0.6,
        // states 0 and 1, so HalfFull plays; newQty 0 keeps state 0 and plays nothing.
        int stateIndex = stateForFraction((float)(slots.get(0).getValueX() + newQty) / slots.get(0).getValueY());
        if (stateIndex != stateForFraction(oldFraction))
            getSprite().playByName(stateNames[stateIndex], true);
    }

    public final int stateForFraction(float fraction)
    {
        // Negative fractions also return 0; exactly 0.5 returns 1 and exactly 1 returns 2.
        if (fraction < 0.5f)
            // empty
            return 0;
        else if (fraction >= 1f)
            // full
            return 2;
        else
            return 1;
    }
}
