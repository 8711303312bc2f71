// Stand-in for Minecraft 1.7.10's StatCollector: reads every assets/*/lang/en_US.lang on the classpath.
package net.minecraft.util;

import java.io.File;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarEntry;

public class StatCollector {
    private static Map<String, String> table;

    /** The English text of a key, or the key itself when no file has it. */
    public static synchronized String func_74838_a(String key) {
        if (table == null) table = load();
        String text = table.get(key);
        return text == null ? key : text;
    }

    private static Map<String, String> load() {
        Map<String, String> result = new HashMap<String, String>();
        try {
            ClassLoader loader = StatCollector.class.getClassLoader();
            for (Enumeration<URL> roots = loader.getResources("assets"); roots.hasMoreElements(); ) {
                URL root = roots.nextElement();
                List<String> domains = new ArrayList<String>();
                if (root.getProtocol().equals("jar")) {
                    for (Enumeration<JarEntry> e = ((JarURLConnection) root.openConnection()).getJarFile().entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        if (name.matches("assets/[^/]+/lang/en_US\\.lang")) domains.add(name.split("/")[1]);
                    }
                } else {
                    String[] names = new File(root.toURI()).list();
                    for (String name : names == null ? new String[0] : names) domains.add(name);
                }
                for (String domain : domains) {
                    URL file = loader.getResource("assets/" + domain + "/lang/en_US.lang");
                    if (file == null) continue;
                    Properties lang = new Properties();
                    // Parsed as Java properties, whereas Minecraft splits each line at its first
                    // '='; colons, spaces and backslashes in keys or values read differently here.
                    lang.load(new InputStreamReader(file.openStream(), StandardCharsets.UTF_8));
                    for (String key : lang.stringPropertyNames()) result.put(key, lang.getProperty(key));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable language files", e);
        }
        return result;
    }
}
