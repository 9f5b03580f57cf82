/*
 * Asks the server for a random opponent and hands the result to a single listener. requestMatch
 * stores the listener and starts a select-opponent command filtered by GameScreen loadCount as
 * TownHallLevel and by match type. It binds this object so handle receives the finished task.
 * handle decodes the reply into a ClientState, reports success or failure, then drops the
 * listener.
 */
package com.teltatra.game.client.world.scene.request.match.opponent;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.h.spawning.MatchHandler;
import com.teltatra.collections.Base64Codec;
import com.teltatra.core.collections.ItemPathList;
import com.teltatra.core.tasks.RecordBinding;
import com.teltatra.core.tasks.RecordBindingListener;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.SelectRandomOpponentCommand;
import com.teltatra.hugo.SelectRandomOpponentRequest;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class MatchFinder implements RecordBindingListener {

    /**
     * Set by requestMatch and nulled after one callback, so each request delivers one result.
     */
    public MatchListener listener;

    public static MatchFinder search(MatchHandler mode, int matchType) {
        return new MatchFinder().requestMatch(mode, matchType);
    }

    public final MatchFinder requestMatch(MatchHandler mode, int matchType) {
        this.listener = mode;
        int th = GameScreen.getInstance().loadCount;
        ((SelectRandomOpponentCommand) SelectRandomOpponentRequest.createCommand(1, 0, 0).addIntCondition("TownHallLevel", 3, th).addIntCondition("MatchType", 3, matchType)).buildCommand(GameScreen.taskQueue)
                .bindPath(this, null).start();
        return this;
    }

    @Override // com.teltatra.game.core.tasks.RecordHandler
    public void handle(RecordBinding task) {
        if (task.isDeferredAndFinished()) {
            ItemPathList result = task.cursor;
            ClientState userInfo;
            // A reply of NoMatchFound is reported as onMatchFound(null), not as a failure; the
            // length test short-circuits the string comparison.
            if (result.get(0).selectedOpponent.length() == "NoMatchFound".length() && StringUtils.areEqual(result.get(0).selectedOpponent, "NoMatchFound")) {
                userInfo = null;
            } else {
                byte[] newBuffer = Base64Codec.decode(result.get(0).selectedOpponent);
                userInfo = ClientState.createDefault();
                SimpleXmlParser parser = SimpleXmlParser.fromBytes(newBuffer);
                // An Items tag switches to its content parser and scanning continues inside it;
                // the first HugoUserInfo tag fills userInfo and stops. If none appears, the
                // default state is reported.
                while (parser.parseNextTag()) {
                    if (StringUtils.areEqual(parser.getTagName(), "Items")) {
                        parser = parser.getContentParser();
                    } else if (StringUtils.areEqual(parser.getTagName(), "HugoUserInfo")) {
                        userInfo.handleResult(parser.getContentParser());
                        break;
                    }
                }
            }
            this.listener.onMatchFound(userInfo);
        } else {
            this.listener.onMatchFailed(task);
        }
        this.listener = null;
    }
}
