package com.teltatra.spriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

import com.teltatra.collections.BaseMessage;
import com.teltatra.rfnative.rflib.BinaryWriter;
import com.teltatra.rfnative.rflib.DataReader;

public class SpriteRecordTest {

	/** As SaveStorage.saveSlot and loadSlot: writeObject into a file, readObject back. */
	private static byte[] save(BaseMessage record) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new BinaryWriter(new DataOutputStream(bytes)).writeObject(record);
		return bytes.toByteArray();
	}

	private static BaseMessage load(byte[] bytes) {
		return new DataReader(new ByteArrayInputStream(bytes)).readObject();
	}

	@Test
	public void savedRecordLoadsBackWithEveryFieldItWrote() {
		SpriteRecord record = SpriteRecord.create();
		record.weight = 2.5f;
		record.level = -3;
		record.title = "Gold Mine";
		record.description = "";
		record.sound = "é";
		record.coins = 250000;
		record.slot = 7;
		record.score = 1;
		record.locked = true;
		record.enabled = true;

		SpriteRecord loaded = (SpriteRecord) load(save(record));
		assertEquals(2.5f, loaded.weight, 0f);
		assertEquals(-3, loaded.level);
		assertEquals("Gold Mine", loaded.title);
		assertEquals("é", loaded.sound);
		assertEquals(250000, loaded.coins);
		assertEquals(7, loaded.slot);
		assertEquals(1, loaded.score);
		assertTrue(loaded.locked);
		assertTrue(loaded.enabled);
		// Fields at their reset value are left out and read back as reset gave them.
		assertEquals("", loaded.description);
		assertEquals("", loaded.name);
		assertEquals(0, loaded.gems);
		assertFalse(loaded.visible);

		// A fresh record saves only the presence flag, its type id and a field count of zero.
		assertEquals(9, save(SpriteRecord.create()).length);
	}
}
