/*
 * Acts as the SOAP envelope for notifications, supplying decoders for two response types and
 * setting up endpoints. The depth form of parseValue turns NotificationQueueModel or TokenList
 * elements into arrays of one to three dimensions of NotificationQueueEntry or TokenResult. It
 * hands each leaf element to the single-value form, which calls the matching static parse.
 * Endpoints go through the inherited configure, either with initDefaults or with create's
 * arguments.
 */
package com.teltatra.soap;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap2.SoapEnvelope;

public class NotificationService extends SoapEnvelope {
	// createDefault() - create NotificationService with defaults
	public static NotificationService createDefault() {
		return new NotificationService().initDefaults();
	}

	// create an empty NotificationService and call
	// setEndpoints(path,baseService,webnode)
	public static NotificationService create(final String sPath,
			final String sBaseService, final String sWebnode) {
		return new NotificationService().setEndpoints(sPath, sBaseService,
				sWebnode);
	}

	@Override
	public Object parseValue(int depth, String sType, SimpleXmlParser sxp) {
		// Any type other than the two below, or a depth outside 1 to 3, leaves the result null.
		Object oResult = null;

		if (StringUtils.isEqual(sType, "NotificationQueueModel")) {
			switch (depth) {
			case 1: {
				// A null parser yields an empty array of the requested dimension, not null.
				if (sxp == null) {
					oResult = new NotificationQueueEntry[0];
				} else {
					// Every child element becomes one array slot, decoded by the single-value
					// parseValue.
					SimpleXmlParser[] rg = sxp.getChildren();
					NotificationQueueEntry[] aVal = new NotificationQueueEntry[rg.length];

					for (int i = 0; i < rg.length; i++) {
						aVal[i] = (NotificationQueueEntry) parseValue(sType,
								rg[i]);
					}

					oResult = aVal;
				}
			}
				break;

			case 2: {
				if (sxp == null) {
					oResult = new NotificationQueueEntry[0][];
				} else {
					SimpleXmlParser[] rg = sxp.getChildren();
					NotificationQueueEntry[][] aVal = new NotificationQueueEntry[rg.length][];

					for (int i = 0; i < rg.length; i++) {
						// Higher depths recurse with depth - 1 on each child, so depth 2 yields
						// one NotificationQueueEntry array per child element.
						aVal[i] = (NotificationQueueEntry[]) parseValue(
								depth - 1, sType, rg[i]);
					}

					oResult = aVal;
				}
			}
				break;

			case 3: {
				if (sxp == null) {
					oResult = new NotificationQueueEntry[0][][];
				} else {
					SimpleXmlParser[] rg = sxp.getChildren();
					NotificationQueueEntry[][][] aVal = new NotificationQueueEntry[rg.length][][];

					for (int i = 0; i < rg.length; i++) {
						aVal[i] = (NotificationQueueEntry[][]) parseValue(
								depth - 1, sType, rg[i]);
					}

					oResult = aVal;
				}
			}
				break;
			}
		} else if (StringUtils.isEqual(sType, "TokenList")) {
			switch (depth) {
			case 1: {
				if (sxp == null) {
					oResult = new TokenResult[0];
				} else {
					SimpleXmlParser[] rg = sxp.getChildren();
					TokenResult[] aVal = new TokenResult[rg.length];

					for (int i = 0; i < rg.length; i++) {
						aVal[i] = (TokenResult) parseValue(sType,
								rg[i]);
					}

					oResult = aVal;
				}
			}
				break;

			case 2: {
				if (sxp == null) {
					oResult = new TokenResult[0][];
				} else {
					SimpleXmlParser[] rg = sxp.getChildren();
					TokenResult[][] aVal = new TokenResult[rg.length][];

					for (int i = 0; i < rg.length; i++) {
						aVal[i] = (TokenResult[]) parseValue(
								depth - 1, sType, rg[i]);
					}

					oResult = aVal;
				}
			}
				break;

			case 3: {
				if (sxp == null) {
					oResult = new TokenResult[0][][];
				} else {
					SimpleXmlParser[] rg = sxp.getChildren();
					TokenResult[][][] aVal = new TokenResult[rg.length][][];

					for (int i = 0; i < rg.length; i++) {
						aVal[i] = (TokenResult[][]) parseValue(
								depth - 1, sType, rg[i]);
					}

					oResult = aVal;
				}
			}
				break;
			}
		}
		return oResult;
	}

	/* (non-Javadoc)
	 * @see com.teltatra.soap2.SoapEnvelope#parseValue(java.lang.String, com.teltatra.chat.io.SimpleXmlParser)
	 */
	@Override
	public Object parseValue(String sType, SimpleXmlParser sxp) {
		// Decodes a single element through the type's static parse; unknown type names return
		// null.
		Object oResult = null;

		if (StringUtils.isEqual(sType, "NotificationQueueModel")) {
			oResult = NotificationQueueEntry.parse(this, sxp);
		} else if (StringUtils.isEqual(sType, "TokenList")) {
			oResult = TokenResult.parseTokenResult(this, sxp);
		}

		return oResult;
	}

	// initDefaults
	public final NotificationService initDefaults() {
		// Uses the notifications.asmx path with the same base service and webnode values as the
		// item service.
		return setEndpoints("notifications.asmx", // path
				"http://live.host.example/", // baseService
				"http://webnode01.service.example/"); // webnode
	}

	// setEndpoints( path, baseService, webnode )
	public final NotificationService setEndpoints(final String sPath,
			final String sBaseService, final String sWebnode) {
		// Returns this so construction and configuration chain in one expression.
		super.configure(sPath, sBaseService, sWebnode);
		return this;
	}
}
