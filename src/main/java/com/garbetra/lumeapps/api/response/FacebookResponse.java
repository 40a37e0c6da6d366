/*
 * Response typed to an FbFeed payload, with Lombok @Data.
 */
package com.garbetra.lumeapps.api.response;

import com.garbetra.lumeapps.api.model.facebook.FbFeed;

import lombok.Data;

@Data
public class FacebookResponse extends GenericResponse<FbFeed> {

}
