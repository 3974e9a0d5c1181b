/*
 * Spring bean exposing one shared list of page sizes.
 */
package com.valritix.man.ui.util;

import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Page sizes offered on the list pages.
 */
@Component
public class CommonPagingOptions {

    /**
     * Arrays.asList gives a fixed-size list. add or remove throws UnsupportedOperationException,
     * while set would change the list for every caller.
     */
    private final List<Integer> usersListPageOptions = Arrays.asList(10, 20, 50, 100);

    public List<Integer> getUsersListPageOptions() {
        return usersListPageOptions;
    }
}
