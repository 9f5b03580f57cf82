/*
 * Records a slot and an ItemHolder and registers itself in a StringObjectMap under a key built
 * from the holder's item name and the slot.
 */
package com.teltatra.spriter;

import com.teltatra.collections.StringObjectMap;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SaveEntry {
   public int slot;
   public ItemHolder owner;

   public static SaveEntry create(int slot, ItemHolder owner, StringObjectMap entries) {
      return (new SaveEntry()).register(slot, owner, entries);
   }

   public final SaveEntry register(int slot, ItemHolder owner, StringObjectMap entries) {
      this.slot = slot;
      this.owner = owner;
      // Slot 1 uses the suffix _sculla, any other non-negative slot uses _hugo, and a negative
      // slot uses the bare name. Example: for item name bow, slot 1 gives bow_sculla, slot 0 gives
      // bow_hugo and slot -1 gives bow.
      String suffix = "_hugo";
      if (slot == 1) {
         suffix = "_sculla";
      }

      if (slot >= 0) {
         // If the key is already present, it calls put with the entry first and the key second;
         // otherwise it calls set with the key first. owner and owner.item must be non-null.
         if (entries.containsKey(StringUtils.concat(owner.item.name, suffix))) {
            entries.put(this, StringUtils.concat(owner.item.name, suffix));
         } else {
            entries.set(StringUtils.concat(owner.item.name, suffix), this);
         }
      } else if (entries.containsKey(owner.item.name)) {
         entries.put(this, owner.item.name);
      } else {
         entries.set(owner.item.name, this);
      }

      return this;
   }
}
