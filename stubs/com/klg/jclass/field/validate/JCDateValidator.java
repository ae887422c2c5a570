package com.klg.jclass.field.validate;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the commercial JClass component of this name, written from its callers
 * (QueryDialog, SearchResultsDialog): parses and checks a date typed as text by a date
 * format (a SimpleDateFormat pattern), and writes a date in that format.
 */
public class JCDateValidator
{
    private final SimpleDateFormat format;
    private final boolean allowNull;

    /**
     * Creates a validator.
     *
     * @param locale the locale of the format, or null for the default one
     * @param pattern the date format
     * @param emptyText the text of an empty field (not used by this stand-in)
     * @param names the texts of a calendar popup (not used by this stand-in)
     * @param allowNull whether an empty text is valid (no date)
     * @param spinPolicy how the field spins (not used by this stand-in)
     * @param lenient whether a day out of its month (such as June 31) rolls over instead of being refused
     * @param start the date a calendar popup starts at (not used by this stand-in)
     */
    public JCDateValidator(Locale locale, String pattern, String emptyText, String[] names,
                           boolean allowNull, int spinPolicy, boolean lenient, Calendar start)
    {
        format = new SimpleDateFormat(pattern, locale == null ? Locale.getDefault() : locale);
        format.setLenient(lenient);
        this.allowNull = allowNull;
    }

    /**
     * Reads a date from text that the format covers to its end.
     *
     * @param text the text typed
     * @return the date, or null if the text is empty or no date of the format
     */
    public Date parse(String text)
    {
        String trimmed = text.trim();
        if (trimmed.length() == 0)
            return null;
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(trimmed, position);
        return position.getIndex() == trimmed.length() ? date : null;
    }

    /** Whether a text is a date of the format, or empty where that is allowed. */
    public boolean isValid(String text)
    {
        return parse(text) != null || (allowNull && text.trim().length() == 0);
    }

    /** Writes a date in the format. */
    public String format(Date date)
    {
        return format.format(date);
    }
}
