// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.events;

/** Posted when the login screen's username changes. */
public final class UsernameChanged {
    private final String username;

    public UsernameChanged(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
