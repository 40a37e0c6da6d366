/*
 * Response whose generic payload is an AppConf, with Lombok @Data.
 */
package com.garbetra.lumeapps.api.response;

import com.garbetra.lumeapps.api.model.AppConf;

import lombok.Data;

@Data
public class AppConfResponse extends GenericResponse<AppConf> {

}
