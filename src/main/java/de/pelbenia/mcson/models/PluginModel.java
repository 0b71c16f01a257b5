/*
 * Body of GET /plugins/$name: a plugin's description data next to the inherited status. RoutesTest
 * expects mainClass as a fully qualified class name, followed by authors as an array of strings.
 */
package de.pelbenia.mcson.models;

import java.util.List;

public class PluginModel extends StatusModel {
  private String name;
  private String version;
  private String description;
  private String website;
  private String mainClass;
  private List<String> authors;

  public void setName(String name) {
    this.name = name;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setWebsite(String website) {
    this.website = website;
  }

  public void setMainClass(String mainClass) {
    this.mainClass = mainClass;
  }

  /**
   * Authors stays a list, so the JSON holds an array even for a single author.
   */
  public void setAuthors(List<String> authors) {
    this.authors = authors;
  }
}
