/*
 * Carries the server status code and message of a failed API response.
 */
package com.fenbeno.gamecenter.net

class ApiException(val code: Int, override val message: String) : Exception(message)
