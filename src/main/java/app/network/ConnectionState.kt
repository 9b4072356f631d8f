/*
 * Four states of the network connection: none, Wi-Fi, cellular, or connected.
 */
package app.network

enum class ConnectionState { DISCONNECTED, CONNECTED_WIFI, CONNECTED_CELLULAR, CONNECTED }
