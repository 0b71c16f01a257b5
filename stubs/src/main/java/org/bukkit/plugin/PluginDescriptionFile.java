/* Stand-in for the Bukkit API, not the real thing: the keys of a plugin.yml. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final Map<String, Object> yml;

    /**
     * No keys are checked here; Bukkit rejects a plugin.yml without name, main or version by
     * throwing InvalidDescriptionException.
     */
    public PluginDescriptionFile(Map<String, Object> yml) {
        this.yml = yml;
    }

    public PluginDescriptionFile(InputStream in) {
        this(new Yaml().<Map<String, Object>>load(in));
    }

    public String getName() {
        return (String) yml.get("name");
    }

    public String getMain() {
        return (String) yml.get("main");
    }

    public String getVersion() {
        return String.valueOf(yml.get("version"));
    }

    public String getDescription() {
        return (String) yml.get("description");
    }

    public String getWebsite() {
        return (String) yml.get("website");
    }

    /** The author followed by the authors. */
    public List<String> getAuthors() {
        List<String> authors = new ArrayList<>(list("author"));
        authors.addAll(list("authors"));
        return authors;
    }

    public List<String> getDepend() {
        return list("depend");
    }

    public List<String> getSoftDepend() {
        return list("softdepend");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Object commands = yml.get("commands");
        return commands == null ? Collections.emptyMap() : (Map<String, Map<String, Object>>) commands;
    }

    @SuppressWarnings("unchecked")
    private List<String> list(String key) {
        Object value = yml.get(key);
        if (value == null) {
            return Collections.emptyList();
        }
        return value instanceof List ? (List<String>) value : Collections.singletonList(value.toString());
    }
}
