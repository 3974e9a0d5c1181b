/*
 * Contract for entities keyed by a string guid they can self-assign.
 */
package com.valritix.man.dbaccess.model;

public interface GuidEntity {
    void assignGuid();

    void assignGuid(boolean override);

    void setGuid(String guid);

    String getGuid();
}
