/*
 * Declares an empty interface with no methods, so implementing it adds no behaviour.
 */
package com.calrivik.library.image.fetchers;

public interface Fetcher {
}
