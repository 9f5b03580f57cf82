/*
 * Loads an opponent's village with two parallel queries, one for user info and one for static unit
 * instances, both keyed by avatarId. load creates a fresh snapshot and starts both queries. Each
 * accept fills one half of the snapshot, and notifyIfReady fires onLayoutReady once both halves
 * are non-null, whichever arrives last. A failure in either query calls onError.
 */
package com.teltatra.game.client.world.scene.request.match.opponent;

import com.teltatra.spriter.GameScreen;
import com.teltatra.core.tasks.NumberBinding;
import com.teltatra.core.tasks.RecordCellVisitor;
import com.teltatra.core.tasks.TextBinding;
import com.teltatra.core.tasks.RefCellVisitor;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.HugoStaticUnitInstance;
import com.teltatra.hugo.UserInfoQuery;
import com.teltatra.unit.StaticUnit;

public class UserInfoLoader implements RefCellVisitor, RecordCellVisitor {
    public LayoutListener callback;
    public VillageSnapshot data;

    public static UserInfoLoader create() {
        return new UserInfoLoader().init();
    }

    public final void notifyIfReady() {
        // Null means not yet received; an empty unit result still counts as ready because it
        // becomes a zero-length array.
        if (this.data.units != null && this.data.userInfo != null) {
            this.callback.onLayoutReady(this.data);
        }
    }

    public final UserInfoLoader init() {
        return this;
    }

    public final void load(int avatarId, LayoutListener callback2, int matchType) {
        this.callback = callback2;
        this.data = VillageSnapshot.create();
        UserInfoQuery req = ClientState.newRequest(1, 0, 0).withCreatorId(3, avatarId);
        // AttackingBase is required except for match types 2, 3, 4 and 7.
        if (!(matchType == 3 || matchType == 2 || matchType == 4 || matchType == 7)) {
            req = (UserInfoQuery) req.addBoolCondition("AttackingBase", 3, true);
        }
        req.runQuery(GameScreen.taskQueue).bindRecord(this, "HugoUserInfo").start();
        HugoStaticUnitInstance.createUnitTimer(1, 0, 0).withCreatorId(3, avatarId).runQuery(GameScreen.taskQueue).bindRef(this, "HugoStaticUnitInstance").start();
    }

    @Override // com.teltatra.game.core.tasks.TextBindingHandler
    public void accept(TextBinding task) {
        if (task.isDeferredAndFinished()) {
            this.data.units = new StaticUnit[task.cursor.getSize()];
            for (int i = 0; i < this.data.units.length; i++) {
                this.data.units[i] = task.cursor.get(i).toRecord();
            }
            notifyIfReady();
        } else {
            this.callback.onError(task);
        }
    }

    @Override // com.teltatra.game.core.tasks.NumberBindingHandler
    public void accept(NumberBinding task) {
        // A finished query with no records is an error, unlike the units query; only the first
        // record is used.
        if (!task.isDeferredAndFinished() || task.cursor.getSize() <= 0) {
            this.callback.onError(task);
            return;
        }
        this.data.userInfo = task.cursor.get(0);
        // The alliance request starts before the readiness check.
        this.data.userInfo.requestAlliance();
        notifyIfReady();
    }
}
