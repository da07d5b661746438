package com.braverel.sdk.platform;

/**
 * Handed to UxmwUserAdapter.exit by the game.
 */
public interface UxmwExitListener {

}
