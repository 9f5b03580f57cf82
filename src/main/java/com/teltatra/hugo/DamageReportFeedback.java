/*
 * Keeps a static list of damaged tile coordinates and a fade that clears it. Applies unit health
 * values from damageRepairPairs, adding hit effects, then reports the result back as a record.
 * initDamageTiles must run before addDamageTile or startFade, because the lists start null and
 * updateFade sets them to null again once they are empty. An instance is a serializable record
 * with report ids and two flags, written as binary fields or XML and read back from either.
 */
package com.teltatra.hugo;

import com.teltatra.game.EffectTarget;
import com.teltatra.engine.Vec2;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.analytics.game.events.BattleEvents;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.particle.transform.Transform;
import com.teltatra.unit.StaticUnit;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;

public class DamageReportFeedback extends Record {
	/**
	 * Flat array of (unit type id, new health) pairs that applyDamageRepairs reads two at a time;
	 * null means there is nothing to apply.
	 */
	public static int[] damageRepairPairs;
	public static boolean fading;
	/**
	 * damageXs and damageYs are parallel lists: index i of each forms one tile, so entries must be
	 * added to and removed from both together.
	 */
	public static IntArrayList damageXs;
	public static IntArrayList damageYs;
	/**
	 * Seconds gathered since startFade and not yet spent on removing tiles; updateFade spends
	 * 0.001 per tile.
	 */
	public static float fadeTimer;
	/**
	 * Passed by reference into each feedback record that sendFeedback builds.
	 */
	public static int[] pendingDamageIds;
	public int[] damageReportIds;
	public boolean damageRepaired;
	public boolean tombstonesCollected;
	public int typeId = -47863478;

	public static void initDamageTiles() {
		damageXs = IntArrayList.create();
		damageYs = IntArrayList.create();
		fading = false;
	}

	/**
	 * Precondition: initDamageTiles has run since the last fade finished, otherwise damageXs is
	 * null. The loops only ever return early; when they do not, x and y are appended as one new
	 * pair.
	 */
	public static void addDamageTile(int x, int y) {
		for (int i = 0; i < damageXs.getSize(); i++) {
			if (x == damageXs.get(i)) {
				for (int j = 0; j < damageYs.getSize(); j++) {
					if (y == damageYs.get(j)) {
						return;
					}
				}
			}
		}
		damageXs.add(x);
		damageYs.add(y);
	}

	/**
	 * Returns false while the lists are null, that is before initDamageTiles or after a fade has
	 * emptied them.
	 */
	public static boolean isInDamageArea(Vec2 position) {
		if (damageXs != null) {
			Vec2 tilePosition = HudScreen.getInstance().getOptions().toTilePosition(position, false);
			float tileX = (int)tilePosition.x;
			float tileY = (int)tilePosition.y;
			for (int i = 0; i < damageXs.getSize(); i++) {
				// With integer tile coordinates, the open range (x - 0.5, x + 1.5) accepts x and x
				// + 1. For a stored x of 4, tiles 4 and 5 pass and tiles 3 and 6 fail; the y test
				// works the same way.
				if (tileX < damageXs.get(i) + 1 + 0.5f && tileX > damageXs.get(i) - 0.5f) {
					for (int j = 0; j < damageYs.getSize(); j++) {
						if (tileY < damageYs.get(j) + 1 + 0.5f && tileY > damageYs.get(j) - 0.5f) {
							return true;
						}
					}
				}
			}
		} 
		return false;
	}

