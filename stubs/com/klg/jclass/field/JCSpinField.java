package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.util.value.IntegerValueModel;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Stand-in for the commercial JClass component of this name, written from its caller
 * (SettingsDialog2): a field holding a whole number between its validator's minimum and
 * maximum, which its arrows step through by one; a typed number out of the bounds is refused.
 */
public class JCSpinField extends JSpinner
{
    private JCIntegerValidator validator;

    public void setValidator(JCIntegerValidator validator)
    {
        this.validator = validator;
        applyBounds();
    }

    public void setValueModel(IntegerValueModel model)
    {
        setModel(model);
        applyBounds();
    }

    /** Sets the value, brought into the bounds by the validator. */
    public void setValue(Object value)
    {
        super.setValue(validator == null ? value : validator.convertToSupported(value));
    }

    private void applyBounds()
    {
        if (validator != null && getModel() instanceof SpinnerNumberModel)
        {
            SpinnerNumberModel model = (SpinnerNumberModel)getModel();
            model.setMinimum(Integer.valueOf(validator.getMin()));
            model.setMaximum(Integer.valueOf(validator.getMax()));
            model.setValue(validator.convertToSupported(model.getValue()));
        }
    }
}
