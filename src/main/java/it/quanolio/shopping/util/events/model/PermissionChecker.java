/*
 * Source of the permission facts; each implementation decides where its answers come from.
 */
package it.quanolio.shopping.util.events.model;

/**
 * Permission facts attached to every analytics event.
 */
public interface PermissionChecker {

    boolean hasLocationPermission();

    boolean hasBlueToothEnabled();

}
