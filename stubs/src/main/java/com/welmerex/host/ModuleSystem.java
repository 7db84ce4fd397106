// Stand-in for the host client's module system (not served): registers the layers and starts the installers that the module manifests on the class path name.
package com.welmerex.host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.openide.filesystems.Repository;
import org.openide.modules.ModuleInstall;

public class ModuleSystem extends Repository.LayerProvider {

    /** The main attributes of every NetBeans module manifest on the class path. */
    static List<Attributes> moduleManifests() throws IOException {
        List<Attributes> result = new ArrayList<Attributes>();
        Enumeration<URL> urls = ModuleSystem.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
        while (urls.hasMoreElements()) {
            try (InputStream in = urls.nextElement().openStream()) {
                Attributes attributes = new Manifest(in).getMainAttributes();
                if (attributes.getValue("OpenIDE-Module") != null) {
                    result.add(attributes);
                }
            }
        }
        return result;
    }

    @Override
    protected void registerLayers(Collection<? super URL> context) {
        try {
            for (Attributes attributes : moduleManifests()) {
                String layer = attributes.getValue("OpenIDE-Module-Layer");
                URL url = layer == null ? null : ModuleSystem.class.getClassLoader().getResource(layer);
                if (url != null) {
                    context.add(url);
                }
            }
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Calls restored() of every module installer, as the client does at its start. */
    public static void start() throws Exception {
        // Installers run in class path order and only restored() is called, whereas the NetBeans
        // module system orders modules by their dependencies and calls validate() first.
        for (Attributes attributes : moduleManifests()) {
            String install = attributes.getValue("OpenIDE-Module-Install");
            if (install != null) {
                String className = install.replaceAll("\\.class$", "").replace('/', '.');
                ((ModuleInstall) Class.forName(className).getDeclaredConstructor().newInstance()).restored();
            }
        }
    }
}
