/*
 * Turns reply text held in name, which must begin with a CDATA opener, into a ChatMessageList of
 * ChatMessage items stored in cursor. create and initWith keep the requester as owner, the name
 * and the QueryBuilder that supplies items. execute attaches this task to owner so the reply
 * arrives through onChildFinished, or with no owner goes straight to onReady and parses the name
 * given to setup. onReady passes the task to TaskRunner, and onValue parses and ends with
 * complete() or fail().
 */
package com.teltatra.soap;

import com.teltatra.collections.ChatMessageList;
import com.teltatra.core.tasks.NameBase;
import com.teltatra.core.tasks.FilterBase;
import com.teltatra.core.tasks.Task;
import com.teltatra.core.tasks.ValueListener;
import com.teltatra.chat.message.ChatMessage;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.tasks.TaskRunner;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Parses a SOAP response into a list of ChatMessage items.
 */
public class ChatMessageListRequest extends FilterBase implements ValueListener
{
    /**
     * getResult() runs once per child tag and is cast to ChatMessage; a null result skips that
     * tag.
     */
    public QueryBuilder itemSource;
    /**
     * When set, the text to parse is taken from its name after it finishes, not from the name
     * given to setup.
     */
    public NameBase owner;
    /**
     * Starts as the setup argument and is overwritten with owner's name in onChildFinished.
     */
    public String name;

    public final ChatMessageListRequest setup(NameBase requester, String name)
    {
        prepare();
        this.owner = requester;
        this.name = name;
        return this;
    }

    @Override
    public void onChildFinished(Task child)
    {
        // A child that is not deferred-and-finished has its result copied through with no parsing;
        // only the deferred-and-finished case replaces name and parses it.
        if (!child.isDeferredAndFinished())
        {
            copyResultFrom(child);
        }
        else
        {
            // The owner's name carries the reply text.
            this.name = owner.name;
            // name must be replaced before onReady, since onValue reads only this field.
            onReady();
        }
    }

    @Override
    public void execute()
    {
        // With no owner nothing is attached, so parsing starts at once on the setup name.
        if (owner != null)
        {
            owner.attachTo(this);
        }
        else
        {
            onReady();
        }
    }

    public void onReady()
    {
        TaskRunner.execute(this, null);
    }
    public static ChatMessageListRequest create(QueryBuilder itemSource, NameBase parent, String name)
    {
        return new ChatMessageListRequest().initWith(itemSource, parent, name);
    }
    public final ChatMessageListRequest initWith(QueryBuilder itemSource, NameBase parent, String name)
    {
        // setup runs first because it calls prepare() before storing owner and name; itemSource is
        // set afterwards.
        setup(parent, name);
        this.itemSource = itemSource;
        return this;
    }
    @Override
    public void onValue(Object value)
    {
        // onValue ignores its argument; a null name or one without the opener falls through to
        // fail().
        if (!StringUtils.equals(this.name,null) && StringUtils.startsWith(this.name,"<![CDATA["))
        {
            // Strip the CDATA wrapper before parsing the payload.
            String data = StringUtils.substring(this.name,"<![CDATA[".length(),this.name.length()-"<![CDATA[".length()-"]]>".length());
            // data skips the 9-character opener and the third substring argument is the length
            // minus 12 (opener plus 3-character closer), e.g. 9 and 18 for 30 characters. Empty
            // data completes with an empty list.
            if (StringUtils.equals(data,""))
            {
                cursor = ChatMessageList.create();
                complete();
                return;
            }
            // The first parseNextTag reads the root element, whose content parser yields one child
            // tag per message.
            SimpleXmlParser parser = SimpleXmlParser.fromBytes(StringUtil.toLatin1Bytes(data));
            if (parser.parseNextTag())
            {
                SimpleXmlParser list = parser.getContentParser();
                // A root without content is a failure, not an empty list.
                if (list != null)
                {
                    cursor = ChatMessageList.create();
                    while (list.parseNextTag())
                    {
                        ChatMessage item = (ChatMessage)itemSource.getResult();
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
        // Reached for a null name, missing opener, no root tag or a root without content.
        this.fail(0,"Failed to parse response into items.");
    }
}
