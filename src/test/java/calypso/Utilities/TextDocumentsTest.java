package calypso.Utilities;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;
import javax.swing.text.Document;

import org.junit.Test;

/** The input rules of the text field documents, exercised by typing into a JTextField. */
public class TextDocumentsTest {

    private static JTextField field(Document doc) {
        return new JTextField(doc, "", 0);
    }

    /** Types (or pastes) text at the given caret position. */
    private static String type(JTextField f, int at, String s) {
        f.setCaretPosition(at);
        f.replaceSelection(s);
        return f.getText();
    }

    private static String type(JTextField f, String s) {
        return type(f, f.getText().length(), s);
    }

    @Test
    public void integerDocumentTakesOnlyDigitsUpToItsLength() {
        JTextField f = field(new IntegerDocument(3));
        assertEquals("12", type(f, "12"));
        assertEquals("12", type(f, "a"));
        assertEquals("12", type(f, "."));
        assertEquals("12", type(f, "34"));   // would make 4 characters: refused whole
        assertEquals("123", type(f, "3"));
        assertEquals("123", type(f, "4"));
    }

    @Test
    public void decimalDocumentTakesDottedGroupsOfAtMostThreeDigits() {
        JTextField f = field(new DecimalDocument());
        for (char c : "192.168.1.10".toCharArray()) {
            type(f, String.valueOf(c));
        }
        assertEquals("192.168.1.10", f.getText());
        assertEquals("192.168.1.10", type(f, "."));   // a fourth dot
        assertEquals("192.168.1.10", type(f, "55"));  // a group of four digits

        JTextField g = field(new DecimalDocument());
        assertEquals("", type(g, "."));               // no leading dot
        assertEquals("1", type(g, "1"));
        assertEquals("1", type(g, "a"));
        assertEquals("1.", type(g, "."));
        assertEquals("1.", type(g, "."));             // no two dots in a row
        assertEquals("1.5", type(g, "5"));
        assertEquals("12.5", type(g, 1, "2"));        // inside the text
        assertEquals("12.5", type(g, 0, "34"));       // would give 3412.5
    }

    @Test
    public void limitedTextDocumentRefusesTextBeyondItsLimit() {
        JTextField f = field(new LimitedTextDocument(8));
        assertEquals("abcdef", type(f, "abcdef"));
        assertEquals("abcdef", type(f, "xyz"));      // would make 9: refused whole
        assertEquals("ab-cdef", type(f, 2, "-"));
        assertEquals("ab-cdef!", type(f, "!"));
        assertEquals("ab-cdef!", type(f, "?"));
    }

    @Test
    public void compactTextDocumentHoldsFifteenCharactersByDefault() {
        JTextField f = field(new CompactTextDocument());
        assertEquals("0123456789abcd", type(f, "0123456789abcd"));
        assertEquals("0123456789abcd", type(f, "ef"));
        assertEquals("0123456789abcde", type(f, "e"));
        assertEquals("0123456789abcde", type(f, "f"));
    }
}
