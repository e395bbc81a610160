/*
 * Part of the local stand-in for the app's web API (see ApiServer): friends' news, cards, badges, votes, seasons and coupons.
 * Reached from Handlers.handle for the keys that Handlers does not serve; returns null for a key that
 * is not served here.
 */
package stubs.server;

class SocialHandlers {

    static ApiServer.Reply handle(Store st, ApiServer.Req r) throws Exception {
        switch (r.key) {
            default:
                return null;
        }
    }
}
