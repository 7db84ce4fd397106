// Stand-in for the host client's icon factory (not served): only what the statistics module calls.
package com.welmerex.component.factory;

import java.awt.image.BufferedImage;
import java.net.URL;
import javax.swing.ImageIcon;

public class IconFactory {

    private IconFactory() {
    }

    /** Loads a classpath image; a missing one gives an empty 16x16 transparent icon, never null. */
    public static ImageIcon getImageIcon(String path) {
        String name = path.startsWith("/") ? path.substring(1) : path;
        URL url = IconFactory.class.getClassLoader().getResource(name);
        if (url == null) {
            return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
        }
        return new ImageIcon(url);
    }
}
