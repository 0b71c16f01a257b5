/*
 * Body of GET /operators: the inherited status plus one map per operator, each starting with the
 * operator's name.
 */
package de.pelbenia.mcson.models;

import java.util.HashMap;
import java.util.List;

public class OperatorsModel extends StatusModel {
  private List<HashMap<String, Object>> operators;

  public void setOperators(List<HashMap<String, Object>> operators) {
    this.operators = operators;
  }
}
