// Stand-in for the host client (not served): starts the modules and shows the main window with the menus of the layer and the client's own entry points into the statistics module.
package com.welmerex.host;

import com.welmerex.cm.ont.OntListDetailComponent;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.interfaces.license.IThirdOnuHelper;

import java.awt.Component;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.Utilities;

public class HostExample {

    public static void main(String[] args) throws Exception {
        ModuleSystem.start();
        SwingUtilities.invokeLater(HostExample::showMainWindow);
    }

    /** The main window's menu bar: one menu a folder under Menu in the layers, then the client's own menu. */
    static JMenuBar createMenuBar() {
        JMenuBar bar = new JMenuBar();
        for (FileObject folder : FileUtil.getConfigFile("Menu").getChildren()) {
            JMenu menu = new JMenu(folder.getName());
            for (Action action : Utilities.actionsForPath(folder.getPath())) {
                if (action == null) {
                    menu.addSeparator();
                } else {
                    menu.add(new JMenuItem(action));
                }
            }
            bar.add(menu);
        }
        JMenu client = new JMenu("Client");
        JMenuItem license = new JMenuItem("ONU License Statistics");
        license.addActionListener(e -> Lookup.getDefault().lookup(IThirdOnuHelper.class).openResStatisticsTopComponent());
        client.add(license);
        JMenuItem onuDetail = new JMenuItem("ONU Detail");
        onuDetail.addActionListener(e -> showOnuDetail());
        client.add(onuDetail);
        bar.add(client);
        return bar;
    }

    /** The client's ONU detail view: the inventory's ONUs and the detail panels registered for them. */
    static void showOnuDetail() {
        JDialog dialog = new JDialog(WindowUtil.getMainFrame(), "ONU Detail");
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.add(new OntListDetailComponent());
        dialog.setSize(820, 420);
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    /** F1: the help topic of the nearest window or component around the focus that gives one, in a plain message (the stand-in for the help viewer). */
    static boolean showHelp(KeyEvent e) {
        if (e.getID() != KeyEvent.KEY_PRESSED || e.getKeyCode() != KeyEvent.VK_F1) {
            return false;
        }
        KeyboardFocusManager focus = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        Component owner = focus.getFocusOwner() != null ? focus.getFocusOwner() : focus.getFocusedWindow();
        for (Component c = owner; c != null; c = c.getParent()) {
            if (c instanceof IHelperAction) {
                JOptionPane.showMessageDialog(owner, "Help topic: " + ((IHelperAction) c).getHelp());
                return true;
            }
        }
        return false;
    }

    static void showMainWindow() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(HostExample::showHelp);
        Frame frame = WindowUtil.getMainFrame();
        frame.setTitle("Network Management Client");
        ((JFrame) frame).setJMenuBar(createMenuBar());
        frame.setSize(900, 600);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
