// Stand-in for the SDK's settings server: GET /settings answers the remote config, the JSON object
// in data/settings.json (one key a module's settings), which a run can change.
package standin;

class SettingsStandIn {
    static void register() {
        StandInServer.handle("/settings", exchange -> StandInServer.replyJson(exchange, 200, StandInServer.readData("settings.json")));
    }
}
