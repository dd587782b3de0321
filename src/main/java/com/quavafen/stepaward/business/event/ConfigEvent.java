/*
 * Holds a JSON object and a name, stored as given through two setters. Both stay null until set,
 * and the class declares no getters.
 */
package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

public class ConfigEvent {

    private JSONObject json;
    private String name;

    public void setName(String name) {
        this.name = name;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setJson(JSONObject json) {
        this.json = json;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
