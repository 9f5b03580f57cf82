/*
 * On success, fills a fresh settings map on the persistent data, converting each listed bitmap's
 * pixels with ColorTable.mapColorsToFlags and pairing it with OffsetTable.offsetTable at the same
 * index. A helper builds a bitmap with 0 borders and 8 inside.
 */
package com.teltatra.loading;

import com.teltatra.collections.IntBitmapDataMap;
import com.teltatra.collections.BaseMessageList;
import com.teltatra.core.tasks.ContextStatusResponseE;
import com.teltatra.core.tasks.StepBase;
import com.teltatra.spriter.OffsetTable;
import com.teltatra.game.client.combat.replay.ColorTable;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.unit.BitmapData;

public class GridMapScreen extends ContextStatusResponseE {
   public static BitmapData createCheckerBoard(int width, int height) {
      BitmapData image = BitmapData.obtain();
      image.width = width;
      image.height = height;
      image.pixels = new int[width * height];

      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            // Row and column 0 and the last ones give remainder 0; e.g. width 4, height 3 marks
            // only (1,1) and (2,1) as 8.
            image.pixels[y * width + x] = y % (height - 1) != 0 && x % (width - 1) != 0 ? 8 : 0;
         }
      }

      return image;
   }

   public static GridMapScreen create(StepBase step) {
      return new GridMapScreen().initWith(step);
   }

   public final GridMapScreen initWith(StepBase step) {
      super.withContext(step, (BaseMessageList) null);
      return this;
   }

   @Override
   public boolean isSuccess() {
      BaseMessageList list = this.value;
      // Replaced on each call, dropping earlier entries; offsetTable needs at least as many
      // entries as the list.
      PersistentDataScreen.getInstance().settings = IntBitmapDataMap.create();

      for(int i = 0; i < list.getSize(); ++i) {
         BitmapData image = (BitmapData)list.get(i);
         image.pixels = ColorTable.mapColorsToFlags(image.pixels);
         PersistentDataScreen.getInstance().settings.put(image, OffsetTable.offsetTable[i]);
      }

      return true;
   }
}
