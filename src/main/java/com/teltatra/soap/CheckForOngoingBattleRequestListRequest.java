/*
 * Parses XML held in this task's name into a CheckForOngoingBattleRequestList and completes the
 * task with it. The static create calls initWith, which sets up the base task and keeps the item
 * source, and onReady then passes the task to TaskRunner. onValue drops the CDATA markers, opens
 * the first element as the list and lets each child fill one CheckForOngoingBattleRequest.
 */
package com.teltatra.soap;

import com.teltatra.collections.CheckForOngoingBattleRequestList;
import com.teltatra.core.tasks.NameBase;
import com.teltatra.core.tasks.NamedAction;
import com.teltatra.core.tasks.ValueListener;
import com.teltatra.hugo.CheckForOngoingBattleRequest;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.tasks.TaskRunner;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Parses a SOAP response into a list of CheckForOngoingBattleRequest items.
 */
public class CheckForOngoingBattleRequestListRequest extends NamedAction implements ValueListener
{
    public QueryBuilder itemSource;

    @Override
    public void onReady()
    {
        TaskRunner.execute(this, null);
    }
    public static CheckForOngoingBattleRequestListRequest create(QueryBuilder itemSource, NameBase parent, String name)
    {
        return new CheckForOngoingBattleRequestListRequest().initWith(itemSource, parent, name);
    }
    public final CheckForOngoingBattleRequestListRequest initWith(QueryBuilder itemSource, NameBase parent, String name)
    {
        super.setup(parent, name);
        this.itemSource = itemSource;
        return this;
    }
    @Override
    public void onValue(Object value)
    {
        // Offsets come from the marker lengths: for a 30-character name, substring receives 9 and
        // 18, where 18 is the number of characters between the 9-character opening marker and the
        // 3-character closing one.
        if (!StringUtils.equals(this.name,null) && StringUtils.startsWith(this.name,"<![CDATA["))
        {
            // Strip the CDATA wrapper before parsing the payload.
            String data = StringUtils.substring(this.name,"<![CDATA[".length(),this.name.length()-"<![CDATA[".length()-"]]>".length());
            // A wrapper with nothing inside is a valid empty answer, so the task completes with an
            // empty list instead of failing.
            if (StringUtils.equals(data,""))
            {
                cursor = CheckForOngoingBattleRequestList.create();
                complete();
                return;
            }
            SimpleXmlParser parser = SimpleXmlParser.fromBytes(StringUtil.toLatin1Bytes(data));
            if (parser.parseNextTag())
            {
                SimpleXmlParser list = parser.getContentParser();
                if (list != null)
                {
                    cursor = CheckForOngoingBattleRequestList.create();
                    while (list.parseNextTag())
                    {
                        CheckForOngoingBattleRequest item = (CheckForOngoingBattleRequest)itemSource.getResult();
                        if (item != null)
                        {
                            item.handleResult(list.getContentParser());
                            cursor.add(item);
                        }
                    }
                    complete();
                    return;
                }
            }
        }
        this.fail(0,"Failed to parse response into items.");
    }
}
