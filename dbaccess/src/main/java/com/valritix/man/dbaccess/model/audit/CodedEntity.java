/*
 * Declares a single accessor that returns a String code supplied by implementers.
 */
package com.valritix.man.dbaccess.model.audit;

public interface CodedEntity {
    String getLoggedCode();
}
