// Stand-in for the host client's text field factory (not served): only what the statistics module calls.
package com.welmerex.component.text;

import java.awt.Toolkit;
import java.util.regex.Pattern;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class TextFieldFactory {

    private TextFieldFactory() {
    }

    /** A text field whose whole text must always match the regex; other input is refused. */
    public static JTextField createUserTextField(String regex) {
        JTextField field = new JTextField();
        ((AbstractDocument) field.getDocument()).setDocumentFilter(new RegexFilter(Pattern.compile(regex)));
        return field;
    }

    private static class RegexFilter extends DocumentFilter {

        private final Pattern pattern;

        RegexFilter(Pattern pattern) {
            this.pattern = pattern;
        }

        @Override
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
                throws BadLocationException {
            replace(fb, offset, 0, text, attr);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                throws BadLocationException {
            String current = fb.getDocument().getText(0, fb.getDocument().getLength());
            String result = current.substring(0, offset) + (text == null ? "" : text)
                    + current.substring(offset + length);
            if (pattern.matcher(result).matches()) {
                super.replace(fb, offset, length, text, attrs);
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }
}