	public static void applyDamageRepairs() {
		if (damageRepairPairs != null) {
			// Makes sure the battle event is tracked at most once per call, however many units are
			// hurt or destroyed.
			boolean eventTracked = false;
			// damageRepairPairs holds (unit id, health) pairs
			for (int i = 0; i < damageRepairPairs.length; i += 2) {
				// Reads damageRepairPairs[i + 1], so the array length must be even or the last
				// step throws.
				int itemId = damageRepairPairs[i];
				int newHealth = damageRepairPairs[i + 1];
				// Ids that do not resolve give null and are skipped; any item that is found must
				// be a StaticUnit, or the cast throws.
				StaticUnit unit = (StaticUnit)HudScreen.getInstance().getMenu().findByTypeId(itemId);
				if (unit != null) {
					unit.setHealth(newHealth);
					// The rendered copy holds its own health field, so it is updated as well when
					// it exists.
					if (unit.getRenderedUnit() != null) {
						unit.getRenderedUnit().health = newHealth;
					}
					if (unit.getHealth() <= 0) {
						if (!eventTracked) {
							BattleEvents.trackEvent(-2147483630);
							eventTracked = true;
						}
						float random = LaggedFibonacciRandom.nextFloat();
						// A destroyed unit gets the first effect when the roll is below 0.33, the
						// second when it is below 0.66, and none otherwise, so each outcome has
						// about one chance in three.
						if (random < 0.33f) {
							((EffectTarget)unit.cell).addEffect(GameScreen.graphics.createEffect(2061409817, (Transform)null));
						} else if (random < 0.66f) {
							((EffectTarget)unit.cell).addEffect(GameScreen.graphics.createEffect(-1011576926, (Transform)null));
						}
					} else if (unit.getHealth() < unit.getUnitClass().health) {
						// Reached for a unit that is still alive but below its class's full
						// health; it always gets the first effect.
						if (!eventTracked) {
							BattleEvents.trackEvent(-2147483630);
							eventTracked = true;
						}
						((EffectTarget)unit.cell).addEffect(GameScreen.graphics.createEffect(2061409817, (Transform)null));
					}
				}
			}
			// The damage is on the base now: the reports need not hand it out again.
			sendDamageRepaired();
		}
	}

	public static void sendDamageRepaired() {
		sendFeedback(true, false);
	}

	public static void sendTombstonesCollected() {
		sendFeedback(false, true);
	}

	/**
	 * Builds a new record on every call. The record is queued only when delayB is -1; with any
	 * other value it is built and dropped, and nothing is sent.
	 */
	public static void sendFeedback(boolean damageRepaired, boolean tombstonesCollected) {
		DamageReportFeedback onRequestStarted_task = obtainFeedback();
		onRequestStarted_task.damageReportIds = pendingDamageIds;
		onRequestStarted_task.damageRepaired = damageRepaired;
		onRequestStarted_task.tombstonesCollected = tombstonesCollected;
		PlayerOptions playerOptions = PlayerOptions.getInstance();
		if (playerOptions.delayB == -1) {
			GameScreen.taskQueue.enqueue(GameScreen.taskQueue.createTask(onRequestStarted_task));
		}
	}

	public static void startFade() {
		fading = true;
		fadeTimer = 0f;
	}

    public static void doNothing() { }

	/**
	 * Removes one tile per 0.001 s of gathered time, newest first, restoring each through
	 * updateTile. For example, dt = 0.0025 removes two tiles and leaves 0.0005 for the next call.
	 * Once no tiles remain, fading stops and both lists become null.
	 */
	public static void updateFade(float dt) {
		if (fading) {
			fadeTimer += dt;
			while (fadeTimer >= 0.001f && damageXs.getSize() != 0) {
				// The y index is taken from damageXs's size, which holds only while both lists
				// have the same length.
				HudScreen.getInstance().getMenu().updateTile(damageXs.get(damageXs.getSize() - 1), damageYs.get(damageXs.getSize() - 1), 0, 0, -290642282);
				damageXs.removeAt(damageXs.getSize() - 1);
				damageYs.removeAt(damageYs.getSize() - 1);
				fadeTimer -= 0.001f;
			}
			if (damageXs.getSize() == 0) {
				fading = false;
				damageXs = null;
				damageYs = null;
			}
		}
	}

	public static DamageReportFeedback obtainFeedback() {
		return new DamageReportFeedback().resetFields();
	}

