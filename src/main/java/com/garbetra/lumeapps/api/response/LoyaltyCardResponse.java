/*
 * Response typed to a LoyaltyCard payload, adding no fields.
 */
package com.garbetra.lumeapps.api.response;

import com.garbetra.lumeapps.api.model.loyalty.LoyaltyCard;

import lombok.Data;

@Data
public class LoyaltyCardResponse extends GenericResponse<LoyaltyCard> {

}
