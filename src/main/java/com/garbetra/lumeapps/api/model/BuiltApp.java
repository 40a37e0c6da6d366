/*
 * Plain Gson-mapped record of an app's id, name and splash screen value, with Lombok-generated
 * accessors.
 */
package com.garbetra.lumeapps.api.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@lombok.Data
public class BuiltApp {

    @SerializedName("id") private String id;
    @SerializedName("name") private String name;
    @SerializedName("splashscreen") private String splashscreen;
}
