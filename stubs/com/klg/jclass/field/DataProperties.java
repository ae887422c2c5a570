package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCDateValidator;
import com.klg.jclass.util.value.MutableValueModel;

/**
 * Stand-in for the commercial JClass component of this name, written from its callers
 * (QueryDialog, SearchResultsDialog): what a date field checks its text by, where it keeps
 * its value and how it shows an invalid entry.
 */
public class DataProperties
{
    final JCDateValidator validator;
    final MutableValueModel valueModel;
    final JCInvalidInfo invalidInfo;

    public DataProperties(JCDateValidator validator, MutableValueModel valueModel, JCInvalidInfo invalidInfo)
    {
        this.validator = validator;
        this.valueModel = valueModel;
        this.invalidInfo = invalidInfo;
    }
}
