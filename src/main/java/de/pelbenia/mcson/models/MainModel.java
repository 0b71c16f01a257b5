/*
 * Body of GET /: the server name and version, which RoutesTest expects ahead of the inherited
 * status.
 */
package de.pelbenia.mcson.models;

public class MainModel extends StatusModel {
  private String name;
  private String version;

  public void setName(String name) {
    this.name = name;
  }

  public void setVersion(String version) {
    this.version = version;
  }
}
