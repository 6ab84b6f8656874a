/*
 * Holds the list of link entries that Gson reads and writes under the JSON key "hyperLinkType".
 * The list stays null until it is set or filled by deserialization.
 */
package com.melrarix.logomaker.addLink;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HyperLinkModel implements Serializable {
    @Expose
    @SerializedName("hyperLinkType")
    private ArrayList<LinkDataModel> hyperLinkTypes = null;

    public ArrayList<LinkDataModel> getHyperLinkTypes() {
        return hyperLinkTypes;
    }

    public void setHyperLinkTypes(ArrayList<LinkDataModel> hyperLinkTypes) {
        this.hyperLinkTypes = hyperLinkTypes;
    }
}
