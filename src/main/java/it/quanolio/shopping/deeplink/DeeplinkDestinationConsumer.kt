package it.quanolio.shopping.deeplink

/**
 * Marks the classes allowed to poll the destination stored in DeeplinksManager.
 */
interface DeeplinkDestinationConsumer
