// Stand-in for the host client's miscellaneous Swing helpers (not served): only what the statistics module calls.
package com.welmerex.component.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Locale;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class MiscUtils {

    private MiscUtils() {
    }

    /** The first component of the given class in the tree under (and including) the component, or null. */
    public static Object lookupChild(Component component, Class<?> type) {
        if (component == null) {
            return null;
        }
        if (type.isInstance(component)) {
            return component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                Object found = lookupChild(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The nearest ancestor of the given class, or null. */
    public static Object lookupParent(Component component, Class<?> type) {
        Container parent = component == null ? null : component.getParent();
        while (parent != null && !type.isInstance(parent)) {
            parent = parent.getParent();
        }
        return parent;
    }

    public static boolean isLocalChina() {
        return Locale.CHINA.equals(Locale.getDefault());
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Enables or disables the container and everything in it. */
    public static void setContainerEnable(Container container, boolean enable) {
        container.setEnabled(enable);
        for (Component child : container.getComponents()) {
            if (child instanceof Container) {
                setContainerEnable((Container) child, enable);
            } else {
                child.setEnabled(enable);
            }
        }
    }

    /** Like setContainerEnable, but tabbed panes and labels keep their state (their contents do not). */
    public static void setContainerEnableExceptTabAndLabel(Container container, boolean enable) {
        if (!(container instanceof JTabbedPane) && !(container instanceof JLabel)) {
            container.setEnabled(enable);
        }
        for (Component child : container.getComponents()) {
            if (child instanceof Container) {
                setContainerEnableExceptTabAndLabel((Container) child, enable);
            } else {
                child.setEnabled(enable);
            }
        }
    }

    /** Calls every ActionListener of the button as if it had been clicked. */
    public static void fireCheckBoxActionlisteners(AbstractButton button) {
        ActionEvent event = new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand());
        for (ActionListener listener : button.getActionListeners()) {
            listener.actionPerformed(event);
        }
    }

    /** Wraps the component in a JPanel with a titled, rounded line border and returns that panel. */
    public static JComponent addRoundCornerBorder(JComponent component, String title) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.GRAY, 1, true), title));
        panel.add(component, BorderLayout.CENTER);
        return panel;
    }
}
