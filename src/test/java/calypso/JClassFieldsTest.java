package calypso;

import static org.junit.Assert.*;

import java.awt.Color;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.Test;

import com.klg.jclass.field.DataProperties;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCPopupField;
import com.klg.jclass.field.JCSpinField;
import com.klg.jclass.field.validate.JCDateValidator;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.util.value.IntegerValueModel;
import com.klg.jclass.util.value.MutableValueModel;

/** The stand-ins for the date fields of the query dialogs and the spin field of SettingsDialog2. */
public class JClassFieldsTest {

    /** A date typed and entered is parsed by the validator's format; a day that its month lacks is refused. */
    @Test
    public void dateFieldTakesDatesOfItsFormatOnly() {
        JCPopupField field = new JCPopupField();
        MutableValueModel value = new MutableValueModel(Date.class, null);
        // the dialogs' arguments, with a format in place of their hidden one
        field.setDataProperties(new DataProperties(new JCDateValidator(null, "yyyy-MM-dd", "", new String[16],
                false, 2, false, new GregorianCalendar(2001, 6, 5, 7, 28, 23)), value,
                new JCInvalidInfo(true, 1, Color.red, Color.yellow)));
        JTextField editor = (JTextField)field.getEditor().getEditorComponent();
        Color normal = editor.getForeground();

        editor.setText("2001-7-5");
        editor.postActionEvent();
        assertEquals("2001-07-05", field.getModel().getSelectedItem());
        assertEquals(new GregorianCalendar(2001, 6, 5).getTime(), value.getValue());

        editor.setText("2001-02-30");
        editor.postActionEvent();
        assertNull(field.getModel().getSelectedItem());
        assertNull(value.getValue());
        assertEquals(Color.red, editor.getForeground());
        assertEquals("", editor.getText());

        editor.setText("05.07.2001");
        editor.postActionEvent();
        assertNull(field.getModel().getSelectedItem());

        editor.setText("2001-12-31");
        editor.postActionEvent();
        assertEquals("2001-12-31", field.getModel().getSelectedItem());
        assertEquals(normal, editor.getForeground());
    }

    /** The spin field holds SettingsDialog2's page size within 0..99, by setValue, by typing and by its arrows. */
    @Test
    public void spinFieldStaysWithinMinAndMax() throws Exception {
        JCSpinField field = new JCSpinField();
        JCIntegerValidator validator = new JCIntegerValidator();
        validator.setMax(99);
        validator.setMin(0);
        validator.setAllowNull(false);
        validator.setSpinPolicy(2);
        field.setValidator(validator);
        field.setValueModel(new IntegerValueModel());
        field.setValue(validator.convertToSupported(Integer.valueOf(150)));
        assertEquals(99, Integer.parseInt(field.getValue().toString()));
        assertNull(field.getNextValue());
        field.setValue(Integer.valueOf(-3));
        assertEquals(Integer.valueOf(0), field.getValue());
        assertNull(field.getPreviousValue());
        field.setValue(null);
        assertEquals(Integer.valueOf(0), field.getValue());

        JFormattedTextField text = ((JSpinner.DefaultEditor)field.getEditor()).getTextField();
        text.setText("42");
        text.commitEdit();
        assertEquals(Integer.valueOf(42), field.getValue());
        text.setText("100");
        try {
            text.commitEdit();
            fail("100 is above the maximum");
        } catch (java.text.ParseException expected) {
        }
        assertEquals(Integer.valueOf(42), field.getValue());
    }
}
