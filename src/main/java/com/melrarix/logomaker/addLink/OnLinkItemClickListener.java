/*
 * A callback contract for link-list items, with overloads for check-state changes and clicks,
 * identified by position plus a LinkDataModel, a view or a type string.
 */
package com.melrarix.logomaker.addLink;

import android.view.View;

public interface OnLinkItemClickListener {
    void onItemChecked(int position, Boolean selectedIcon, LinkDataModel linkDataModel);

    void onItemChecked(int position, Boolean selectedIcon);

    void onItemClick(int position, LinkDataModel linkDataModel, boolean isChecked);

    void onItemClick(int position, LinkDataModel linkDataModel);

    void onItemClick(View view, int position);

    void onItemClick(int position, String type);
}
