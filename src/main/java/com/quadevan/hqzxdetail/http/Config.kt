/*
 * Holds the mutable server base that requests and image paths are built on; tests repoint it.
 */
package com.quadevan.hqzxdetail.http

object Config {
    /** The API and image server; by default stubs/api_server.py on this machine. */
    var baseUrl = "http://localhost:8080/"

    val CGHome get() = baseUrl
}
