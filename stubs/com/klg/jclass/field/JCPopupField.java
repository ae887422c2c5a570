package com.klg.jclass.field;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Stand-in for the commercial JClass component of this name, written from its callers
 * (QueryDialog, SearchResultsDialog): an editable date field. A text typed into it is
 * checked when it is entered (Enter or leaving the field): a date of its validator's format
 * becomes the model's selected item, written in that format, and the value of its value
 * model; anything else leaves no selected item and no value, shown as its invalid info says.
 */
public class JCPopupField extends JComboBox
{
    private DataProperties properties;
    private Color validForeground;
    private Color validBackground;

    public JCPopupField()
    {
        setModel(new CheckedModel());
        setEditable(true);
    }

    public void setDataProperties(DataProperties properties)
    {
        this.properties = properties;
        Component editor = getEditor().getEditorComponent();
        validForeground = editor.getForeground();
        validBackground = editor.getBackground();
    }

    /** The field's model: a text that becomes its selected item is checked by the validator first. */
    private class CheckedModel extends DefaultComboBoxModel
    {
        public void setSelectedItem(Object item)
        {
            if (properties == null || !(item instanceof String))
            {
                super.setSelectedItem(item);
                return;
            }
            String text = (String)item;
            Date date = properties.validator.parse(text);
            boolean valid = properties.validator.isValid(text);
            properties.valueModel.setValue(date);
            super.setSelectedItem(date == null ? null : properties.validator.format(date));
            JCInvalidInfo info = properties.invalidInfo;
            Component editor = getEditor().getEditorComponent();
            if (!valid && info.showColors)
            {
                editor.setForeground(info.foreground);
                editor.setBackground(info.background);
            }
            else
            {
                editor.setForeground(validForeground);
                editor.setBackground(validBackground);
            }
            if (!valid)
                getEditor().setItem(info.policy == 0 ? text : null);
        }
    }
}
