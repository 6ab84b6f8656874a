/*
 * Keeps a cursor, loaded, into a list of rows and returns a new list of up to two rows per call.
 * setPosterList and getFirstPage both reset the cursor to the start.
 */
package com.melrarix.logomaker.model;

import java.util.ArrayList;

/**
 * Hands out the home rows page by page: the first page, then the next one on each call.
 */
public class HomeRowPager {
    private static final int PAGE_SIZE = 2;
    private ArrayList posterList = new ArrayList();
    private int loaded = 0;

    public void setPosterList(ArrayList posterList) {
        this.posterList = posterList;
        this.loaded = 0;
    }

    public ArrayList getFirstPage() {
        loaded = 0;
        return getNextPage();
    }

    /**
     * The next page; empty once every row was handed out.
     */
    public ArrayList getNextPage() {
        ArrayList page = new ArrayList();
        // Clamping to the list size makes the last page short. With 5 rows, calls return pages of
        // 2, 2 and 1 rows, then empty pages from then on.
        int end = Math.min(loaded + PAGE_SIZE, posterList.size());
        for (int i = loaded; i < end; i++) {
            page.add(posterList.get(i));
        }
        loaded = end;
        return page;
    }
}
