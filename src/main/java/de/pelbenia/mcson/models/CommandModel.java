package de.pelbenia.mcson.models;

/**
 * Body of POST /command: {"command":"..."}.
 */
public class CommandModel {
  private String command;

  public String getCommand() {
    return command;
  }
}
