package com.weldaza.fma.model;

import java.io.Serializable;

/** A schedule tab as a schedule list loads it: the ids of the programs it lists (comma-separated). */
public class MBOTab implements Serializable {
  /**
   * One unparsed string of comma-separated ids, not a list.
   */
  private String programIDs;

  public String getProgramIDs() {
    return programIDs;
  }

  public void setProgramIDs(String programIDs) {
    this.programIDs = programIDs;
  }
}
