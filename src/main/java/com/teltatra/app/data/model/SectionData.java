package com.teltatra.app.data.model;

import com.teltatra.collections.BaseMessage;

/**
 * A section record that ViewFactory can bind through SectionBinding.
 */
public class SectionData extends BaseMessage {
}
