/*
 * Rebuilds the cached "FAQ" style set with one header entry per question and answer pair.
 * FaqQuestions and FaqAnswers ids are paired by index, and each id is resolved through the string
 * table. The set is suspended and cleared before the entries are added and resumed afterward, so
 * each call replaces the previous contents.
 */
package com.teltatra.commands;

import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.game.app.tables.faq.FaqAnswers;
import com.teltatra.game.app.tables.faq.FaqQuestions;
import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.model.Header;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.rfnative.rflib.MathUtil;

public class FaqCommand extends ViewDefinition {

    @Override
    public String getKey() {
        return "ShowFAQ";
    }

    public static FaqCommand create() {
        return new FaqCommand().init();
    }

    public final FaqCommand init() {
        self();
        return this;
    }

    @Override
    public void layout(Widget pParent, ArgsHolder args) {

        int[] ids = FaqAnswers.ids;
        int[] header = FaqQuestions.ids;
        // Only indexes present in both tables are shown; extra ids in the longer array are
        // ignored.
        int len = MathUtil.minInt(ids.length, header.length);

        StyleSet vb = StyleSetCacheLoader.getStyleSetCached("FAQ", true);
        vb.suspend();
        vb.clear();

        for(int i = 0; i< len; i++) {
            vb.addRule(ViewFactory.create(Header.of(StringTableAccess.lookupString(header[i]), StringTableAccess.lookupString(ids[i]))));
        }

        vb.resume(0);
    }

}
