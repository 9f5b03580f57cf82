/*
 * Queries the current user's records and delivers them as a PlacedUnit array. fetch() stores the
 * callback, filters the query by the session user's id, binds this fetcher as the visitor and
 * keeps the started task in pending. accept() either passes the converted cursor to the callback
 * or, on failure, shows a quit-to-frontend dialog without calling it. It clears the callback on
 * both paths.
 */
package com.teltatra.request;

import com.teltatra.collections.HugoStaticUnitInstanceList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.commands.QuitToFrontendCommand;
import com.teltatra.core.tasks.RefCellVisitor;
import com.teltatra.core.tasks.Task;
import com.teltatra.core.tasks.TextBinding;
import com.teltatra.hugo.HugoStaticUnitInstance;
import com.teltatra.spriter.GameScreen;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.PlacedUnit;

/**
 * Fetches records from the server and hands the converted, non-null ones to an ArrayCallback.
 */

public class ReplayFetcher implements RefCellVisitor {
  public ArrayCallback callback;
  public Task pending;

  public static ReplayFetcher create() {
    return new ReplayFetcher().init();
  }

  public final ReplayFetcher init() {
    callback = null;
    return this;
  }

  public final void fetch(ArrayCallback callback) {
    this.callback = callback;
    pending = HugoStaticUnitInstance.createUnitTimer(1, 0, 0)
                                    .withCreatorId(3,
                                       GameScreen.taskQueue.session.user.
                                       id)
                                    .runQuery(GameScreen.taskQueue)
                                    .bindRef(this, null).start();
  }

  @Override
  public void accept(TextBinding task) {
    if (task.isDeferredAndFinished()) {
      callback.onResult(convertResults(task.cursor));
    } else {
      GameScreen.getInstance().hud.showDialog(
          StringTableAccess.getString(267571163),
          StringTableAccess.getString(-383018363),
          StringTableAccess.getString(-1992697089),
          QuitToFrontendCommand.getCommandName(), null, null, true, 0,
          false, null);
    }
    callback = null;
  }

  // Packs the non-null records to the front; the remaining slots stay null.
  public final PlacedUnit[] convertResults(HugoStaticUnitInstanceList items) {
    // The array keeps the list's length even when records are dropped. Example: items converting
    // to [A, null, B] give [A, B, null].
    PlacedUnit[] replays = new PlacedUnit[items.getSize()];
    int idx = 0;
    for (int i = 0; i < replays.length; i++) {
      // Each item is converted with toRecord(); a null result is skipped without advancing idx.
      StaticUnit replay = items.get(i)
                                    .toRecord();
      if (replay != null) {
        replays[idx] = replay;
        idx++;
      }
    }
    for (; idx < replays.length; idx++) {
      replays[idx] = null;
    }
    return replays;
  }
}
