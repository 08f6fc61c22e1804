/*
 * Stand-in for the AMap search SDK (not served by any registry): a drive route answer. Only ride
 * routes are asked for, so this is never filled.
 */
package com.amap.api.services.route;

public class DriveRouteResult {
}
