package de.pelbenia.mcson.models;

/**
 * JSON body with a status and an optional message; the other models add their data to it.
 */
public class StatusModel {
  private String status;
  private String message;

  public StatusModel(String status, String message) {
    this.status = status;
    this.message = message;
  }

  StatusModel() {
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
