/*
 * Response typed to a list of FeedItem, adding no fields.
 */
package com.garbetra.lumeapps.api.response;

import com.garbetra.lumeapps.api.model.feed.FeedItem;

import java.util.ArrayList;

import lombok.Data;

@Data
public class FeedResponse extends GenericResponse<ArrayList<FeedItem>> {

}
