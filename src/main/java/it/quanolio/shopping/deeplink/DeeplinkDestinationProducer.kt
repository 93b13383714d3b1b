package it.quanolio.shopping.deeplink

/**
 * Marks the classes allowed to store a destination in DeeplinksManager.
 */
interface DeeplinkDestinationProducer
