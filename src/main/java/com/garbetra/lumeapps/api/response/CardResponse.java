/*
 * Response typed to a loyalty Card payload, adding no members.
 */
package com.garbetra.lumeapps.api.response;

import com.garbetra.lumeapps.api.model.loyalty.Card;

public class CardResponse extends GenericResponse<Card> {

}
