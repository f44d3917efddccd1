/*
 * Adds no members; callers use BaseProvider's doMethod and IProvider's init.
 */
package com.ixvatro.router.provider;

public interface MusicRouterProvider extends BaseProvider {
}
