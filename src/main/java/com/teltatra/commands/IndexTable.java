/*
 * initConstants fills a five-slot table in which each slot holds its own position, so indices[i]
 * equals i for 0 through 4.
 */
package com.teltatra.commands;

public class IndexTable {
   public static int[] indices;

   public static void initConstants() {
      indices = new int[5];
      IndexTable.indices[0] = 0;
      IndexTable.indices[1] = 1;
      IndexTable.indices[2] = 2;
      IndexTable.indices[3] = 3;
      IndexTable.indices[4] = 4;
   }
}
