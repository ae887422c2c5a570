package com.klg.jclass.field.validate;

/**
 * Stand-in for the commercial JClass component of this name, written from its caller
 * (SettingsDialog2): the bounds of a whole number in a spin field.
 */
public class JCIntegerValidator
{
    private int min = Integer.MIN_VALUE;
    private int max = Integer.MAX_VALUE;
    private boolean allowNull = true;

    public void setMin(int min)
    {
        this.min = min;
    }

    public void setMax(int max)
    {
        this.max = max;
    }

    public int getMin()
    {
        return min;
    }

    public int getMax()
    {
        return max;
    }

    /** Whether a field may hold no number; when not, no number becomes the minimum. */
    public void setAllowNull(boolean allowNull)
    {
        this.allowNull = allowNull;
    }

    /** How the field spins; this stand-in always steps by one and stops at the bounds. */
    public void setSpinPolicy(int policy)
    {
    }

    /**
     * Gives a value as an Integer within the bounds.
     *
     * @param value a Number or its text; null or text that is no number give no number
     * @return the Integer, moved into the bounds; null for no number when null is allowed
     */
    public Object convertToSupported(Object value)
    {
        Integer number = null;
        if (value instanceof Number)
            number = Integer.valueOf(((Number)value).intValue());
        else if (value != null)
        {
            try
            {
                number = Integer.valueOf(value.toString().trim());
            }
            catch (NumberFormatException e)
            {
                number = null;
            }
        }
        if (number == null)
            return allowNull ? null : Integer.valueOf(min);
        return Integer.valueOf(Math.max(min, Math.min(max, number.intValue())));
    }
}
