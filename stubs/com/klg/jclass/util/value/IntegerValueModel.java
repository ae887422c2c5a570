package com.klg.jclass.util.value;

import javax.swing.SpinnerNumberModel;

/**
 * Stand-in for the commercial JClass component of this name, written from its caller
 * (SettingsDialog2): the whole number a spin field holds, starting at 0 and stepping by one;
 * the field's validator sets its bounds.
 */
public class IntegerValueModel extends SpinnerNumberModel
{
    public IntegerValueModel()
    {
        super(0, Integer.MIN_VALUE, Integer.MAX_VALUE, 1);
    }
}
