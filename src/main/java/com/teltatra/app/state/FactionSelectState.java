/*
 * A sign-in step that fills in page 49, the choice between the sides whose widgets are named Hugo
 * and Sculla. attachTo logs in if needed, shows page 49 when it is inactive and closes page 42.
 * For each side it picks a label text from the flow's stateArgs and sets the image and button exit
 * action to LoadMyBase's call for index 0 (Hugo) or 1 (Sculla). Entry 0 decides the Hugo label,
 * entry 1 the Sculla label, and -1 selects the first of two strings. update selects LoadMyBase
 * entry 0 on every frame while delayA is not -1.
 */
package com.teltatra.app.state;

import com.teltatra.collections.Engine;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.commands.LoadMyBase;
import com.teltatra.hugo.page.Page;
import com.teltatra.ui.widget.DefaultButtonStyle;
import com.teltatra.ui.widget.UIImageStyle;
import com.teltatra.ui.widget.UILabelStyle;
import com.teltatra.rfnative.NativeCast;

public class FactionSelectState extends State {
    public Page pendingSelection = null;

    /**
     * values is SignInFlow.stateArgs, which resetElapsed sets to -2, -2. It needs at least two
     * entries.
     */
    public static FactionSelectState create(SignInFlow flow, int[] values) {
        return new FactionSelectState().attachTo(flow, values);
    }

    public FactionSelectState() {
    }

    public String getStateName() {
        return "FactionSelectState";
    }

    public final FactionSelectState attachTo(SignInFlow flow, int[] values) {
        super.attach(flow);
        GameScreen.getInstance().loginIfNeeded(false);

        // The page is fetched before it is shown and must be non-null, since its content is
        // searched below.
        final Page page = GameScreen.getInstance().hud.getPageById(49);
        if (!GameScreen.getInstance().hud.isPageActive(49, 0)) {
            GameScreen.getInstance().hud.showPage(49, -1);
        }

        GameScreen.getInstance().hud.closeStackPage(GameScreen.getInstance().hud.getPageById(42).pageId);

        // The page content must hold children named Hugo Text, Hugo Image and Hugo Button for
        // these casts and the assignments below.
        final UILabelStyle hugoText = NativeCast.cast(UILabelStyle.class,
                page.getPageContent().findChild("Hugo Text"));
        final UIImageStyle hugoImage = NativeCast.cast(UIImageStyle.class,
                page.getPageContent().findChild("Hugo Image"));
        final DefaultButtonStyle hugoButton = NativeCast.cast(DefaultButtonStyle.class,
                page.getPageContent().findChild("Hugo Button"));

        // Fresh one-slot arrays replace any exit actions the image and button held. Slot 0 is
        // filled below.
        hugoImage.onExitActions = new String[1];
        hugoButton.onExitActions = new String[1];

        {
            final GameScreen gameScreen = (GameScreen)(Engine.listener);
            // A values[0] of -1 picks the first Hugo string. Any other value, including the
            // default -2, picks the second. Every inner branch assigns describeCall(0), so only
            // the label depends on values.
            if (values[0] == -1) {
                hugoText.text = StringTableAccess.lookupString(1694544198);
                if (values[1] == -1) {
                    hugoImage.onExitActions[0] = LoadMyBase.describeCall(0);
                    hugoButton.onExitActions[0] = LoadMyBase.describeCall(0);
                } else {
                    hugoImage.onExitActions[0] = LoadMyBase.describeCall(0);
                    hugoButton.onExitActions[0] = LoadMyBase.describeCall(0);
                }
            } else {
                hugoText.text = StringTableAccess.lookupString(1912918410);
                if (values[1] == -1) {
                    hugoImage.onExitActions[0] = LoadMyBase.describeCall(0);
                    hugoButton.onExitActions[0] = LoadMyBase.describeCall(0);
                } else {
                    hugoImage.onExitActions[0] = LoadMyBase.describeCall(0);
                    hugoButton.onExitActions[0] = LoadMyBase.describeCall(0);
                }
            }
        }

        {
            final UILabelStyle sculaText = NativeCast.cast(UILabelStyle.class,
                    page.getPageContent().findChild("Sculla Text"));
            final UIImageStyle sculaImage = NativeCast.cast(UIImageStyle.class,
                    page.getPageContent().findChild("Sculla Image"));
            final DefaultButtonStyle sculaButton = NativeCast.cast(DefaultButtonStyle.class,
                    page.getPageContent().findChild("Sculla Button"));

            sculaImage.onExitActions = new String[1];
            sculaButton.onExitActions = new String[1];

            // The same scheme for Sculla keyed on values[1]. With stateArgs at -2, -2, both labels
            // take their second strings, 1912918410 and -59034070.
            if (values[1] == -1) {
                sculaText.text = StringTableAccess.lookupString(-695805900);
                if (values[0] == -1) {
                    sculaImage.onExitActions[0] = LoadMyBase.describeCall(1);
                    sculaButton.onExitActions[0] = LoadMyBase.describeCall(1);
                } else {
                    sculaImage.onExitActions[0] = LoadMyBase.describeCall(1);
                    sculaButton.onExitActions[0] = LoadMyBase.describeCall(1);
                }
            } else {
                sculaText.text = StringTableAccess.lookupString(-59034070);
                if (values[0] == -1) {
                    sculaImage.onExitActions[0] = LoadMyBase.describeCall(1);
                    sculaButton.onExitActions[0] = LoadMyBase.describeCall(1);
                } else {
                    sculaImage.onExitActions[0] = LoadMyBase.describeCall(1);
                    sculaButton.onExitActions[0] = LoadMyBase.describeCall(1);
                }
            }
        }

        return this;
    }

    @Override
    public void update() {
        super.update();

        // Runs every frame while delayA differs from -1, not just once.
        if (PlayerOptions.getInstance().delayA != -1) {
            LoadMyBase.selectEntry(0);
        }
    }
}
