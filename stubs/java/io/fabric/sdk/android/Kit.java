// Stand-in for the Fabric SDK (a crash-reporting service, not served): a kit that Fabric starts.
package io.fabric.sdk.android;

/**
 * Declares no methods, unlike Fabric's Kit.
 */
public abstract class Kit {
}
