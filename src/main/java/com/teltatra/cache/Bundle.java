/*
 * Read-only view of a bundle: scalar attributes, a name and description, and two indexed item
 * lists, each pairing an id with an amount.
 */
package com.teltatra.cache;

public interface Bundle
{
	int getTier();

	int getSlot();

	int getGroup();

	int getId();

	int getExtraItemCount();

	int getItemCount();

	int getPrice();

	int getDuration();

	int getCooldown();

	String getName();

	String getDescription();

	int getExtraAmount(int i);

	int getExtraItemId(int i);

	int getAmount(int i);

	int getItemId(int i);
}
