/*
 * Collects the parts of a query: a field with a condition, a property range with a limit and start
 * and end indexes, and two buffers that are created on first use. The add methods append XML
 * fragments in the rf namespace to these buffers, conditions to one and string items to the other.
 * Setters and add methods return this, so calls can be chained. accept hands the builder to an
 * OsaoSession's select method and returns the NameBase that method gives back, while getResult
 * itself returns null.
 */
package com.teltatra.soap;

import com.teltatra.collections.CharBuilder;
import com.teltatra.core.tasks.NameBase;
import com.teltatra.rfnative.rflib.StringUtil;

public class QueryBuilder {
    public String fieldName;
    public int condition;
    public int limit;
    public int startIndex;
    public int endIndex;
    public String propertyName;
    public CharBuilder conditionBuffer;
    public CharBuilder stringBuffer;

    public final QueryBuilder setField(String fieldName, int condition) {

        this.fieldName = fieldName;
        this.condition = condition;

        return this;
    }

    public final QueryBuilder setRange(String propertyName, int limit, int startIndex, int endIndex) {

        this.propertyName = propertyName;
        this.endIndex = endIndex;
        this.startIndex = startIndex;
        this.limit = limit;
        // A limit of 0 is raised to 1, while other values, including negative ones, are kept as
        // given.
        if (this.limit == 0) {
            this.limit = 1;
        }
        return this;
    }

    public final QueryBuilder addPropertyCondition(String propertyName,
                                                   int condition,
                                                   String propertyValue) {

        // The buffer is created by the first condition, and later calls append further
        // ItemPropertyCondition elements after the earlier ones.
        if (conditionBuffer == null) {
            conditionBuffer = CharBuilder.create();
        }

        conditionBuffer.appendString("<rf:ItemPropertyCondition>");

        conditionBuffer.appendString("<rf:PropertyName>");
        conditionBuffer.appendString(propertyName);
        conditionBuffer.appendString("</rf:PropertyName>");

        conditionBuffer.appendString("<rf:Condition>");
        // Each condition becomes one element that holds PropertyName, the condition code formatted
        // as text by ConditionTypes, and PropertyValue, in that order.
        conditionBuffer.appendString(ConditionTypes.formatCondition(condition));
        conditionBuffer.appendString("</rf:Condition>");

        conditionBuffer.appendString("<rf:PropertyValue>");
        conditionBuffer.appendString(propertyValue);
        conditionBuffer.appendString("</rf:PropertyValue>");

        conditionBuffer.appendString("</rf:ItemPropertyCondition>");

        return this;
    }

    public final QueryBuilder addBoolCondition(String propertyName,
                                               int condition,
                                               boolean propertyValue) {
        // Boolean and int values are turned into text by StringUtil and then follow the same path
        // as string values.
        addPropertyCondition(propertyName, condition, StringUtil.boolToString(propertyValue));

        return this;
    }

    public final QueryBuilder addIntCondition(String propertyName,
                                              int condition,
                                              int propertyValue) {
        addPropertyCondition(propertyName, condition, StringUtil.intToString(propertyValue));

        return this;
    }

    public final QueryBuilder addString(String item) {
        // This buffer is kept apart from conditionBuffer, and each item is wrapped in its own
        // rf:string element.
        if (stringBuffer == null) {
            stringBuffer = CharBuilder.create();
        }

        stringBuffer.appendString("<rf:string>");
        stringBuffer.appendString(item);
        stringBuffer.appendString("</rf:string>");

        return this;
    }

    public Record getResult() {
        return null;
    }

    public final NameBase accept(OsaoSession visitor) {
        return visitor.select(this);
    }
}
