/*
 * Part of the local stand-in for the app's web API (see ApiServer): the player's cloud saves.
 * Reached from Handlers.handle for the keys that Handlers does not serve; returns null for a key that
 * is not served here.
 */
package stubs.server;

class EngineHandlers {

    static ApiServer.Reply handle(Store st, ApiServer.Req r) throws Exception {
        switch (r.key) {
            default:
                return null;
        }
    }
}
