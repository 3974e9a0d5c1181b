package com.valritix.man.ui.model.charges;

import java.util.List;

/**
 * Charge to be quitted and the payments selected for it.
 */
public class QuittanceChargeForm {

    private String chargeGuid;
    private List<String> guids;

    public String getChargeGuid() {
        return chargeGuid;
    }

    public void setChargeGuid(String chargeGuid) {
        this.chargeGuid = chargeGuid;
    }

    public List<String> getGuids() {
        return guids;
    }

    public void setGuids(List<String> guids) {
        this.guids = guids;
    }
}
