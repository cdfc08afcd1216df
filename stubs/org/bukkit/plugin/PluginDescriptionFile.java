// Stand-in for the Bukkit/Paper server API (org.bukkit), which no registry serves: only what the plug-in and its runner use.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

/** The plug-in descriptor (plugin.yml). */
public final class PluginDescriptionFile {
    private final Map<String, Object> yaml;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    /**
     * A plugin.yml without name, main or version is accepted here and those getters return the
     * string "null"; Bukkit's descriptor rejects such a file when it is constructed.
     */
    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = new Yaml().load(stream);
        this.yaml = map == null ? new LinkedHashMap<>() : map;
        Object cmds = yaml.get("commands");
        if (cmds instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) cmds).entrySet()) {
                Map<String, Object> body = e.getValue() instanceof Map ? (Map<String, Object>) e.getValue() : new LinkedHashMap<>();
                commands.put(String.valueOf(e.getKey()), body);
            }
        }
    }

    public String getName() {
        return String.valueOf(yaml.get("name"));
    }

    public String getMain() {
        return String.valueOf(yaml.get("main"));
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    public List<String> getDepend() {
        return list("depend");
    }

    public List<String> getSoftDepend() {
        return list("softdepend");
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    private List<String> list(String key) {
        List<String> out = new ArrayList<>();
        Object v = yaml.get(key);
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                out.add(String.valueOf(o));
            }
        } else if (v != null) {
            out.add(v.toString());
        }
        return out;
    }
}
