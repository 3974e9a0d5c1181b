/*
 * Declares a setter for an insert date and a no-argument method to populate a current date, with
 * no behaviour of its own.
 */
package com.valritix.man.dbaccess.model;

import java.util.Date;

public interface UpdatableEntity {

    void setInsertDate(Date date);

    public void populateCurrentDate();

}
