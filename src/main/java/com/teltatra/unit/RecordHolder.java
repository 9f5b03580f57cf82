/*
 * Adapts a ResourceRecord to the Bundle interface by reading the record's fields on each call, and
 * keeps no other state. fromId fetches the record by id from the save state held by
 * PersistentDataScreen, while wrap accepts any record. Each getter except getTier dereferences the
 * wrapped record, so a holder whose record is null throws NullPointerException on those calls.
 */
package com.teltatra.unit;

import com.teltatra.cache.Bundle;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;

public class RecordHolder implements Bundle {
    public ResourceRecord record;

    public RecordHolder() {
    }

    public static RecordHolder fromId(int id) {
        return wrap(PersistentDataScreen.getInstance().getSaveState().getRecord(id));
    }

    public static RecordHolder wrap(ResourceRecord record) {
        return new RecordHolder().setRecord(record);
    }

    @Override
    public int getTier() {
        return 1;
    }

    @Override
    public int getSlot() {
        return getRecord().id;
    }

    @Override
    public int getGroup() {
        return getRecord().getRootId();
    }

    @Override
    public int getId() {
        return record.id;
    }

    @Override
    public int getExtraItemCount() {
        return getRecord().tagIds.length;
    }

    @Override
    public int getItemCount() {
        return getRecord().groupIds.length;
    }

    @Override
    public int getPrice() {
        return getRecord().levelValue;
    }

    /**
     * The HUD view mode picks the source: mode 0 uses the record's level and any other mode its
     * rank. A zero level is reported as a fixed non-zero constant instead.
     */
    @Override
    public int getDuration() {
        int level;
        if (HudScreen.getInstance().getState().viewMode == 0) {
            level = getRecord().level;
        } else {
            level = getRecord().rank;
        }

        return level == 0 ? 845681195 : level;
    }

    @Override
    public int getCooldown() {
        return getRecord().weight;
    }

    @Override
    public String getName() {
        return getRecord().label;
    }

    @Override
    public String getDescription() {
        return StringTableAccess.lookupString(getRecord().cost);
    }

    public final ResourceRecord getRecord() {
        return record;
    }

    /**
     * The indexed getters read the record's arrays directly. Those arrays are null after
     * ResourceRecord.clear until a reader fills them, and indices outside an array throw.
     */
    @Override
    public int getExtraAmount(int index) {
        return getRecord().slotIds[index];
    }

    @Override
    public int getExtraItemId(int extraItemIndex) {
        return getRecord().tagIds[extraItemIndex];
    }

    @Override
    public int getAmount(int index) {
        return getRecord().tagCounts[index];
    }

    @Override
    public int getItemId(int index) {
        return getRecord().groupIds[index];
    }

    public final RecordHolder setRecord(ResourceRecord record) {
        this.record = record;
        return this;
    }
}
