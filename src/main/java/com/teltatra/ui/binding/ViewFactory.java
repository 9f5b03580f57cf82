/*
 * Picks a ValueResolver for a model object by overloading create on the model's type. Each
 * overload forwards to one binding class's static factory and returns the result as a plain
 * ValueResolver. Java picks the overload at compile time, so the declared type of the argument,
 * not its runtime class, decides which binding is built. The class holds no fields, so nothing is
 * cached here.
 */
package com.teltatra.ui.binding;

import com.teltatra.layout.ValueResolver;
import com.teltatra.app.model.clan.AllianceMemberMessage;
import com.teltatra.app.model.clan.ClanData;
import com.teltatra.model.ClientConfig;
import com.teltatra.model.ConfigMessage;
import com.teltatra.model.DialogTemplate;
import com.teltatra.model.ItemSettings;
import com.teltatra.model.ItemStack;
import com.teltatra.model.ItemStyle;
import com.teltatra.model.KeyValue;
import com.teltatra.model.LayoutMessage;
import com.teltatra.model.ListResponse;
import com.teltatra.model.ListStyle;
import com.teltatra.model.NameInsertData;
import com.teltatra.model.PlaceholderText;
import com.teltatra.model.PriceItem;
import com.teltatra.model.ProductInfo;
import com.teltatra.model.ProductMenu;
import com.teltatra.model.ProductOrder;
import com.teltatra.model.ProductSummary;
import com.teltatra.model.ProgressBarStyle;
import com.teltatra.model.Record;
import com.teltatra.model.RecordDescriptor;
import com.teltatra.model.ScreenConfig;
import com.teltatra.app.data.model.SectionData;
import com.teltatra.model.SlotRecord;
import com.teltatra.model.StatusResponse;
import com.teltatra.model.TaggedValue;
import com.teltatra.model.TextQuad;
import com.teltatra.model.ValueMessage;
import com.teltatra.model.ValueStyle;
import com.teltatra.model.WidgetStyle;
import com.teltatra.model.Header;
import com.teltatra.model.Link;

public class ViewFactory
{
	/**
	 * Each overload passes its argument straight through with no null check or conversion, so the
	 * target factory alone decides what happens with null.
	 */
	public static ValueResolver create(final Record feedPostData)
	{
		return FeedPostBinding.forItem(feedPostData);
	}

	public static ValueResolver create(final Header notice)
	{
		return NoticeBinding.forNotice(notice);
	}

	public static ValueResolver create(final Link button)
	{
		return ButtonBinding.forButton(button);
	}

	public static ValueResolver create(final ItemSettings user)
	{
		return UserCardBinding.forUser(user);
	}

	public static ValueResolver create(final TaggedValue image)
	{
		return ImageBinding.forImageData(image);
	}

	public static ValueResolver create(final PlaceholderText status)
	{
		return ShieldStatusView.of(status);
	}

	public static ValueResolver create(final PriceItem item)
	{
		return ItemView.of(item);
	}

	public static ValueResolver create(final ScreenConfig pair)
	{
		return LevelView.of(pair);
	}

	public static ValueResolver create(final TextQuad user)
	{
		return UserNameLabels.create(user);
	}

	public static ValueResolver create(final ItemStack item)
	{
		return ItemCardLabels.create(item);
	}

	public static ValueResolver create(final ProductMenu product)
	{
		return QueueLabels.create(product);
	}

	public static ValueResolver create(final ProductInfo status)
	{
		return ItemTextProvider.forItem(status);
	}

	public static ValueResolver create(final ProductOrder item)
	{
		return ActionButtonBinding.fromModel(item);
	}

	public static ValueResolver create(final ProductSummary list)
	{
		return ItemQuantityProvider.forQuantity(list);
	}

	public static ValueResolver create(final StatusResponse status)
	{
		return StatusProvider.forStatus(status);
	}

	public static ValueResolver create(final ListResponse list)
	{
		return PurchaseProvider.forPurchase(list);
	}

	public static ValueResolver create(final ConfigMessage message)
	{
		// MessageText.of keeps the given message without copying it. Later edits to the same
		// ConfigMessage show in the binding, and setTimeAgo on the binding writes back into it.
		return MessageText.of(message);
	}

	public static ValueResolver create(final LayoutMessage stats)
	{
		// Uses PlayerStatsText.of, which keeps the given LayoutMessage; createDefault would
		// instead start from a fresh default object.
		return PlayerStatsText.of(stats);
	}

	public static ValueResolver create(final ValueMessage message)
	{
		return AdvisorImageBinding.fromModel(message);
	}

	public static ValueResolver create(final ClanData clan)
	{
		return ClanBinding.fromData(clan);
	}

	public static ValueResolver create(final AllianceMemberMessage member)
	{
		return AllianceMemberBinding.fromModel(member);
	}

	public static ValueResolver create(final RecordDescriptor troop)
	{
		return TroopCardText.create(troop);
	}

	public static ValueResolver create(final WidgetStyle resource)
	{
		return BattleLogText.create(resource);
	}

	public static ValueResolver create(final ListStyle resource)
	{
		return TroopStarsText.create(resource);
	}

	public static ValueResolver create(final ItemStyle resource)
	{
		return StarTooltip.create(resource);
	}

	public static ValueResolver create(final ValueStyle resource)
	{
		return ValueStyleBinding.create(resource);
	}

	public static ValueResolver create(final KeyValue resource)
	{
		return WinsTooltip.create(resource);
	}

	public static ValueResolver create(final ClientConfig resource)
	{
		return ContributionView.create(resource);
	}

	public static ValueResolver create(final SlotRecord record)
	{
		return TroopButtonBinding.create(record);
	}

	public static ValueResolver create(final NameInsertData resource)
	{
		return ItemCardBinding.create(resource);
	}

	public static ValueResolver create(final DialogTemplate resource)
	{
		return DialogBinding.create(resource);
	}

	public static ValueResolver create(final SectionData section)
	{
		return SectionBinding.create(section);
	}

	/**
	 * Named apart from the create overloads, but it still forwards the style unchanged to
	 * ProgressBinding.create.
	 */
	public static ValueResolver createSpecial(final ProgressBarStyle style)
	{
		return ProgressBinding.create(style);
	}
}
