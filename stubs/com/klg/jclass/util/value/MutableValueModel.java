package com.klg.jclass.util.value;

/**
 * Stand-in for the commercial JClass component of this name, written from its callers
 * (QueryDialog, SearchResultsDialog): holds the value of a field.
 */
public class MutableValueModel
{
    private Object value;

    /**
     * Creates a model holding a value.
     *
     * @param valueClass the class of the values the field gives (not checked by this stand-in)
     * @param value the value it starts with, or null
     */
    public MutableValueModel(Class valueClass, Object value)
    {
        this.value = value;
    }

    /** The value, or null when the field holds none. */
    public Object getValue()
    {
        return value;
    }

    /** Sets the value; null for none. */
    public void setValue(Object value)
    {
        this.value = value;
    }
}
