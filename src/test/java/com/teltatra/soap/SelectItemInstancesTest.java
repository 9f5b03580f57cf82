/*
 * Drives the item service's SelectItemInstances call in both directions. The first test builds a
 * chat query, asks ItemService for the call, and inspects the WebRequest it wraps: address,
 * timeout, content type and the SOAP 1.2 envelope text. The second feeds a reply into a
 * SoapStringCall, which cuts out the result element's text, then hands that text to
 * ChatMessageListRequest, which reads each Message element into a ChatMessage in its cursor. Both
 * steps report failure by finishing without reaching the deferred-and-finished state.
 */
package com.teltatra.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.teltatra.a.t.web.WebRequest;
import com.teltatra.chat.message.ChatMessage;
import com.teltatra.chat.message.ChatMessageBuilder;
import com.teltatra.collections.ChatMessageList;
import com.teltatra.rfnative.rflib.tasks.TaskRunner;
import com.teltatra.soap2.SoapStringCall;

/**
 * The chat poll of ChatRoomManager as it reaches items.asmx: the SelectItemInstances envelope the
 * client sends, and the server's reply read back into ChatMessage records.
 */
public class SelectItemInstancesTest {

	@Before
	public void setUp() {
		// Bootstrap.initAll sets up the list's shared empty array; Engine.tick marks the engine
		// thread, on which tasks finish inline.
		ChatMessageList.initEmptyArray();
		// Makes the test thread the engine thread, so each onValue below finishes its task inline
		// and the assertions can check the state right after.
		TaskRunner.setEngineThread();
	}

	@After
	public void tearDown() {
		// Clears the engine thread so that a later test run on this thread does not inherit it.
		TaskRunner.engineThread = null;
	}

	@Test
	public void theChatPollIsSentAsASoap12SelectWithItsConditionsPageAndSort() {
		// ChatRoomManager: newBuilder(1, messageLimit, 0).withRecordId(1, last).withChatRoomId(3, room).withRecordIdOnly(1)
		ChatMessageBuilder query = ChatMessage.newBuilder(1, 20, 0).withRecordId(1, 57).withChatRoomId(3, 4).withRecordIdOnly(1);
		// The null first argument is why the envelope carries no sessionID element, as an
		// assertion below checks.
		SoapStringCall call = (SoapStringCall) ItemService.createDefault().selectItemInstances(null, query, false);

		WebRequest request = (WebRequest) call.source;
		assertEquals("http://webnode01.service.example/items.asmx", request.URL);
		assertEquals(2, request.timeout);
		// The content type travels in the request's method field.
		assertEquals("application/soap+xml;charset=UTF-8", request.method);
		assertEquals("SelectItemInstancesResult", call.responseTag);

		String xml = new String(request.data, StandardCharsets.UTF_8);
		assertTrue(xml, xml.startsWith("<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:rf=\""));
		assertTrue(xml, xml.endsWith("</rf:SelectItemInstances></s:Body></s:Envelope>"));
		assertFalse("no session, no sessionID", xml.contains("sessionID"));
		assertTrue(xml, xml.contains("<s:Body><rf:SelectItemInstances><rf:itemName>Message</rf:itemName><rf:propertyConditions>"));
		// PageSize 20 and Page 0 come from the builder's second and third arguments.
		assertTrue(xml, xml.contains("<rf:pageOption><rf:PageSize>20</rf:PageSize><rf:Page>0</rf:Page></rf:pageOption>"));
		assertTrue(xml, xml.contains("<rf:sortOption><rf:SortBy>RecordId</rf:SortBy><rf:SortOrder>ASC</rf:SortOrder></rf:sortOption>"));
		assertTrue(xml, xml.contains("<rf:conditionOperation>And</rf:conditionOperation>"));

		// The conditions travel in call order: RecordId after the last one seen, in this room.
		assertTrue(xml, xml.contains("<rf:propertyConditions>"
				+ "<rf:ItemPropertyCondition><rf:PropertyName>RecordId</rf:PropertyName><rf:Condition>GreaterThan</rf:Condition>"
				+ "<rf:PropertyValue>57</rf:PropertyValue></rf:ItemPropertyCondition>"
				+ "<rf:ItemPropertyCondition><rf:PropertyName>ChatRoomId</rf:PropertyName><rf:Condition>Equal</rf:Condition>"
				+ "<rf:PropertyValue>4</rf:PropertyValue></rf:ItemPropertyCondition>"
				+ "</rf:propertyConditions>"));
	}

