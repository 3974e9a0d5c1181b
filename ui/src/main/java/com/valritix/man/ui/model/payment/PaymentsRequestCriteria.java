/*
 * Adds a date range, the request items, the UIN mode flag and an item limit to the inherited
 * paging and sort values. getPayerBillIds turns the items into a list of their ids.
 */
package com.valritix.man.ui.model.payment;

import com.valritix.man.ui.model.SearchCriteria;
import java.util.ArrayList;
import java.util.List;

/**
 * Payment request by payer identities or by UINs (uinMode); dates are dd.MM.yyyy strings.
 */
public class PaymentsRequestCriteria extends SearchCriteria {

    private String dateFrom;
    private String dateTo;
    /**
     * Must be set before getPayerBillIds is called. An empty list gives an empty result.
     */
    private List<PaymentsRequestItem> items;
    private boolean uinMode;
    /**
     * A primitive int, so 0 when never set. Nothing in this class compares it with the number of
     * items.
     */
    private int maxItems;

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public List<PaymentsRequestItem> getItems() {
        return items;
    }

    public void setItems(List<PaymentsRequestItem> items) {
        this.items = items;
    }

    public boolean isUinMode() {
        return uinMode;
    }

    public void setUinMode(boolean uinMode) {
        this.uinMode = uinMode;
    }

    public int getMaxItems() {
        return maxItems;
    }

    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    /**
     * The payer id or UIN of every item, in item order.
     */
    public List<String> getPayerBillIds() {
        // Builds a new list each call, so changing it leaves items untouched. An item with a null
        // id adds a null entry.
        List<String> result = new ArrayList<String>();
        for (PaymentsRequestItem item : items) {
            result.add(item.getPayerBillId());
        }
        return result;
    }
}
