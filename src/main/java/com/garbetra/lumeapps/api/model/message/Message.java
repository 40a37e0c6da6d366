/*
 * Gson-mapped wrapper holding a single message string, with Lombok accessors.
 */
package com.garbetra.lumeapps.api.model.message;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@lombok.Data
public class Message {

    @SerializedName("message") private String message;
}
