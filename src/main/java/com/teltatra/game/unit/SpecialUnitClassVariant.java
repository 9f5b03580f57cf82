package com.teltatra.game.unit;

import com.teltatra.unit.StaticUnitClassVariant;

/**
 * A class variant that the upgrade dialog announces with its own text.
 */
public class SpecialUnitClassVariant extends StaticUnitClassVariant
{
}
