/*
 * Round-trips messages through BinaryWriter.writeObject into a byte array and back through
 * DataReader.readObject. Each message must return as its own class, and IdNameRecord and
 * NumericArrayMessage must also keep their field values. A type that loads back as another class
 * fails here.
 */
package com.teltatra.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

import com.teltatra.rfnative.rflib.BinaryWriter;
import com.teltatra.rfnative.rflib.DataReader;

public class MessageTypeIdTest {

	/** As SaveStorage.saveSlot and loadSlot: writeObject, then readObject back. */
	private static BaseMessage saveAndLoad(BaseMessage message) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new BinaryWriter(new DataOutputStream(bytes)).writeObject(message);
		// The reader gets only the bytes, so the written stream itself must carry what picks the
		// class to rebuild.
		return new DataReader(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void idNameRecordLoadsBackAsItself() {
		IdNameRecord record = IdNameRecord.create();
		record.id = 3;
		record.key = "gold";
		BaseMessage loaded = saveAndLoad(record);
		assertTrue(loaded instanceof IdNameRecord);
		assertEquals(3, ((IdNameRecord) loaded).id);
		assertEquals("gold", ((IdNameRecord) loaded).key);
	}

	@Test
	public void numericArrayMessageLoadsBackAsItself() {
		NumericArrayMessage message = NumericArrayMessage.create();
		message.intValues = new int[] { 4, 5 };
		BaseMessage loaded = saveAndLoad(message);
		assertTrue(loaded instanceof NumericArrayMessage);
		assertEquals(5, ((NumericArrayMessage) loaded).intValues[1]);
	}

	@Test
	public void siblingMessagesLoadBackAsThemselves() {
		// Six sibling types in their default state, compared by class only.
		BaseMessage[] messages = { NamedRecord.create(), ContainerRecord.create(), CompositeMessage.create(),
				ConfigPacket.create(), StatsMessage.create(), NameMessage.create() };
		for (BaseMessage message : messages) {
			assertEquals(message.getClass(), saveAndLoad(message).getClass());
		}
	}
}
