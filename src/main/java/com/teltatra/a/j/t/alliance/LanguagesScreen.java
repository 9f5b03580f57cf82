/*
 * Builds the language picker. For each code in ConfigValues.localeCodes that the if-chain
 * recognises, it makes a LocalizedLabelView from an (index, id, flag) triple. The entries are then
 * sorted with this class as the comparator and added in that order to the cached "Languages" style
 * set. The rebuild runs when a message from the page's own trigger arrives, and init attaches that
 * trigger to the attach signal.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.engine.ConfigValues;
import com.teltatra.ui.binding.LocalizedLabelView;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.app.util.LabelViewBubbleSorter;
import com.teltatra.app.util.ComponentSorter;
import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.app.util.TextUtils2;
import com.teltatra.events.Message;
import com.teltatra.collections.LocalizedLabelViewList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.layout.StyleSet;
import com.teltatra.model.IntTriple;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LanguagesScreen
extends Page
implements ComponentSorter
{

    public EventTriggerCommand listener;
    public StyleSet languageList;


    public static LanguagesScreen create(String id)
    {
        return new LanguagesScreen().init(id);
    }


    /**
     * Sorting is done on the temporary list before suspend, so only the final order reaches the
     * style set.
     */
    public final void refreshLanguages()
    {
        languageList = StyleSetCacheLoader.getStyleSetCached("Languages", true);

        LocalizedLabelViewList languages = LocalizedLabelViewList.create();

        // Only codes that appear in the chain below get an entry, and unknown codes are skipped. A
        // code listed twice in localeCodes gives two entries. The input order does not matter
        // because the list is sorted afterwards.
        for (int i = 0; i < ConfigValues.localeCodes.length; i++)
        {
            String lang = ConfigValues.localeCodes[i];

            // The first argument is the code's fixed position in this chain, independent of where
            // the code sits in localeCodes or in the sorted result; for example, "fr" always gets
            // 4.
            if (lang.equals("en")) languages.add(createLanguageEntry(0, 1685397803, 740029264));
            else if (lang.equals("da")) languages.add(createLanguageEntry(1, -305066501, -1514152064));
            else if (lang.equals("sv")) languages.add(createLanguageEntry(2, 1803619498, 602922705));
            else if (lang.equals("nb")) languages.add(createLanguageEntry(3, -259602314, -1192748531));
            else if (lang.equals("fr")) languages.add(createLanguageEntry(4, 1532571303, 322436316));
            else if (lang.equals("it")) languages.add(createLanguageEntry(5, 899848029, 2110539046));
            else if (lang.equals("de")) languages.add(createLanguageEntry(6, -356726302, -1563288679));
            else if (lang.equals("es")) languages.add(createLanguageEntry(7, 124997106, 1327341449));
            else if (lang.equals("tr")) languages.add(createLanguageEntry(8, 598564468, 1807977487));
            else if (lang.equals("pt")) languages.add(createLanguageEntry(9, -1365098939, -422777794));
            else if (lang.equals("ru")) languages.add(createLanguageEntry(10, -342660015, -1543651798));
            else if (lang.equals("fi")) languages.add(createLanguageEntry(11, -784537781, -1722665680));
            else if (lang.equals("nl")) languages.add(createLanguageEntry(12, 1771018700, 568413111));
        }

        // LabelViewBubbleSorter calls compare on this object, so the order follows the looked-up
        // label text rather than the locale codes.
        LabelViewBubbleSorter.sort(languages, this);

        languageList.suspend();

        for (int i = 0; i < languages.getSize(); i++)
        {
            languageList.addRule(languages.get(i));
        }

        languageList.resume(0);
    }


    /**
     * Each label id is looked up in the string table and passed through StringUtils.normalize and
     * then TextUtils2.toUpperAscii. The two results go to TextUtils2.compareStrings, and its
     * result is returned unchanged.
     */
    @Override
    public int compare(LocalizedLabelView lhs, LocalizedLabelView rhs)
    {
        String lhString = StringTableAccess.lookupString(lhs.getLabelId());
        String rhString = StringTableAccess.lookupString(rhs.getLabelId());

        return TextUtils2.compareStrings(TextUtils2.toUpperAscii(StringUtils.normalize(lhString)), TextUtils2.toUpperAscii(StringUtils.normalize(rhString)));
    }


    @Override
    public boolean accept(Message msg)
    {
        if (msg.source == listener)
        {
            refreshLanguages();
        }

        return super.accept(msg);
    }


    /**
     * The three ints are packed into the IntTriple in the order index, id, flag, and the triple is
     * wrapped in a new view.
     */
    public final LocalizedLabelView createLanguageEntry(int index, int id, int flag)
    {
        return LocalizedLabelView.of(IntTriple.of(index, id, flag));
    }


    /**
     * The trigger must exist before it is attached, because accept compares each message's source
     * against this same instance.
     */
    public final LanguagesScreen init(String fileName)
    {
        super.init(-141751283, fileName, null, null);
        listener = EventTriggerCommand.of(this);

        signals.get(attachSignal).attach(this, listener);

        modal = true;

        return this;
    }

}