	@Override // Record
	public void readField(ValueReader reader, short fieldId) {
		switch (fieldId) {
			case -32616 : {
				damageReportIds = reader.readIntArray();
				return;
			}
			case 29491 : {
				damageRepaired = reader.readBoolean();
				return;
			}
			case -21144 : {
				tombstonesCollected = reader.readBoolean();
				return;
			}
		}
		super.readField(reader, fieldId);
	}

	@Override // Record
	public void writeHeader(DataWriter writer) {
		// Writes the type code, then the field count, then the fields; countFields and writeFields
		// test the same conditions and must stay in step.
		writer.writeInt(-1941523405);
		writer.writeInt(countFields());
		writeFields(writer);
	}

	@Override // Record
	public void appendXml(CharBuilder stringBuilder) {
		// Unlike writeFields, the XML form always includes the three fields, even a null array or
		// a false flag. RecordId and CreatorId appear only when non-zero, and CreatorId carries
		// the flags value.
		stringBuilder.appendString("<DamageReportFeedback>");
		stringBuilder.appendString("<DamageReportIds>");
		stringBuilder.appendString(IntArrayCodec.intArrayToString(damageReportIds));
		stringBuilder.appendString("</DamageReportIds>");
		stringBuilder.appendString("<Hugo_DamageRepaired>");
		stringBuilder.appendString(StringUtil.boolToString(damageRepaired));
		stringBuilder.appendString("</Hugo_DamageRepaired>");
		stringBuilder.appendString("<Hugo_TombstonesCollected>");
		stringBuilder.appendString(StringUtil.boolToString(tombstonesCollected));
		stringBuilder.appendString("</Hugo_TombstonesCollected>");
		if (recordId != 0) {
			stringBuilder.appendString("<RecordId>");
			stringBuilder.appendString(StringUtil.intToString(recordId));
			stringBuilder.appendString("</RecordId>");
		}
		if (flags != 0) {
			stringBuilder.appendString("<CreatorId>");
			stringBuilder.appendString(StringUtil.intToString(flags));
			stringBuilder.appendString("</CreatorId>");
		}
		stringBuilder.appendString("</DamageReportFeedback>");
	}

	@Override // Record
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		// A null array and false flags are left out, so a reader keeps the values that resetFields
		// sets.
		if (damageReportIds != null) {
			writer.writeShort((short)-32616);
			writer.writeIntArray(damageReportIds);
		}
		if (damageRepaired) {
			writer.writeShort((short)29491);
			writer.writeBoolean(damageRepaired);
		}
		if (tombstonesCollected) {
			writer.writeShort((short)-21144);
			writer.writeBoolean(tombstonesCollected);
		}
	}

	@Override // Record
	public void handleResult(SimpleXmlParser parser) {
		// Tags not named here are skipped without stopping the parse.
		while (parser.parseNextTag()) {
			String tagName = parser.getTagName();
			if (tagName.equals("DamageReportIds")) {
				damageReportIds = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
			} else if (tagName.equals("Hugo_DamageRepaired")) {
				damageRepaired = StringUtil.parseBool(parser.getContentAt(0));
			} else if (tagName.equals("Hugo_TombstonesCollected")) {
				tombstonesCollected = StringUtil.parseBool(parser.getContentAt(0));
			} else if (tagName.equals("RecordId")) {
				recordId = StringUtil.parseInt(parser.getContentAt(0));
			} else if (tagName.equals("CreatorId")) {
				flags = StringUtil.parseInt(parser.getContentAt(0));
			}
		}
	}

	@Override // Record
	public int computeSize() {
		// Returns only the base size; these fields add nothing to it.
		int size = 0 + super.computeSize();
		return size;
	}

	/**
	 * Returns this so that obtainFeedback can chain the call.
	 */
	public final DamageReportFeedback resetFields() {
		reset();
		damageReportIds = null;
		damageRepaired = false;
		tombstonesCollected = false;
		return this;
	}

	@Override // Record
	public int countFields() {
		int count = super.countFields();
		if (damageReportIds != null) {
			count++;
		}
		if (damageRepaired) {
			count++;
		}
		if (tombstonesCollected) {
			count++;
		}
		return count;
	}
}
