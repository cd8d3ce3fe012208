package com.cyrevan.ads;

/**
 * Marker interface.
 */
public interface RequestTask {

}
