/*
 * Body of GET /plugins: one map per plugin, holding at least its name and version.
 */
package de.pelbenia.mcson.models;

import java.util.HashMap;
import java.util.List;

public class PluginsModel extends StatusModel {
  private List<HashMap<String, Object>> plugins;

  public void setPlugins(List<HashMap<String, Object>> plugins) {
    this.plugins = plugins;
  }
}
