/*
 * Defines enum constants for the POST and GET HTTP methods.
 */
package com.garvarel.gov.data.common.util.http;

public enum HttpMethod {
    POST,
    GET;
}