	@Test
	public void theReplyStringIsReadIntoOneRecordPerItemAndBadRepliesFail() {
		ChatMessageBuilder query = ChatMessage.newBuilder(1, 20, 0);
		String items = "<![CDATA[<Messages>"
				+ "<Message><ChatRoomId>4</ChatRoomId><MessageContent>fish &amp; chips &amp;lt;3</MessageContent>"
				+ "<UserName>Ann</UserName><RecordId>58</RecordId><CreatorId>9</CreatorId><Extra>x</Extra></Message>"
				+ "<Message><ChatRoomId>4</ChatRoomId><RecordId>59</RecordId></Message>"
				+ "</Messages>]]>";
		String reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\">"
				+ "<soap:Body><SelectItemInstancesResponse xmlns=\"http://tempuri.org/\"><SelectItemInstancesResult>"
				+ items + "</SelectItemInstancesResult></SelectItemInstancesResponse></soap:Body></soap:Envelope>";

		SoapStringCall call = SoapStringCall.create(new ItemService(), "string", "SelectItemInstancesResult", 0, null);
		// The reply bytes are placed where the HTTP body would land; onValue then looks for the
		// responseTag element and keeps its inner text, CDATA markers included, in name.
		call.data = reply.getBytes(StandardCharsets.UTF_8);
		call.onValue(null);
		assertTrue(call.isDeferredAndFinished());
		assertEquals(items, call.name);

		ChatMessageListRequest list = ChatMessageListRequest.create(query, call, call.name);
		list.onValue(null);
		assertTrue(list.isDeferredAndFinished());
		assertEquals(2, list.cursor.getSize());
		ChatMessage first = list.cursor.items[0];
		assertEquals(4, first.chatRoomId);
		// Entities are decoded once, so the &amp;lt; in the reply becomes the literal &lt; and not
		// a less-than sign.
		assertEquals("fish & chips &lt;3", first.messageContent);
		assertEquals("Ann", first.userName);
		assertEquals(58, first.recordId);
		// CreatorId is read into the flags field.
		assertEquals(9, first.flags);
		assertEquals(59, list.cursor.items[1].recordId);
		// A Message without MessageContent gets an empty string, not null.
		assertEquals("", list.cursor.items[1].messageContent);

		// An empty CDATA is an empty list, not a failure.
		list = ChatMessageListRequest.create(query, call, "<![CDATA[]]>");
		list.onValue(null);
		assertTrue(list.isDeferredAndFinished());
		assertEquals(0, list.cursor.getSize());

		// A reply that is not CDATA, or an envelope without the result element, fails with code 0.
		list = ChatMessageListRequest.create(query, call, "<Messages/>");
		list.onValue(null);
		// A failed request still finishes, but not in the deferred-and-finished state that a
		// success reaches.
		assertTrue(list.isFinished());
		assertFalse(list.isDeferredAndFinished());
		assertEquals("Failed to parse response into items.", list.errorMessage);

		call = SoapStringCall.create(new ItemService(), "string", "SelectItemInstancesResult", 0, null);
		// This fault body has no SelectItemInstancesResult element, so the SOAP call itself fails
		// before any list parsing.
		call.data = "<soap:Envelope><soap:Body><soap:Fault>busy</soap:Fault></soap:Body></soap:Envelope>".getBytes(StandardCharsets.UTF_8);
		call.onValue(null);
		assertTrue(call.isFinished());
		assertFalse(call.isDeferredAndFinished());
		assertEquals("Could not find the result tag in received SOAP message.", call.errorMessage);
	}
}
