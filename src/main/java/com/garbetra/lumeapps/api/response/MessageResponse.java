/*
 * Response typed to a Message payload, adding no fields.
 */
package com.garbetra.lumeapps.api.response;

import com.garbetra.lumeapps.api.model.message.Message;

import lombok.Data;

@Data
public class MessageResponse extends GenericResponse<Message> {

}
