// Stand-in for the host client's split pane panel (not served): a panel holding a center component.
package com.welmerex.component.splitpane;

import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.JPanel;

public class Splitpane extends JPanel {

    private Component center;

    public Splitpane() {
        super(new BorderLayout());
    }

    public void setCenterComponent(Component component) {
        if (center != null) {
            remove(center);
        }
        center = component;
        if (component != null) {
            add(component, BorderLayout.CENTER);
        }
        revalidate();
        repaint();
    }
}
