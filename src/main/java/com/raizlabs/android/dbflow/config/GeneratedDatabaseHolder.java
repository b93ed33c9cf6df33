package com.raizlabs.android.dbflow.config;

/**
 * Registers the app's three databases; FlowManager loads this class by name. Written by hand in
 * the shape DBFlow's annotation processor gives it.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new NewsBaseNewsBaseDbFlow_Database(this);
    new TextBasedbflowTextBase_Database(this);
    new UserInformationBaseUserInformationBase_Database(this);
  }
}
