// Stand-in for the host client's border helpers (not served): only what the statistics module calls.
package com.welmerex.component.abstractcomponent;

import java.awt.Color;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class UIUtil {

    private UIUtil() {
    }

    /** A one-pixel line around the scroll pane. */
    public static void setMatteBorder(JScrollPane scrollPane) {
        Color color = UIManager.getColor("controlShadow");
        scrollPane.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, color != null ? color : Color.GRAY));
    }

    /** A 6-pixel empty margin. */
    public static void setBorder(JComponent component) {
        setBorder(component, 6, 6, 6, 6);
    }

    public static void setBorder(JComponent component, int top, int left, int bottom, int right) {
        component.setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
    }

    public static void setTitledBorder(JComponent component, String title) {
        component.setBorder(BorderFactory.createTitledBorder(title));
    }
}
