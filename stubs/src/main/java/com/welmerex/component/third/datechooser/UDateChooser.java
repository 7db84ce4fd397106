// Stand-in for the host client's date chooser (not served): a field holding a date shown as yyyy-MM-dd HH:mm:ss.
package com.welmerex.component.third.datechooser;

import java.awt.BorderLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UDateChooser extends JPanel {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final JTextField field = new JTextField(FORMAT.length());
    private Date date;

    /** Starts with the current time. */
    public UDateChooser() {
        super(new BorderLayout());
        add(field, BorderLayout.CENTER);
        setDate(new Date());
    }

    public void setDate(Date date) {
        this.date = date;
        field.setText(date == null ? "" : new SimpleDateFormat(FORMAT).format(date));
    }

    /** The date typed in the field; the last date set when the text is not a valid date. */
    public Date getDate() {
        try {
            return new SimpleDateFormat(FORMAT).parse(field.getText().trim());
        } catch (ParseException e) {
            return date;
        }
    }

    public String getText() {
        return field.getText();
    }
}
