package com.valritix.man.ui.model.charges;

import java.util.List;

/**
 * GUIDs of the charges selected in the list.
 */
public class ChargesGroupRequest {

    private List<String> guids;

    public List<String> getGuids() {
        return guids;
    }

    public void setGuids(List<String> guids) {
        this.guids = guids;
    }
}
