/*
 * Tests MultiCommand, an action string that bundles several named view commands. It runs against a
 * panel holding widgets named door, lamp and button, with lamp starting hidden. setUp must fill
 * the shared statics and register MultiCommand and SetHidden with ViewDefinition before any action
 * runs, because commands are looked up by key. The release helper puts an action into a widget's
 * exit actions and applies a SwipeGesture with hitId -1 and removeId 0 to it. The assertions then
 * read the widgets' hidden flags and the gesture's disabled flag.
 */
package com.teltatra.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.teltatra.collections.WidgetArrayList;
import com.teltatra.collections.TouchTracker;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.layout.WidgetDispatcher;
import com.teltatra.pages.gesture.SwipeGesture;
import com.teltatra.ui.widget.Container;

public class MultiCommandTest {

	private Container panel;
	private Widget door;
	private Widget lamp;
	private Widget button;

	@Before
	public void setUp() {
		// Bootstrap.initAll sets these up; UiBootstrap then registers the commands by their keys.
		ArgsHolder.init();
		WidgetArrayList.initEmpty();
		ViewDefinition.initRegistry();
		WidgetDispatcher.init();
		Widget.initStatics();
		TouchTracker.init();
		MultiCommand.initConstants();
		SetHiddenCommand.initName();
		ViewDefinition.register(MultiCommand.create());
		ViewDefinition.register(SetHiddenCommand.create());

		panel = new Container().initContainer();
		panel.setName("panel");
		door = Widget.create();
		door.setName("door");
		lamp = Widget.create();
		lamp.setName("lamp");
		lamp.setHidden(true);
		button = Widget.create();
		button.setName("button");
		panel.addChild(door);
		panel.addChild(lamp);
		panel.addChild(button);
	}

	private SwipeGesture release(Widget widget, String action) {
		widget.onExitActions = new String[] { action };
		SwipeGesture gesture = SwipeGesture.obtain();
		gesture.hitId = -1;
		gesture.removeId = 0;
		widget.applyEvents(gesture);
		return gesture;
	}

	@Test
	public void aButtonsCombinedActionRunsEachCommandByItsKeyWithItsOwnArguments() {
		String action = MultiCommand.buildCommand("SetHidden(true,door)", "SetHidden(false,lamp)");
		// buildCommand writes each inner call's parentheses as brackets and its commas as #. This
		// keeps the inner arguments apart from the commas of the outer list.
		assertEquals("MultiCommand(SetHidden[true#door],SetHidden[false#lamp])", action);

		SwipeGesture gesture = release(button, action);

		// SetHidden finds its target by name from the button up through the parent panel.
		assertTrue(door.hidden);
		assertFalse(lamp.hidden);
		assertFalse(button.hidden);
		// Running the combined action marks the gesture disabled.
		assertTrue(gesture.disabled);
	}

	@Test
	public void anUnknownCommandIsSkippedAndTheRestStillRun() {
		// The unknown first entry is skipped and the second still hides lamp; door, which no
		// command names, stays visible.
		release(button, MultiCommand.buildCommand("NoSuchCommand(1,2)", "SetHidden(true,lamp)"));
		assertTrue(lamp.hidden);
		assertFalse(door.hidden);

		// An unknown name at the top level does nothing and leaves the gesture live.
		SwipeGesture gesture = release(button, "NoSuchCommand(true,door)");
		assertFalse(door.hidden);
		assertFalse(gesture.disabled);
	}
}
