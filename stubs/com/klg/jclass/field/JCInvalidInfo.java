package com.klg.jclass.field;

import java.awt.Color;

/**
 * Stand-in for the commercial JClass component of this name, written from its callers
 * (QueryDialog, SearchResultsDialog): how a field shows an entry its validator refuses.
 */
public class JCInvalidInfo
{
    final boolean showColors;
    final int policy;
    final Color foreground;
    final Color background;

    /**
     * @param showColors whether a refused entry is shown in the colors below
     * @param policy 0 keeps a refused text in the field to be corrected; any other value clears it
     * @param foreground the text color of a refused entry
     * @param background the background color of a refused entry
     */
    public JCInvalidInfo(boolean showColors, int policy, Color foreground, Color background)
    {
        this.showColors = showColors;
        this.policy = policy;
        this.foreground = foreground;
        this.background = background;
    }
}
